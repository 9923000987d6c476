package app.elmebex.vn.tiengnhatgiaotiep.swipetodelete;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Follows a sideways swipe on a row of a list through its ViewAdapter: the row moves with the
 * finger, and a swipe past a third of the list's width reports the row's position. A move within
 * the touch slop stays a tap; a mostly vertical move, or any move while the list scrolls, stays a
 * scroll.
 */
public class SwipeToDeleteTouchListener implements View.OnTouchListener {

    public interface OnSwipeListener {
        void onSwipe(int position);
    }

    private final ViewAdapter mViewAdapter;
    private final OnSwipeListener mOnSwipeListener;
    private final int mSlop;
    private boolean mPaused;
    private boolean mSwiping;
    private View mDownView;
    private int mDownPosition;
    private float mDownX;
    private float mDownY;

    public SwipeToDeleteTouchListener(ViewAdapter viewAdapter, OnSwipeListener onSwipeListener) {
        mViewAdapter = viewAdapter;
        mOnSwipeListener = onSwipeListener;
        mSlop = ViewConfiguration.get(viewAdapter.getContext()).getScaledTouchSlop();
    }

    /**
     * A scroll listener for the list that pauses swiping while the user scrolls it.
     */
    public Object makeScrollListener() {
        return mViewAdapter.makeScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Returns true while a swipe is followed, so that the list takes the touch from the row.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownView = mPaused ? null : findChildUnder(event.getRawX(), event.getRawY());
                if (mDownView != null) {
                    mDownPosition = mViewAdapter.getChildPosition(mDownView);
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDownView == null || mPaused) {
                    return false;
                }
                float deltaX = event.getRawX() - mDownX;
                if (!mSwiping && Math.abs(deltaX) > mSlop
                        && Math.abs(event.getRawY() - mDownY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    mViewAdapter.requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean swiping = mSwiping;
                if (swiping) {
                    mDownView.setTranslationX(0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - mDownX) > mViewAdapter.getWidth() / 3) {
                        mOnSwipeListener.onSwipe(mDownPosition);
                    }
                }
                mSwiping = false;
                mDownView = null;
                return swiping;
            default:
                return false;
        }
    }

    private View findChildUnder(float rawX, float rawY) {
        int[] location = new int[2];
        mViewAdapter.getLocationOnScreen(location);
        Rect rect = new Rect();
        for (int i = 0; i < mViewAdapter.getChildCount(); i++) {
            View child = mViewAdapter.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) rawX - location[0], (int) rawY - location[1])) {
                return child;
            }
        }
        return null;
    }
}
