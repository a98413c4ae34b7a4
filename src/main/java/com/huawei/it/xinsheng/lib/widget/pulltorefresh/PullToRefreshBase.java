/*
 * Puts the view made by createRefreshableView in a vertical LinearLayout and turns gestures into
 * refreshes. onInterceptTouchEvent takes over a downward drag from the top, onTouchEvent starts a
 * refresh if the release is far enough down, and subclasses call onEndReached to load more.
 * startRefresh sets the refreshing flag, tells the subclass to show its indicator and calls the
 * listener for that end. The owner must call onRefreshComplete when done, since no refresh from
 * either end starts while the flag is set.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface.OnRefreshListener;

/**
 * A view that refreshes when pulled down from its start, and (in mode PULL_FROM_END or BOTH) loads more when
 * its end is reached.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told of a pull down (refresh) and of a pull up (more). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Asked whether a pull may start now (e.g. not while an enclosing bar is collapsed). */
    public interface OnInterceptEvnetCall {
        boolean canInterceptEvent();
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private OnInterceptEvnetCall interceptCall;
    /**
     * Y of the last down event; -1 means no gesture is being tracked.
     */
    private float downY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Called during construction, before subclass field initializers run, so subclasses must
        // not give initializers to fields that this call sets.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first item from the top. */
    protected abstract boolean isReadyForPullStart();

    /** Shows or hides the refreshing indicator. */
    protected abstract void onRefreshingChanged(boolean refreshing);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** The end the running (or last) refresh came from. */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public void setOnInterceptEvnetCall(OnInterceptEvnetCall call) {
        this.interceptCall = call;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh from the start, as a pull down would. */
    public void setRefreshing(boolean doScroll) {
        startRefresh(Mode.PULL_FROM_START);
    }

    public void onRefreshComplete() {
        refreshing = false;
        onRefreshingChanged(false);
    }

    /** Called by the subclass when its last item shows: loads more where the mode allows it. */
    protected void onEndReached() {
        // The refreshing check stops repeated end calls from starting a second load while one
        // runs.
        if (mode.allowsEnd() && !refreshing) {
            startRefresh(Mode.PULL_FROM_END);
        }
    }

    private void startRefresh(Mode from) {
        // Mode and flag are set before the listener runs, so a listener reading getCurrentMode or
        // isRefreshing sees this refresh.
        currentMode = from;
        refreshing = true;
        onRefreshingChanged(true);
        // End pulls go only to listener2; start pulls prefer listener2 and fall back to listener,
        // so if both are set only listener2 is called.
        if (from == Mode.PULL_FROM_END) {
            if (listener2 != null) {
                listener2.onPullUpToRefresh(this);
            }
        } else if (listener2 != null) {
            listener2.onPullDownToRefresh(this);
        } else if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
            // Takes over a move once it is more than a quarter of the pull distance below the down
            // point, e.g. 15 px at density 1.0. It does so only at the top, only when not
            // refreshing, and only if any intercept callback agrees.
            return event.getY() - downY > pullDistance() / 4 && mode.allowsStart() && !refreshing
                    && isReadyForPullStart() && (interceptCall == null || interceptCall.canInterceptEvent());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // The release must be more than the full pull distance below the down point, e.g. 60
            // px at density 1.0; a shorter one resets without refreshing.
            if (event.getY() - downY > pullDistance() && !refreshing) {
                startRefresh(Mode.PULL_FROM_START);
            }
            downY = -1;
        }
        // Claiming every event keeps the rest of a gesture coming here once intercepted.
        return true;
    }

    private float pullDistance() {
        // 60 dp in pixels: 60 at density 1.0, 120 at 2.0.
        return 60 * getResources().getDisplayMetrics().density;
    }
}
