/*
 * Subclass of the platform gallery, built only from a Context.
 */
package de.quarebex.bruttonetto.view;

import android.content.Context;

/**
 * A horizontally scrolling gallery, as OnScrollListener reports it.
 */
public class Gallery extends android.widget.Gallery {
    public Gallery(Context context) {
        super(context);
    }
}
