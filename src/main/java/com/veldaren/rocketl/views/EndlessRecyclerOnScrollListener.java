/*
 * Triggers paging in a RecyclerView laid out by a LinearLayoutManager. On each scroll it compares
 * the item count with the first visible position, and it calls onLoadMore with an incremented page
 * number when the items left below the screen drop to the threshold. The loading flag blocks
 * further calls until the item count grows past the count recorded at the last load.
 */
package com.veldaren.rocketl.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private boolean loading = true;
    private boolean endReached = false;
    private int visibleThreshold = 2;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example with threshold 2: 20 items, 5 children on screen and first visible 13 give 15 <=
        // 15, so page 2 is requested once.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            current_page++;

            onLoadMore(current_page);

            loading = true;
        }
    }

    /**
     * current_page is reset here, so page numbers restart after a reset.
     */
    public void reset() {
        current_page = 1;
        previousTotal = 0;
        loading = true;
        endReached = false;
    }

    public abstract void onLoadMore(int current_page);
}
