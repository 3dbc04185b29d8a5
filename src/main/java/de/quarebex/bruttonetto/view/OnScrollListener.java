/*
 * Callback interface a Gallery notifies as scrolling starts, moves its bottom offset, and
 * finishes.
 */
package de.quarebex.bruttonetto.view;

public interface OnScrollListener {
    public void onBottomScrollingOffsetChanged(Gallery gallery, int offset);

    public void onScrollingFinished(Gallery gallery);

    public void onScrollingStarted(Gallery gallery);
}
