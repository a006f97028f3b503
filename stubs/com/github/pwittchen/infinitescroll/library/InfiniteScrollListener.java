// Stand-in for com.github.pwittchen:infinitescroll (not served by Maven Central here): the same
// public API, calling onScrolledToEnd when the last item is shown and the list holds at least
// maxItemsPerRequest items.
package com.github.pwittchen.infinitescroll.library;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    private final int maxItemsPerRequest;
    private final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(int maxItemsPerRequest, LinearLayoutManager layoutManager) {
        this.maxItemsPerRequest = maxItemsPerRequest;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (canLoadMoreItems()) {
            onScrolledToEnd(layoutManager.findFirstVisibleItemPosition());
        }
    }

    protected boolean canLoadMoreItems() {
        int visibleItemsCount = layoutManager.getChildCount();
        int totalItemsCount = layoutManager.getItemCount();
        int pastVisibleItemsCount = layoutManager.findFirstVisibleItemPosition();
        boolean lastItemShown = visibleItemsCount + pastVisibleItemsCount >= totalItemsCount;
        return lastItemShown && totalItemsCount >= maxItemsPerRequest;
    }

    public abstract void onScrolledToEnd(int firstVisibleItemPosition);
}
