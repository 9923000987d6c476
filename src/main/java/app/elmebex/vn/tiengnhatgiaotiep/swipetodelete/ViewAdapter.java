package app.elmebex.vn.tiengnhatgiaotiep.swipetodelete;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Adapter that bridges view and ViewGroups.
 */
public interface ViewAdapter {

    /**
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    abstract void onTouchEvent(MotionEvent event);

    /**
     * @see android.view.ViewGroup#requestDisallowInterceptTouchEvent(boolean)
     */
    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    /**
     * Width of the bridged view, in the same terms as View#getWidth().
     */
    int getWidth();

    /**
     * @see android.view.ViewGroup#getChildCount()
     */
    int getChildCount();

    /**
     * @see android.view.ViewGroup#getChildAt(int)
     */
    View getChildAt(int index);

    /**
     * @see android.view.View#getLocationOnScreen(int[])
     */
    void getLocationOnScreen(int[] location);

    /**
     * @see android.view.ViewGroup#getContext()
     */
    Context getContext();

    /**
     * Position of the given child view, such as one returned by getChildAt, so a view found by
     * index can be mapped to its position.
     */
    int getChildPosition(View childView);

    /**
     * Factory method to make the scroll listener.
     *
     * @param onScrollListener the listener.
     */
    Object makeScrollListener(AbsListView.OnScrollListener onScrollListener);
}
