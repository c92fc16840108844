/*
 * Stacks a black background frame (a video preview with record buttons) under an opaque white list
 * that the user drags down to uncover it, with a dark toolbar on top that appears only in
 * fullscreen. Released below 30% of the pull range, the list snaps back to topBound; otherwise it
 * animates down, locks and enters fullscreen by hiding itself and the host activity's toolbar.
 * Pull, pull-back and frame change callbacks fan out through listener lists, and the list
 * subscribes to its own lists, so its own callbacks drive the fullscreen switches. The exit
 * button, onPause and a finished recording all call isReady, which raises a locked list; the
 * camera icon notifies the camera switch listeners.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.api.EventBusEvents;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频视图的布局控件
 */

public class SightVideoContainerView extends FrameLayout implements SightVideoCallbacks {

    /**
     * Tag for every debug warning logged in this file, including those from the inner views.
     */
    public static final String TAG = "SightVideoContainerView";
    public static final String VIDEO_PATH_EXTRA = "_video_local_path";
    public static final String VIDEO_SECONDS_EXTRA = "_video_seconds";

    /**
     * Duplicates and nulls are dropped on add. notifyCameraSwitchListeners calls every entry.
     */
    public ArrayList<CameraSwitchListener> cameraSwitchListeners = new ArrayList<CameraSwitchListener>();

    // 前景视图的列表视图
    public SightVideoForegroundListView foregroundListView;

    // 前景视图下方的眼睛图标视图
    public SightVideoEyeIconView eyeIconView;
    // 背景视图 - 视频预览视图和按钮视图
    public SightVideoBackgroundFrame backgroundFrame;

    /**
     * Inflated in initViews and added above all other children; it stays INVISIBLE until
     * showActionBar runs from enterFullscreen.
     */
    public Toolbar toolbar;
    /**
     * Looked up inside the inflated toolbar layout; initViews sets its click listener without a
     * null check, so that layout must contain img_camara.
     */
    public ImageView cameraImageView;

    /**
     * All three constructors end in initViews, so the children and listener wiring exist whichever
     * constructor inflation uses.
     */
    public SightVideoContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public SightVideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SightVideoContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 获取列表视图
     */
    public ListView getListView() {
        // Returns the pullable foreground list, the top layer that covers the preview.
        return foregroundListView;
    }

    @Override
    public boolean isReady() {
        // Returns true only when the list is locked in its lowered position, and in that case also
        // starts a 0 ms pull-back to topBound; otherwise it has no effect and returns false.
        if (foregroundListView != null && foregroundListView.isLocked()) {
            foregroundListView.onPullBackStart(true);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Raising a locked list here also leaves fullscreen, because the pull-back feeds
        // onPulling, which calls exitFullscreen.
        isReady();
    }

    public void setActionBarAlpha(float alpha) {
        // ObjectAnimator reaches this setter through the actionBarAlpha property name. From
        // Honeycomb on, the whole toolbar fades; on older versions only the background drawable's
        // alpha changes, scaled to 0–255, so 0.8 becomes 204.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            toolbar.setAlpha(alpha);
        } else {
            Drawable bgDrawable = toolbar.getBackground();
            bgDrawable.setAlpha((int) (alpha * 255));
            toolbar.invalidate();
        }
    }

    /**
     * Static accessor that the anonymous animator listeners use to reach the toolbar.
     */
    public static Toolbar getToolbar(SightVideoContainerView container) {
        return container.toolbar;
    }


    private void initViews(Context context) {

        // 初始化主要视图
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Must be created before backgroundFrame. The SightVideoBackgroundFrame constructor
        // registers the preview's frame change listeners and the handler's pull-back link on
        // foregroundListView, which would otherwise still be null.
        foregroundListView = new SightVideoForegroundListView(context);
        backgroundFrame = new SightVideoBackgroundFrame(context);
        eyeIconView = new SightVideoEyeIconView(context);
        // Children draw in the order they are added: background at the bottom, then the eye icon,
        // then the opaque list covering both, and the toolbar last, on top.
        addView(backgroundFrame, lp);
        // 默认不可见
        eyeIconView.setVisibility(INVISIBLE);
        // The eye icon receives the same pull start, onPulling and pull end calls as the list
        // itself.
        foregroundListView.addPullListener(eyeIconView);
        addView(eyeIconView, lp);
        addView(foregroundListView, lp);

        toolbar = (Toolbar) View.inflate(context, R.layout.single_actionbar, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Replaces the 0 passed to the constructor with the actionbar_height dimension, in pixels.
        params.height = (int) context.getResources().getDimension(R.dimen.actionbar_height);
        addView(toolbar, params);
        toolbar.setNavigationIcon(R.drawable.actionbar_left_btn_exit);
        // The navigation click goes through the exit listener to isReady, so it acts only while
        // the list is locked.
        toolbar.setNavigationOnClickListener(new SightVideoContainerExitClickListener(this));

        cameraImageView = (ImageView) toolbar.findViewById(R.id.img_camara);
        // A camera click reaches dispatchCameraSwitch, which includes the preview's camera
        // listeners added by the background frame.
        cameraImageView.setOnClickListener(new SightVideoContainerCameraClickListener(this));

        toolbar.setBackgroundColor(Color.parseColor("#333333"));
        // Hidden here and shown again only by enterFullscreen; exitFullscreen hides it
        // immediately.
        toolbar.setVisibility(View.INVISIBLE);
    }


    public void setRecordResultCallback(SightVideoPreviewView.RecordResultCallback callback) {
        // A null callback is ignored. Otherwise it is forwarded to the preview through
        // setRecordResultCallback, separate from the setRecordResultCallbackInternal call made in
        // SightVideoBackgroundFrame.
        if (callback == null) {
            return;
        }
        if (backgroundFrame != null && backgroundFrame.preview != null) {
            backgroundFrame.preview.setRecordResultCallback(callback);
        }
    }

    public void addCameraSwitchListener(CameraSwitchListener listener) {
        if (listener == null) {
            return;
        }
        if (!cameraSwitchListeners.contains(listener)) {
            cameraSwitchListeners.add(listener);
        }
    }

    /**
     * The collection must not be null; each element gets the same null and contains checks as a
     * single add.
     */
    public void addCameraSwitchListeners(Collection<CameraSwitchListener> listeners) {
        for (CameraSwitchListener listener : listeners) {
            addCameraSwitchListener(listener);
        }
    }

    /**
     * Every registered listener is notified; null entries are skipped.
     */
    private void notifyCameraSwitchListeners() {
        for (CameraSwitchListener listener : cameraSwitchListeners) {
            if (listener != null) {
                listener.onCameraSwitch();
            }
        }
    }

    /**
     * Fired when the toolbar camera icon is clicked; the background frame registers the preview's
     * camera change listeners here.
     */
    public interface CameraSwitchListener {
        void onCameraSwitch();
    }

    /**
     * Start and end pairs around the list animations. The ToForeground pair wraps the downward
     * animateBack when triggerEvent is true; the ToBackground pair wraps onPullBackStart.
     */
    public interface ContainerPreviewFrameChangeListener {
        void onPreviewToForegroundEnd2();

        void onPreviewToBackgroundEnd2();

        void onPreviewToForegroundStart2();

        void onPreviewToBackgroundStart2();
    }

    /**
     * Implemented by the foreground list. onPullBackStart raises it to topBound, onPullBackOffset
     * moves it by a delta, onPullBackCancel re-enters fullscreen and onPullBackTriggered lowers it
     * again.
     */
    public interface PullBackListener {
        void onPullBackStart(boolean immediate);

        void onPullBackOffset(int offset);

        void onPullBackCancel();

        void onPullBackTriggered();
    }

    /**
     * During a drag the order is: onPullStarted2 once with the 30% threshold, onPulling for each
     * new top, then either onPullEndedBottom or onPullEndedTop when the release animation ends.
     */
    public interface PullListener {
        void onPullStarted2(int threshold);

        void onPulling(int offset);

        void onPullEndedBottom();

        void onPullEndedTop();
    }


    /**
     * Static entry point that lets the camera click listener reach the private notify method.
     */
    public static void dispatchCameraSwitch(SightVideoContainerView container) {
        container.notifyCameraSwitchListeners();
    }

    /**
     * Static wrapper used by the inner list's enterFullscreen.
     */
    public static void showActionBarOf(SightVideoContainerView container, boolean immediate) {
        container.showActionBar(immediate);
    }

    /**
     * The immediate path only makes the toolbar visible at its current alpha. Otherwise a 200 ms
     * accelerating animation sets alpha 1 and visibility at its start, then drives
     * setActionBarAlpha from 1 down to 0.8, leaving the bar slightly translucent.
     */
    private void showActionBar(boolean immediate) {
        if (immediate) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator animator =
                    ObjectAnimator.ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat("actionBarAlpha", 1f, 0.8f))
                            .setDuration(200);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setActionBarAlpha(1.0f);
                    getToolbar(SightVideoContainerView.this).setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * The immediate path hides the toolbar without touching its alpha. The animated path runs
     * alpha from 0.8 to 1 over 200 ms with deceleration, then hides the toolbar and resets alpha
     * to 1.
     */
    private void hideActionBar(boolean immediate) {
        if (immediate) {
            toolbar.setVisibility(View.INVISIBLE);
        } else {
            ObjectAnimator animator =
                    ObjectAnimator.ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat("actionBarAlpha", 0.8f, 1.0f))
                            .setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    getToolbar(SightVideoContainerView.this).setVisibility(INVISIBLE);
                    setActionBarAlpha(1.0f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * Static wrapper used by the inner list's exitFullscreen, always with immediate set to true.
     */
    public static void hideActionBarOf(SightVideoContainerView container, boolean immediate) {
        container.hideActionBar(immediate);
    }


    /**
     * 前景视图
     *
     */
    public class SightVideoForegroundListView extends ListView implements OnTouchListener,
            PullListener, PullBackListener, ContainerPreviewFrameChangeListener {

        /**
         * pullState becomes PULLING when handlePullMove sees a downward drag at the list top, and
         * returns to IDLE on up or cancel.
         */
        public static final int STATE_IDLE = 0;
        public static final int STATE_PULLING = 1;
        /**
         * Marks that no pointer is being tracked; set after a release.
         */
        public static final int NO_POINTER = -1;

        // animate down to bottom loc(threshold) when pull
        // but if progress < threshold after ACTION_UP, it will be animate to top loc
        public static final float PULL_THRESHOLD_RATIO = 0.3f;
        /**
         * Applied twice past the threshold, so each pixel dragged beyond it moves the list 0.25
         * px.
         */
        public static final float PULL_DAMPING = 0.5f;
        /**
         * Reset to the current y when a pull starts, so pull distance is measured from that point
         * and not from ACTION_DOWN.
         */
        public float touchStartY;
        /**
         * Both bounds are read from the list's own top and bottom on the first ACTION_DOWN only.
         * Every clamp, the 30% threshold and the lowered target derive from them.
         */
        public int bottomBound;
        public int topBound;
        /**
         * The last top passed to onPulling; onLayout keeps the list at this top across layout
         * passes.
         */
        public int pullOffset;

        public int pullState = STATE_IDLE;
        public int activePointerId = NO_POINTER;

        /**
         * Minimum drag distance in pixels before a move can start a pull.
         */
        public int touchSlop;

        /**
         * Holds the list itself and the eye icon view; adds skip nulls and entries already present
         * by equals.
         */
        public ArrayList<PullListener> pullListeners = new ArrayList<PullListener>();
        /**
         * Holds the list itself plus the preview's frame change listeners, added by the background
         * frame.
         */
        public ArrayList<ContainerPreviewFrameChangeListener> frameChangeListeners
                = new ArrayList<ContainerPreviewFrameChangeListener>();


        /**
         * Whether the view is doing a pull animation
         */
        public boolean animating = false;

        /**
         * Whether the user pull the view currently
         */
        public boolean pulling = false;

        /**
         * Ensures the bounds are captured only once, on the first touch.
         */
        public boolean boundsSaved = false;


        public SightVideoForegroundListView(Context context) {
            super(context);
            // Overscroll header, footer and mode calls require Eclair MR1 or later, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                setOverscrollHeader(null);
                setOverscrollFooter(null);
                setOverScrollMode(OVER_SCROLL_NEVER);
            }
            // Because the list registers itself as its own touch, pull and frame change listener,
            // the callbacks below run for its own events alongside external listeners.
            this.setOnTouchListener(this);
            this.addPullListener(this);
            this.addFrameChangeListener(this);

            this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
            this.setId(android.R.id.list);
            this.setFadingEdgeLength(0);
            this.setCacheColorHint(Color.TRANSPARENT);
            this.setBackgroundColor(0xffffffff);
            // No divider
            this.setDivider(null);
            this.setDividerHeight(0);

            final ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Bypasses both the lock check and the container mirroring in setVisibility.
         * enterFullscreen and exitFullscreen use it so that hiding the list leaves the preview and
         * the container visible.
         */
        public void setVisibilityRaw(int visibility) {
            super.setVisibility(visibility);
        }

        @Override
        public void setVisibility(int visibility) {
            // While the list is lowered and locked, outside visibility changes are dropped so the
            // list cannot cover the preview.
            if (locked) {
                if (SightVideoDebugConfig.DEBUG_DRAW) {
                    Log.warn(TAG, "Try to change visibility of list view but will be ignored!");
                }
                return;
            }
            // Copies the value onto the whole container, so hiding the list through this method
            // hides the preview as well.
            SightVideoContainerView.this.setVisibility(visibility);
            super.setVisibility(visibility);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onLayout" + " changed=" + changed + " t=" + t
                        + " animating=" + animating + " pulling=" + pulling + " offset=" + pullOffset + " visibility="
                        + getVisibility());
            }
            // A parent layout pass would put the list back at t. When t differs from pullOffset,
            // the list is laid out again at pullOffset. Example: after a pull to 500, a pass with
            // t=0 is redone with top 500.
            if (t != pullOffset) {
                layout(l, pullOffset, r, b);
            } else {
                super.onLayout(changed, l, t, r, b);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every touch is consumed while an animation runs, so a drag cannot fight the
            // animator.
            if (animating) {
                return true;
            }
            // Masking removes the pointer-index bits so the action can be compared with the plain
            // constants.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    final float y = event.getY();
                    activePointerId = event.getPointerId(0);
                    touchStartY = y;
                    // Later downs keep the first captured bounds, so the pull range stays fixed.
                    if (!boundsSaved) {
                        topBound = getTop();
                        bottomBound = getBottom();
                        boundsSaved = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Once a pull has started, moves reposition the list; before that, each move
                    // only checks whether a pull should start.
                    if (pullState == STATE_PULLING) {
                        pulling = true;
                        handlePullMoveDown(event);
                    } else {
                        handlePullMove(event);
                    }
                    break;
                }
                // Cancel is handled exactly like up: the list snaps to the top or the bottom and
                // the pointer is forgotten.
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    if (pullState != STATE_IDLE) {
                        handlePullRelease(event);
                        pullState = STATE_IDLE;
                        activePointerId = NO_POINTER;
                    }
                    break;

                case MotionEvent.ACTION_UP: {
                    pulling = false;
                    if (pullState != STATE_IDLE) {
                        handlePullRelease(event);
                        pullState = STATE_IDLE;
                        activePointerId = NO_POINTER;
                    }
                    break;
                }
            }

            // Returns true, consuming the event, only during a pull; when idle the ListView
            // receives the event and scrolls normally.
            return pullState != STATE_IDLE;
        }

        @Override
        public void onPullStarted2(int threshold) {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPullStarted() threshold=" + threshold);
            }
            resetPullState(false);
        }

        @Override
        public void onPulling(int offset) {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPulling offset=" + offset);
            }
            // Runs for every drag step and every animation frame. It lays out the list with its
            // bottom pinned at bottomBound and leaves fullscreen, so fullscreen comes back only
            // when a lowering animation ends or a pull-back is cancelled.
            pullOffset = offset;
            layout(getLeft(), pullOffset, getRight(), bottomBound);
            exitFullscreen();
        }

        @Override
        public void onPullEndedBottom() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPullEndedBottom");
            }
            // Reached when animateBack finishes at its lowered position.
            enterFullscreen();
            resetPullState(true);
        }

        @Override
        public void onPullEndedTop() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPullEndedTop");
            }
            // Reached when animateBackToTop finishes at topBound.
            exitFullscreen();
            resetPullState(true);
        }

        @Override
        public void onPullBackOffset(int offset) {
            // Moves the list by the handler's delta, clamped to the bounds like a drag.
            applyPullDelta(offset);
        }

        @Override
        public void onPullBackCancel() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPullBackCancel");
            }
            // The list stays lowered, so fullscreen is entered again after any onPulling calls in
            // between had left it.
            enterFullscreen();
        }

        @Override
        public void onPullBackTriggered() {
            // Lowers the list again without frame change notifications, because triggerEvent is
            // false.
            animateBack(null, false);
        }

        @Override
        public void onPullBackStart(boolean immediate) {
            // Ignored while another animation runs, so a second call cannot start a competing
            // animator.
            if (animating) {
                return;
            }

            // Animates from the current top to topBound in 300 ms, or 0 ms when immediate is true.
            ValueAnimator animator =
                    ObjectAnimator.ofInt(this, "pullOffset", getTop(), topBound).setDuration(
                            immediate ? 0 : 300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    for (ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                        if (listener != null) {
                            listener.onPreviewToBackgroundStart2();
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Posted so the scroll bars flash after this callback returns, once the list
                    // is back in its place.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            awakenScrollBars();
                        }
                    });
                    for (ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                        if (listener != null) {
                            listener.onPreviewToBackgroundEnd2();
                        }
                    }
                    // Clearing locked lets setVisibility work again and makes isReady return
                    // false.
                    animating = false;
                    locked = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated Integer moves the list: onPulling on each listener, this list
                    // included, lays it out and exits fullscreen.
                    Integer pullOffset = (Integer) valueAnimator.getAnimatedValue();
                    for (PullListener listener : pullListeners) {
                        if (listener != null) {
                            listener.onPulling(pullOffset);
                        }
                    }
                }
            });
            animator.start();
        }

        public int getCurrentTop() {
            return getTop();
        }

        /**
         * Set to true only at the end of animateBack and cleared at the end of either upward
         * animation; isReady and setVisibility read it.
         */
        public boolean locked = false;

        public boolean isLocked() {
            return locked;
        }

        @Override
        public void onPreviewToBackgroundEnd2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPreviewToBackgroundEnd()");
            }
        }

        public void setPullOffsetHint(int offset) {
        }

        @Override
        public void onPreviewToBackgroundStart2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPreviewToBackgroundStart()");
            }
        }

        @Override
        public void onPreviewToForegroundEnd2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPreviewToForegroundEnd()");
            }
            // Enters fullscreen when a lowering started by a release ends.
            enterFullscreen();
        }

        @Override
        public void onPreviewToForegroundStart2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "onPreviewToForegroundStart()");
            }
        }

        private void resetPullState(boolean reset) {

        }

        /**
         * contains uses equals, so a listener equal to one already registered is not added twice.
         */
        public void addPullListener(PullListener listener) {
            if (listener == null) {
                return;
            }
            if (!pullListeners.contains(listener)) {
                pullListeners.add(listener);
            }
        }

        public void addAllPullListeners(Collection<PullListener> listeners) {
            for (PullListener listener : listeners) {
                addPullListener(listener);
            }
        }

        public void addFrameChangeListener(ContainerPreviewFrameChangeListener listener) {
            if (listener == null) {
                return;
            }
            if (!frameChangeListeners.contains(listener)) {
                frameChangeListeners.add(listener);
            }
        }

        /**
         * The collection must not be null; each element gets the null and contains checks of the
         * single add.
         */
        public void addAllFrameChangeListeners(Collection<ContainerPreviewFrameChangeListener> listeners) {
            for (ContainerPreviewFrameChangeListener listener : listeners) {
                addFrameChangeListener(listener);
            }
        }

        /**
         * Hides only the list through setVisibilityRaw. When the context is a
         * BasicToolBarAppComapctActivity, it posts ControlTabHostVisible(false) on EventBus and
         * calls hideToolbar. It then shows this container's toolbar with animation and sets
         * FLAG_FULLSCREEN; the final cast requires the context to be an Activity.
         */
        private void enterFullscreen() {
            setVisibilityRaw(INVISIBLE);
            Context context = getContext();
            if (context instanceof BasicToolBarAppComapctActivity) {
                EventBus.getDefault().post(new EventBusEvents.ControlTabHostVisible(false));
                ((BasicToolBarAppComapctActivity) context).hideToolbar();
            }
            showActionBarOf(SightVideoContainerView.this, false);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Reverses enterFullscreen: it shows the list, restores the host tab host and toolbar,
         * hides this container's toolbar at once and clears FLAG_FULLSCREEN. It runs on every
         * onPulling call.
         */
        private void exitFullscreen() {
            setVisibilityRaw(VISIBLE);
            Context context = getContext();
            if (context instanceof BasicToolBarAppComapctActivity) {
                EventBus.getDefault().post(new EventBusEvents.ControlTabHostVisible(true));
                ((BasicToolBarAppComapctActivity) context).showToolbar();
            }
            hideActionBarOf(SightVideoContainerView.this, true);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Ignored while animating. It runs a 300 ms animation from the current top to topBound
         * with the default interpolator and feeds each value to onPulling. At the end it calls
         * onPullEndedTop, awakens the scroll bars and clears the lock.
         */
        private void animateBackToTop(MotionEvent event) {
            if (animating) {
                return;
            }

            ValueAnimator anim =
                    ObjectAnimator.ofInt(this, "pullOffset", getTop(), topBound);
            anim.setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    for (PullListener listener : pullListeners) {
                        if (listener != null) {
                            listener.onPullEndedTop();
                        }
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            awakenScrollBars();
                        }
                    });
                    animating = false;
                    locked = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer pullOffset = (Integer) valueAnimator.getAnimatedValue();
                    for (PullListener listener : pullListeners) {
                        if (listener != null) {
                            listener.onPulling(pullOffset);
                        }
                    }
                }
            });
            anim.start();
        }

        /**
         * @param event        the release event, may be null
         * @param triggerEvent whether to notify the frame change listeners
         */
        private void animateBack(MotionEvent event, final boolean triggerEvent) {
            if (animating) {
                return;
            }

            // The lowered target is the bound range used as a top: with bounds 0 and 1600 the list
            // slides to top 1600, flush with bottomBound.
            ValueAnimator anim =
                    ObjectAnimator.ofInt(this, "pullOffset", getTop(), bottomBound - topBound);
            anim.setDuration(300);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    if (triggerEvent) {
                        for (ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                            if (listener != null) {
                                listener.onPreviewToForegroundStart2();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    for (PullListener listener : pullListeners) {
                        if (listener != null) {
                            listener.onPullEndedBottom();
                        }
                    }
                    if (triggerEvent) {
                        for (ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                            if (listener != null) {
                                listener.onPreviewToForegroundEnd2();
                            }
                        }
                    }
                    animating = false;
                    // Locking here is what later makes isReady act and setVisibility refuse
                    // changes.
                    locked = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer pullOffset = (Integer) valueAnimator.getAnimatedValue();
                    for (PullListener listener : pullListeners) {
                        if (listener != null) {
                            listener.onPulling(pullOffset);
                        }
                    }
                }
            });
            anim.start();
        }

        private void handlePullMove(MotionEvent event) {
            // If the tracked pointer is gone, its id resets to the first pointer, and in this call
            // the read falls back to index 0.
            final int pointerIndex = event.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                activePointerId = event.getPointerId(0);
            }
            final float y = event.getY(pointerIndex < 0 ? 0 : pointerIndex);

            // Check if we have moved far enough since the initial down event.
            final float yDiff = y - touchStartY;
            // Only a downward move larger than touchSlop counts: with a slop of 24, a 30 px drag
            // down qualifies, and an upward drag never does.
            final boolean moved = ((int) Math.abs(yDiff)) > touchSlop;

            if ((!moved) || yDiff <= 0) {
                return;
            }

            final int adapterCount = getChildCount();
            final int firstVisiblePos = getFirstVisiblePosition();

            // A pull starts only when the list shows no child views or is scrolled to its very
            // top, so scrolling in the middle of the list is unaffected.
            if (adapterCount == 0
                    || (firstVisiblePos == 0 && getChildAt(0).getTop() == getPaddingTop())) {
                // Start pulling
                pullState = STATE_PULLING;

                // Restarting the measurement here keeps the first pull step from jumping by the
                // slop distance.
                touchStartY = y;

                // Calculate the threshold
                final int threshold = (int) ((bottomBound - topBound) * PULL_THRESHOLD_RATIO);

                // Listeners get 30% of the bound range as the threshold: bounds 0 and 1600 give
                // 480.
                for (PullListener listener : pullListeners) {
                    if (listener != null) {
                        listener.onPullStarted2(threshold);
                    }
                }

                // This move is also passed to the ListView's own touch handling.
                super.onTouchEvent(event);
            }
        }

        /**
         * The real method that handle move down event
         */
        private void handlePullMoveDown(MotionEvent event) {
            // Pointer recovery works as in handlePullMove: a lost id falls back to the first
            // pointer.
            final int pointerIndex = event.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                activePointerId = event.getPointerId(0);
            }

            final float y = event.getY(pointerIndex < 0 ? 0 : pointerIndex);
            final float yDiff = y - touchStartY;

            if (yDiff > 0) {
                int newTop = (int) (yDiff + getTop());
                // apply pull damping effect
                final int threshold = (int) ((bottomBound - topBound) * PULL_THRESHOLD_RATIO);
                // Past the threshold, the extra distance is damped. Example: threshold 480, top
                // 400, yDiff 200 gives newTop 600; 480 + 120 × 0.25 = 510, so the delta applied is
                // 110.
                if (newTop > threshold) {
                    applyPullDelta(threshold + (newTop - threshold) * PULL_DAMPING * PULL_DAMPING - getTop());
                    return;
                }
            }
            // Upward drags, and moves that stay below the threshold, apply yDiff undamped.
            applyPullDelta(yDiff);
        }

        /**
         * Apply the view's top by yDiff, down or up
         */
        private void applyPullDelta(float yDiff) {
            // The top is clamped to the range topBound to bottomBound while the bottom stays
            // pinned, so the list shrinks as it drops. Example: top 1500 plus 300 is clamped to
            // 1600. Listeners receive the top minus the padding.
            int newTop = (int) (yDiff + getTop());
            if (yDiff > 0) {
                newTop = Math.min(newTop, bottomBound);
                layout(getLeft(), newTop, getRight(), bottomBound);

                for (PullListener listener : pullListeners) {
                    if (listener != null) {
                        listener.onPulling(newTop - getPaddingTop());
                    }
                }
            } else {
                newTop = Math.max(newTop, topBound);
                layout(getLeft(), newTop, getRight(), bottomBound);

                for (PullListener listener : pullListeners) {
                    if (listener != null) {
                        listener.onPulling(newTop - getPaddingTop());
                    }
                }
            }
        }

        /**
         * The real method that handle action up event
         */
        private void handlePullRelease(MotionEvent ev) {
            // Compares the current top with 30% of the range: with bounds 0 and 1600, a release at
            // top 300 snaps up and a release at 500 animates down and locks.
            if (getCurrentTop() < (bottomBound - topBound) * PULL_THRESHOLD_RATIO) {
                animateBackToTop(ev);
            } else {
                animateBack(ev, true);
            }
        }

        /**
         * Linear evaluator between the start and the end value
         */
        @SuppressWarnings("unused")
        public class PullBounceEvaluator implements TypeEvaluator<Integer> {

            @SuppressWarnings("boxing")
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear interpolation: from 100 to 500 at fraction 0.25 gives 100 + 0.25 × 400 =
                // 200.
                final int distance = endValue - startValue;
                return (int) (startValue + (fraction * distance));
            }
        }

    }


    /**
     * 背景视图
     *
     */
    public class SightVideoBackgroundFrame extends FrameLayout {

        /**
         * Created here and placed at the top of the frame; the container's setRecordResultCallback
         * forwards to it.
         */
        public SightVideoPreviewView preview;
        /**
         * Bottom button area; its pull-back calls reach the foreground list.
         */
        public SightVideoHandlerView handlerView;

        public SightVideoBackgroundFrame(Context context) {
            super(context);
            // 关键视图
            preview = new SightVideoPreviewView(context);
            // A successful recording calls the container's isReady, which raises a locked list
            // with a 0 ms animation.
            preview.setRecordResultCallbackInternal(new SightVideoPreviewView.RecordResultCallback() {
                @Override
                public void onRecordSuccess(String path, int seconds) {
                    if (SightVideoDebugConfig.DEBUG_DRAW) {
                        Log.warn(TAG, "onRecordSuccess() --- saved file: " + path);
                    }
                    if (SightVideoDebugConfig.DEBUG_DRAW) {
                        Log.warn(TAG, "onRecordSuccess() --- seconds   : " + seconds);
                    }
                    SightVideoContainerView.this.isReady();
                }
            });
            // This relies on foregroundListView already existing; the preview's listeners then
            // receive the list's ToForeground and ToBackground phases.
            foregroundListView.addAllFrameChangeListeners(preview.getFrameChangeListeners());

            // 按钮视图
            handlerView = new SightVideoHandlerView(context);
            // 将按钮的拉回操作添加到列表视图的拉回事件
            handlerView.setPullBackListener(foregroundListView);
            // 将预览视图的回调加入到按钮视图
            handlerView.addRecordListeners(preview.getRecordHandlerListeners());

            // 添加视图到关键视图父视图
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            // The preview height follows the screen width times VIDEO_ASPECT_RATIO, so its
            // proportions stay the same on any device width.
            float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (screenWidth * SightVideoDebugConfig.VIDEO_ASPECT_RATIO);
            addView(preview, lp);

            FrameLayout frameLayout = preview.createTipsLayout(context);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            // 200 dp in pixels: at density 3 the button area is 600 px tall, pinned to the bottom.
            rlp.height = (int) (context.getResources().getDisplayMetrics().density * 200);

            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The hash code serves as the view id so the tips layout can be placed ABOVE the
            // handler using the same value.
            handlerView.setId(handlerView.hashCode());
            RelativeLayout.LayoutParams lpTemp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lpTemp.addRule(RelativeLayout.ABOVE, handlerView.hashCode());


            relativeLayout.addView(handlerView, rlp);
            // The tips layout fills the space above the buttons.
            relativeLayout.addView(frameLayout, lpTemp);

            // 按鈕放在预览视图之上
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // This full-size overlay is added after the preview, so the tips and buttons draw over
            // it.
            lp.gravity = Gravity.BOTTOM;

            addView(relativeLayout, lp);
            // 设置背景为黑色
            setBackgroundColor(0xFF000000);

            // The preview's camera listeners join the container's list, so the toolbar camera icon
            // reaches them through dispatchCameraSwitch.
            addCameraSwitchListeners(preview.getCameraChangeListeners());
        }


    }

}
