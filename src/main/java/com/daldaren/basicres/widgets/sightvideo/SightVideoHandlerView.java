/*
 * Builds a black full-size frame that centers a fixed-size circular record button and turns
 * vertical drags into pull-back events. The inner button runs a small touch state machine. A press
 * schedules a 300 ms long-press task, which marks recording as started and notifies listeners if
 * the storage checks pass. Dragging up past half the button height switches to cancel, and coming
 * back switches to OK. Release sends finish-OK or finish-cancel only once recording has started.
 * The outer frame reports incremental drag offsets and, on release, picks triggered, start or
 * cancel by comparing upward travel with 40% of its height.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SightVideoHandlerView extends FrameLayout {
    public static final String TAG = "SightVideoHandlerView";

    /**
     * Fraction of this frame's height used on release: an upward drag shorter than this fires
     * onPullBackTriggered, a longer one fires onPullBackStart(false). A 1000 px tall frame gives a
     * 400 px threshold, so a 300 px upward drag triggers and a 500 px drag starts.
     */
    public final static float PULL_BACK_RATIO = 0.4f;
    /**
     * Side length of the square button, converted to pixels in the constructor; at density 2 this
     * gives 300 px.
     */
    public final static int BUTTON_SIZE_DP = 150;

    public CircleButtonHandlerView mCircleButton;
    /**
     * Target of this frame's pull-back events; while null, every event is dropped.
     */
    public SightVideoContainerView.PullBackListener mPullBackListeer;

    /**
     * Scaled touch slop read in the constructor; a move is reported only when it differs from the
     * last reported Y by more than this.
     */
    public int mTouchSlop = 0;
    /**
     * Press position, kept so the release can measure total travel; reset to 0 on up or cancel.
     */
    public float mDownTouchY = 0.0f;
    /**
     * Y at the last reported offset, so each reported offset is the change since the previous
     * report, not since the press.
     */
    public float mLastTouchY = 0.0f;

    /**
     * Long-press success sends onRecordStart2 then onRecordProgressStatusOk2, moves send progress
     * OK or cancel, and release sends one finish. Moves made before the 300 ms delay ends can
     * already send progress callbacks.
     */
    public interface RecordHandlerListener {
        public void onRecordProgressStatusOk2();
        public void onRecordProgressStatusCancel2();
        public void onRecordFinishCancel2();
        public void onRecordFinishOk2();
        public void onRecordStart2();
    }

    /**
     * The button is also its own listener, only to log each event when debug drawing is on.
     */
    public class CircleButtonHandlerView extends View implements RecordHandlerListener {
        public static final int TOUCH_MODE_NONE = 0;
        public static final int TOUCH_MODE_DOWN = 1;
        public static final int TOUCH_MODE_MOVE_OK = 2;
        public static final int TOUCH_MODE_MOVE_CANCEL = 3;

        /**
         * Reused by every draw call rather than allocated per frame.
         */
        public Paint mPaint = new Paint();
        public Rect mTextBounds = new Rect();
        public float mDownMotionY;
        /**
         * Holds one of the TOUCH_MODE_* values; up and cancel return it to NONE, and a new
         * ACTION_DOWN is acted on only in NONE.
         */
        public int mTouchMode = TOUCH_MODE_NONE;
        /**
         * Set only by longPressRunnable after the storage checks pass; the finish callbacks on
         * release depend on it.
         */
        private boolean mRecordStarted = false;

        /**
         * Kept free of duplicates and nulls by addListener; the notify loops still skip null
         * entries.
         */
        public ArrayList<RecordHandlerListener> listeners = new ArrayList<RecordHandlerListener>();

        public CircleButtonHandlerView(Context context) {
            super(context);
            // Registers itself first, so its debug logging sees every event before other
            // listeners.
            addListener(this);
        }

        @Override
        public void onRecordProgressStatusOk2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onRecordProgressStatusOk()");
            }
        }

        @Override
        public void onRecordProgressStatusCancel2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onRecordProgressStatusCancel()");
            }
        }

        @Override
        public void onRecordFinishCancel2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onRecordFinishCancel()");
            }
        }

        @Override
        public void onRecordFinishOk2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onRecordFinishOk()");
            }
        }

        @Override
        public void onRecordStart2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onRecordStart()");
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            int width = this.getWidth();
            int height = this.getHeight();
            int cx = width / 2;
            int cy = height / 2;
            // The 4 px inset keeps the 2 px stroke inside the bounds; a 300x300 view gives center
            // (150,150) and radius 146.
            int radius = Math.min(width, height) / 2 - 4;

            float density = this.getContext().getResources().getDisplayMetrics().density;
            int textSize = (int)(20 * density);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(2.0f);
            mPaint.setAntiAlias(true);
            mPaint.setAlpha(136);
            canvas.drawCircle(cx, cy, radius, mPaint);

            mPaint.setTextSize(textSize);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.GREEN);
            String drawText = this.getContext().getString(R.string.video_press_to_record);
            mPaint.setAlpha(255);
            mPaint.getTextBounds(drawText, 0, drawText.length(), mTextBounds);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Text is centered horizontally from its measured bounds; vertically it is offset by
            // half the bounds height and half the ascent, which is negative, so it moves down.
            canvas.drawText(drawText, cx - mTextBounds.width() / 2, cy - mTextBounds.height() / 2 - fontMetrics.ascent / 2, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float y = 0.0f;
            int s = event.getAction();
            switch (s&MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (mTouchMode == TOUCH_MODE_NONE) {
                        mTouchMode = TOUCH_MODE_DOWN;
                        mRecordStarted = false;
                        mDownMotionY = event.getY();
                        // Removing any pending task first keeps only one long press queued;
                        // releasing before 300 ms removes it, so no recording starts.
                        this.removeCallbacks(longPressRunnable);
                        this.postDelayed(longPressRunnable, 300);
                        if (SightVideoDebugConfig.DEBUG_DRAW) {
                            Log.warn(TAG, "TOUCH_MODE_DOWN mDownMotionY= " + mDownMotionY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    y = event.getY();
                    float move = y - mDownMotionY;
                    int h = this.getHeight();
                    // Cancel zone: the finger is more than half the button height above the press.
                    // With height 300, moving from y 200 to 40 gives move -160, past 150, so the
                    // mode becomes cancel.
                    if (move < 0 && Math.abs(move) > h / 2) {
                        if (mTouchMode == TOUCH_MODE_DOWN || mTouchMode == TOUCH_MODE_MOVE_OK) {
                            mTouchMode = TOUCH_MODE_MOVE_CANCEL;
                            if (SightVideoDebugConfig.DEBUG_DRAW) {
                                Log.warn(TAG, "TOUCH_MODE_MOVE_CANCEL!");
                            }
                            for (RecordHandlerListener l : listeners) {
                                if (l != null) {
                                    l.onRecordProgressStatusCancel2();
                                }
                            }
                        }
                    } else {
                        // Any other move, whether upward within half the height or downward,
                        // returns to OK; switchToMoveOk ignores it unless the mode is DOWN or
                        // cancel.
                        switchToMoveOk();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    move = event.getY() - mDownMotionY;
                    // Once recording has started, releasing between the down point and half the
                    // height below it switches back to OK before finishing. Releasing above the
                    // down point keeps the cancel state.
                    if (mRecordStarted && move >= 0 && move <= this.getHeight() / 2) {
                        switchToMoveOk();
                    }
                    mDownMotionY = 0.0f;
                    // Removing the task here stops a long press from starting recording after the
                    // finger has lifted.
                    this.removeCallbacks(longPressRunnable);

                    // A quick tap that never reached recording only resets the mode and sends no
                    // finish callback.
                    if (!mRecordStarted) {
                        mTouchMode = TOUCH_MODE_NONE;
                    } else if (mTouchMode == TOUCH_MODE_MOVE_OK) {
                        mTouchMode = TOUCH_MODE_NONE;
                        if (SightVideoDebugConfig.DEBUG_DRAW) {
                            Log.warn(TAG, "TOUCH_MODE_NONE when up!");
                        }
                        for (RecordHandlerListener l : listeners) {
                            if (l != null) {
                                l.onRecordFinishOk2();
                            }
                        }
                    } else if (mTouchMode == TOUCH_MODE_MOVE_CANCEL){
                        mTouchMode = TOUCH_MODE_NONE;
                        if (SightVideoDebugConfig.DEBUG_DRAW) {
                            Log.warn(TAG, "TOUCH_MODE_NONE when up!");
                        }
                        for (RecordHandlerListener l : listeners) {
                            if (l != null) {
                                l.onRecordFinishCancel2();
                            }
                        }
                    }
                    break;
                // A cancelled gesture always reports finish-cancel, whether or not recording had
                // started.
                case MotionEvent.ACTION_CANCEL:
                    mDownMotionY = 0.0f;
                    this.removeCallbacks(longPressRunnable);
                    mTouchMode = TOUCH_MODE_NONE;
                    if (SightVideoDebugConfig.DEBUG_DRAW) {
                        Log.warn(TAG, "TOUCH_MODE_NONE when cancel!");
                    }
                    for (RecordHandlerListener l : listeners) {
                        if (l != null) {
                            l.onRecordFinishCancel2();
                        }
                    }
                    break;
            }
            return true;
        }

        // Starts recording once the button has been held long enough
        public Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // If the SD card is not mounted, a toast naming the app is shown and
                // mRecordStarted stays false, so the release later sends no finish.
                if (!FileUtils.isSdcardMounted()) {
                    ToastHelper.showToast(getContext(), getContext().getString(R.string.toast_message_sdcard_unmounted,
                            PackageUtils.getAppLabel(getContext())), Toast.LENGTH_SHORT);
                    return;
                }

                // A failed storage check also leaves recording unstarted, with no message from
                // this code.
                if (!FileUtils.checkStorageAvailable(getContext())) {
                    return;
                }
                // Start is announced before progress OK, so listeners see the recording begin
                // before its first status.
                mRecordStarted = true;
                for (RecordHandlerListener l : listeners) {
                    if (l != null) {
                        l.onRecordStart2();
                    }
                }
                for (RecordHandlerListener l : listeners) {
                    if (l != null) {
                        l.onRecordProgressStatusOk2();
                    }
                }
            }
        };

        /**
         * Fires progress OK only on a change from DOWN or cancel, so repeated moves inside the OK
         * zone do not repeat the callback.
         */
        private void switchToMoveOk() {
            if (mTouchMode == TOUCH_MODE_DOWN || mTouchMode == TOUCH_MODE_MOVE_CANCEL) {
                mTouchMode = TOUCH_MODE_MOVE_OK;
                if (SightVideoDebugConfig.DEBUG_DRAW) {
                    Log.warn(TAG, "TOUCH_MODE_MOVE_OK");
                }
                for (RecordHandlerListener l : listeners) {
                    if (l != null) {
                        l.onRecordProgressStatusOk2();
                    }
                }
            }
        }

        /**
         * Null and already-registered listeners are ignored, so adding the same listener twice
         * still gives one callback per event.
         */
        public void addListener(RecordHandlerListener l) {
            if (l == null) {
                return;
            }
            if (!this.listeners.contains(l)) {
                this.listeners.add(l);
            }
        }

        /**
         * Each element goes through addListener, so nulls and duplicates in the collection are
         * dropped.
         */
        public void addListeners(Collection<RecordHandlerListener> listeners) {
            Iterator<RecordHandlerListener> iter = listeners.iterator();
            while(iter.hasNext()) {
                addListener(iter.next());
            }
        }
    }

    public SightVideoHandlerView(Context context) {
        super(context);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mCircleButton = new CircleButtonHandlerView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        float density = context.getResources().getDisplayMetrics().density;
        // Button size in pixels; lp gets it for both width and height, with the button centered
        // and 5 dp top and bottom margins.
        int s = (int) (BUTTON_SIZE_DP * density);
        lp.width = lp.height = s;
        lp.gravity = Gravity.CENTER;
        lp.topMargin = lp.bottomMargin = (int) (5 * density);
        this.addView(mCircleButton, lp);

        this.setBackgroundColor(Color.BLACK);
    }

    /**
     * Receives the touches the button does not consume and always returns true to keep the whole
     * gesture. Offsets are incremental: with slop 16 and last Y 100, a move to 120 reports 20 and
     * sets last Y to 120, while a move to 110 reports nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = this.getHeight();
        int s = event.getAction();
        float y = event.getY();
        switch (s&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownTouchY = mLastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = y - mLastTouchY;
                if (Math.abs(diff) > mTouchSlop) {
                    if (mPullBackListeer != null) {
                        // The float difference is truncated to int, so 20.7 is reported as 20.
                        mPullBackListeer.onPullBackOffset((int)diff);
                    }
                    mLastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Travel is taken from the press before both fields are reset. A negative move
                // means the finger ended above the press; no movement or a downward one sends
                // onPullBackCancel.
                float move = y - mDownTouchY;
                mLastTouchY = mDownTouchY = 0.0f;
                if (move < 0) {
                    if (Math.abs(move) < h * PULL_BACK_RATIO) {
                        if (mPullBackListeer != null) {
                            mPullBackListeer.onPullBackTriggered();
                        }
                    } else {
                        if (mPullBackListeer != null) {
                            mPullBackListeer.onPullBackStart(false);
                        }
                    }
                } else {
                    if (mPullBackListeer != null) {
                        mPullBackListeer.onPullBackCancel();
                    }
                }
                break;
        }
        return true;
    }

    public void setPullBackListener(SightVideoContainerView.PullBackListener l) {
        mPullBackListeer = l;
    }

    /**
     * Forwards to the button's list, which already holds the button itself.
     */
    public void addRecordListener(RecordHandlerListener l) {
        if (mCircleButton != null) {
            mCircleButton.addListener(l);
        }
    }

    /**
     * Forwards the whole collection through the same deduplicating path.
     */
    public void addRecordListeners(Collection<RecordHandlerListener> listeners) {
        if (mCircleButton != null) {
            mCircleButton.addListeners(listeners);
        }
    }

}
