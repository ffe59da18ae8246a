package com.velvotia.neo.general.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with an increasing page number whenever scrolling brings the last loaded item
 * within visibleThreshold positions of the first visible item.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 25; // The minimum amount of items to have below your current scroll position before loading more.
    private int current_page = 1;

    private LinearLayoutManager gridLayoutManager;

    protected EndlessRecyclerOnScrollListener(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        try {
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

            // A load counts as finished only once the item count grows past previousTotal, so a
            // load that adds nothing keeps further requests blocked.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 100 items, 10 children on screen, first visible 70 gives 90 <= 95, so page
            // 2 is requested. A negative position means nothing is laid out yet.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold) && firstVisibleItem >= 0) {
                // End has been reached
                current_page++;
                onLoadMore(current_page);
                loading = true;
            }
        } catch (Exception ignored) {

        }
    }

    public void reset() {
        // Unlike the initial value of 0, this waits for more than one item before loading is
        // cleared.
        previousTotal = 1;
        current_page = 1;
        loading = true;
    }

    public abstract void onLoadMore(int current_page);
}
