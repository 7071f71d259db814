/*
 * Sees every touch before its child and decides, from the first move past the touch slop, whether
 * the gesture is a pull from the top or from the bottom; from then on it intercepts the gesture.
 * On a release beyond the trigger distance it moves its own ProgressBar to that edge, starts
 * refreshing and calls the listener, and the caller ends the refresh with setRefreshing(false).
 * Colours must be set before refreshing starts, and the listener before a pull completes.
 */
package com.jalvetra.infohub.main.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view. A drag past the trigger distance, down at its top or up at its bottom,
 * shows a spinner in the scheme's colours at that edge and calls the listener.
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final int mTouchSlop;
    private View mTarget;
    private ProgressBar mSpinner;
    private int[] mColorResIds;
    private int mColorIndex;
    private int mDistanceToTriggerSync;
    private float mDownY;
    private SwipyRefreshLayoutDirection mDirection;
    private boolean mRefreshing;
    private OnRefreshListener mListener;

    private final Runnable mColorCycle = new Runnable() {
        @Override
        public void run() {
            if (mRefreshing) {
                // Cycles the colours every 500 ms; with three colours the index runs 0, 1, 2, 0,
                // and the modulo keeps it in range.
                int colorResId = mColorResIds[mColorIndex++ % mColorResIds.length];
                mSpinner.setIndeterminateTintList(getResources().getColorStateList(colorResId, null));
                postDelayed(this, 500);
            }
        }
    };

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the scrolling view; the spinner is added after it, so it sits at
        // index 1 and draws over it.
        mTarget = getChildAt(0);
        mSpinner = new ProgressBar(getContext());
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setColorSchemeResources(int... colorResIds) {
        mColorResIds = colorResIds;
    }

    public void setDistanceToTriggerSync(int distance) {
        mDistanceToTriggerSync = distance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        // Removing the pending cycle first keeps two chains from running; when refreshing is false
        // the immediate run does nothing, so the cycle stops.
        removeCallbacks(mColorCycle);
        mColorCycle.run();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Returning true keeps the rest of the gesture coming here once this layout handles it.
        return true;
    }

    /** True while a pull is under way, from the move past the touch slop to the release. */
    private boolean track(MotionEvent ev) {
        // Measured from the last ACTION_DOWN; on ACTION_DOWN itself the value is not used.
        float distance = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // A direction is chosen once per gesture and never while refreshing: TOP needs a
                // downward move with the child already at its top, BOTTOM an upward move with the
                // child at its end.
                if (mDirection == null && !mRefreshing) {
                    if (distance > mTouchSlop && !mTarget.canScrollVertically(-1)) {
                        mDirection = SwipyRefreshLayoutDirection.TOP;
                    } else if (distance < -mTouchSlop && !mTarget.canScrollVertically(1)) {
                        mDirection = SwipyRefreshLayoutDirection.BOTTOM;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at 100 and up at 300 gives a distance of 200, which fires only if
                // the trigger distance is under 200; a shorter pull just ends the gesture.
                if (mDirection != null && Math.abs(distance) > mDistanceToTriggerSync) {
                    ((LayoutParams) mSpinner.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
                            | (mDirection == SwipyRefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM);
                    setRefreshing(true);
                    mListener.onRefresh(mDirection);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDirection = null;
                break;
        }
        return mDirection != null;
    }
}
