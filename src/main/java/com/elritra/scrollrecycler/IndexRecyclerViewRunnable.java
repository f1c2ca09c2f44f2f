/*
 * Keeps an IndexRecyclerView and an int mode in final fields set once at construction, so a later
 * run call reads exactly those values. It passes the view to the static
 * IndexRecyclerView.handlePostedRunnable.
 */
package com.elritra.scrollrecycler;

// Posted runnable that forwards to IndexRecyclerView; every mode performs the same call.
public final class IndexRecyclerViewRunnable implements Runnable {
    public final int mode;
    public final IndexRecyclerView recyclerView;

    /**
     * The view is stored as given, with no null check here. Run hands that same reference on.
     */
    public IndexRecyclerViewRunnable(IndexRecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        IndexRecyclerView indexRecyclerView = this.recyclerView;
        // The mode is read but picks no different call: cases 0 and 1 and the default branch do
        // the same thing.
        switch (mode) {
            case 0:
                IndexRecyclerView.handlePostedRunnable(indexRecyclerView);
                return;
            case 1:
                IndexRecyclerView.handlePostedRunnable(indexRecyclerView);
                return;
            default:
                IndexRecyclerView.handlePostedRunnable(indexRecyclerView);
                return;
        }
    }
}
