/*
 * Detects soft-keyboard transitions on each global layout pass and reports them to listeners in
 * two stages. Each pass first moves imageView's bottom margin above bottomView when that view is
 * visible. When the visible-height gap crosses the threshold against the stored keyboardOpen
 * state, it fires Opening or Closing and starts a Timer that polls targetView's height. Once two
 * ticks match, the task flips keyboardOpen, stops itself and posts Opened, or Hidden plus Closed,
 * to the UI thread. keyboardOpen, timerRunning and lastHeight are shared by the UI and timer
 * threads.
 */
package com.daldaren.basicres.helper;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.component.commonlib.utils.Utils;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Entity for dispatching soft keyboard events to it's
 * {@link SoftKeyboardStateHelper.SoftKeyboardStateListener SoftKeyboardStateListener}s.
 * <p>
 * In order to determine whether the soft keyboard on an Android device is open
 * or closed, the height of the window's visible area is compared with the
 * height of the root view. The keyboard is considered open if the diff is
 * larger than a quarter of the value returned by {@link Utils#getScreenHeight()}.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onKeyboardOpened();

        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardOpening();

        void onKeyboardClosing();

        void onKeyboardClosed();

        void onKeyboardHidden();
    }

    public static final String TAG = "SoftKeyboardStateHelper";
    public final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    public final View contentView;
    public int keyboardHeight;

    /**
     * Volatile because the timer thread flips it while layout passes on the UI thread read it.
     */
    public volatile boolean keyboardOpen;
    public int threshold;
    public View targetView;
    public ImageView imageView;
    public View bottomView;
    /**
     * While true, layout passes still adjust the image margin but skip keyboard detection, so one
     * transition starts only one poll.
     */
    public volatile boolean timerRunning = false;     //定时器是否运行
    public int lastHeight = 0;  //最后一次view高度
    public Timer timer = new Timer();    //在键盘收起键盘弹起时会用定时器
    public TimerTask timerTask = new LocalTimerTask();

    /**
     * Captured once from imageView's layout params and used as the base for every later margin
     * change.
     */
    public int originalBottomMargin; // 原始底部边距
    private boolean originalBottomMarginCaptured;

    public SoftKeyboardStateHelper(View contentView, RecyclerView targetView, View bottomView, ImageView imageView) {
        this.contentView = contentView;
        this.targetView = targetView;
        this.imageView = imageView;
        this.bottomView = bottomView;
        // Example: a 2000-pixel screen gives a threshold of 500, so only gaps above 500 count as
        // an open keyboard.
        this.threshold = Utils.getScreenHeight().intValue() / 4;
    }

    public SoftKeyboardStateHelper(View contentView, ListView targetView, View bottomView, ImageView imageView) {
        this.contentView = contentView;
        this.targetView = targetView;
        this.imageView = imageView;
        this.bottomView = bottomView;
        this.threshold = Utils.getScreenHeight().intValue() / 4;
    }

    @Override
    public void onGlobalLayout() {

        //处理panel
        if (imageView != null) {
            // The margin is read from the layout params once, on the first pass.
            if (!originalBottomMarginCaptured) {
                // 获取原始的底部边距
                RelativeLayout.LayoutParams originalParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                originalBottomMargin = originalParams.bottomMargin;
                originalBottomMarginCaptured = true;
            }

            // bottomView must be non-null whenever imageView is set. Example: an original margin
            // of 16 and a visible 300-pixel bottomView give a margin of 316.
            if (bottomView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) imageView.getLayoutParams());
                int newBottomMargin = originalBottomMargin + bottomView.getHeight();
                // Params are reapplied only on change, because setLayoutParams requests a new
                // layout, which fires this listener again and would otherwise loop.
                if (params.bottomMargin != newBottomMargin) {
                    params.bottomMargin = newBottomMargin;
                    imageView.setLayoutParams(params);
                }
            } else {
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) imageView.getLayoutParams());
                if (params.bottomMargin != originalBottomMargin) {
                    params.bottomMargin = originalBottomMargin;
                    imageView.setLayoutParams(params);
                }
            }
        }

        //将区域高度与root高度进行对比，看键盘是否弹起
        int heightDiff = visibleHeightDiff();
        // Detection waits until the current poll settles; the margin work above has still run for
        // this pass.
        if (timerRunning) {
            return;
        }
        // Testing the stored state means a keyboard that stays open fires Opening once, not on
        // every later layout pass.
        if (!keyboardOpen && heightDiff > threshold) {
            this.notifyKeyboardOpening();
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are cancelled and
            // replaced, which also stops any poll left from an earlier transition.
            timer.cancel();
            timerTask.cancel();
            timer = new Timer();
            timerTask = new LocalTimerTask();
            timerRunning = true;
            // -1 makes the first tick record a baseline height instead of comparing.
            lastHeight = -1;
            // Ticks start at once and repeat every 100 ms on the Timer's own thread until the task
            // sees a stable height.
            timer.schedule(timerTask, 0, 100);
        } else if (keyboardOpen && heightDiff <= threshold) {
            this.notifyKeyboardClosing();
            timer.cancel();
            timerTask.cancel();
            timer = new Timer();
            timerTask = new LocalTimerTask();
            timerRunning = true;
            lastHeight = -1;
            timer.schedule(timerTask, 0, 100);
        }

    }

    /**
     * Returns the root view height minus the visible frame's height. Example: root 2000, frame top
     * 60 and bottom 1200 give 2000 - 1140 = 860; any area outside the frame, above or below,
     * counts toward the gap.
     */
    private int visibleHeightDiff() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return contentView.getRootView().getHeight() - (r.bottom - r.top);
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the height before notifying, so getKeyboardHeight already returns it inside the
     * callback.
     */
    private void notifyKeyboardHeightChanged(int height) {
        keyboardHeight = height;
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHeightChanged(height);
            }
        }
    }

    private void notifyKeyboardOpening() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardOpening();
            }
        }
    }

    private void notifyKeyboardOpened() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardOpened();
            }
        }
    }

    private void notifyKeyboardClosing() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardClosing();
            }
        }
    }

    private void notifyKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * Runs on the Timer thread, so listener calls are posted to targetView's UI thread instead of
     * being made here.
     */
    public class LocalTimerTask extends TimerTask {
        private LocalTimerTask() {}

        @Override
        public void run() {
            if (targetView != null) {
                // Example: ticks reading 1500, 1200, 1200 set a baseline, then update it, then
                // match and end the poll on the third tick.
                int currentHeight = targetView.getHeight();
                // -1 means no baseline has been recorded yet.
                if (lastHeight == -1) {  //初始化View的高度
                    lastHeight = currentHeight;
                    Log.d(TAG, "init height: " + lastHeight);
                } else if (lastHeight == currentHeight) { //两次View的高度一样   判断dispatch对应事件
                    if (!keyboardOpen) {
                        Log.d(TAG, "opened!!!");
                        targetView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Sends the measured keyboard height before Opened.
                                notifyKeyboardHeightChanged(visibleHeightDiff());
                                notifyKeyboardOpened();

                            }
                        });
                    } else {
                        Log.d(TAG, "closed!!!");
                        targetView.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyKeyboardHidden();
                                notifyKeyboardClosed();
                            }
                        });
                    }
                    // The flip happens on the timer thread before the posted callbacks run, so
                    // listeners already see the new state from isKeyboardOpen.
                    keyboardOpen = !keyboardOpen;
                    timerRunning = false;
                    // Cancelling from inside run stops further ticks; timerRunning is cleared
                    // first so the next layout pass can detect again.
                    timer.cancel();
                } else {
                    Log.d(TAG, "last height: " + lastHeight + " current height: " + currentHeight);
                    lastHeight = currentHeight;
                }
            }
        }
    }


    /**
     * Manually set keyboard open state.
     *
     * @param isOpen true if keyboard is open
     */
    public void setKeyboardOpen(boolean isOpen) {
        // Only changes the state the next layout pass compares against; it fires no listener
        // callback and does not stop a running poll.
        this.keyboardOpen = isOpen;
    }

    /**
     * Check current state of keyboard.
     *
     * @return true if keyboard is open
     */
    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /**
     * Return the stored keyboard height.
     *
     * @return height of keyboard
     */
    public int getKeyboardHeight() {
        // Updated only when an opening settles, from visibleHeightDiff at that moment.
        return keyboardHeight;
    }
}
