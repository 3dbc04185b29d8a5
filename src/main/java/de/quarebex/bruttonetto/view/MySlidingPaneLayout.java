/*
 * Subclass of SlidingPaneLayout that adds only the constructor a layout inflater calls with XML
 * attributes, passing both straight to the base class.
 */
package de.quarebex.bruttonetto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The sliding pane of every calculator screen: open shows the cards, closed the calculator or
 * selection list above them.
 */
public class MySlidingPaneLayout extends SlidingPaneLayout {
    public MySlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
