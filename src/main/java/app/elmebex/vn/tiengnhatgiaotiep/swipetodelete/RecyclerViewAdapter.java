/*
 * Forwards each ViewAdapter call straight to the wrapped RecyclerView. This lets
 * SwipeToDeleteTouchListener work out child hits, widths and positions without depending on
 * RecyclerView. Only makeScrollListener adds logic, turning an AbsListView scroll callback into a
 * RecyclerView one.
 */
package app.elmebex.vn.tiengnhatgiaotiep.swipetodelete;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Bridges a RecyclerView to SwipeToDeleteTouchListener.
 */
public class RecyclerViewAdapter implements ViewAdapter {

    private final RecyclerView mRecyclerView;

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        mRecyclerView.onTouchEvent(event);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mRecyclerView.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public int getWidth() {
        return mRecyclerView.getWidth();
    }

    @Override
    public int getChildCount() {
        return mRecyclerView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return mRecyclerView.getChildAt(index);
    }

    @Override
    public void getLocationOnScreen(int[] location) {
        mRecyclerView.getLocationOnScreen(location);
    }

    @Override
    public Context getContext() {
        return mRecyclerView.getContext();
    }

    @Override
    public int getChildPosition(View childView) {
        // Gives the adapter position, which is RecyclerView.NO_POSITION (-1) for a child being
        // removed or not yet laid out.
        return mRecyclerView.getChildAdapterPosition(childView);
    }

    /**
     * RecyclerView's scroll states share their values with AbsListView's (idle 0, dragging as
     * touch scroll 1, settling as fling 2), so they are handed on as they are.
     */
    @Override
    public Object makeScrollListener(final AbsListView.OnScrollListener onScrollListener) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // No AbsListView exists here, so null is passed in its place, and the receiver's
                // onScroll is never called from this listener.
                onScrollListener.onScrollStateChanged(null, newState);
            }
        };
    }
}
