/*
 * Builds a full-screen overlay for recording short video: a preview with a fading black frame
 * above it, a black bottom bar holding a press-to-record label, and a toolbar pinned to the top.
 * The container feeds the preview's frame-change listeners to the bottom bar and its
 * record-handler listeners to the label, so the bar attaching or detaching and the label's touch
 * gestures drive the preview. Holding the label for 200 ms starts a recording. An upward drag past
 * half the label's height marks it cancelled, and release finishes it. isReady() detaches the
 * whole container from its parent; it runs on pause, after a successful recording, when the top
 * frame is touched and when the toolbar's navigation is clicked.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collection;

public class SightVideoPluginContainerView extends RelativeLayout implements SightVideoCallbacks {

    public static final String TAG = "SightVideoPluginContainerView";


    /**
     * Inflated in initViews and left INVISIBLE until the bottom bar attaches and calls
     * showActionBar(true).
     */
    public Toolbar mActionBar;

    public TopFadeInTransparentFrame mTopFrame;

    /**
     * Its view id is its own hashCode, so the RelativeLayout ABOVE rule in initViews can place the
     * top frame relative to it.
     */
    public SightVideoPreviewView mPreviewView;

    public BottomSimpleHandlerView mBottomHandlerView;

    /**
     * Assigned inside BottomSimpleHandlerView's constructor rather than in initViews, so it is
     * non-null only once mBottomHandlerView has been constructed.
     */
    public BottomSimpleHandlerTextView mBottomHandlerTextView;


    /**
     * The whole view tree is built here, so the fields are ready as soon as the constructor
     * returns.
     */
    public SightVideoPluginContainerView(Context context) {
        super(context);

        initViews(context);
    }

    @Override
    public void onPause() {
        // Pausing detaches the container from its parent; the boolean result is ignored.
        isReady();
    }

    @Override
    public void onResume() {
    }

    public void setRecordResultCallback(SightVideoPreviewView.RecordResultCallback callback){
        // A null callback, or a missing preview, is skipped without a call, so whatever callback
        // the preview already holds stays in place.
        if (callback==null || mPreviewView==null) return;
        mPreviewView.setRecordResultCallback(callback);
    }

    /**
     * Setter for the "actionBarAlpha" property that the ObjectAnimators in showActionBar and
     * hideActionBar find by name, so renaming it breaks those animations at runtime.
     */
    @SuppressWarnings("deprecation")
    public void setActionBarAlpha(float alpha){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            mActionBar.setAlpha(alpha);
        }else{
            // Maps the 0..1 alpha to the drawable's 0..255 range, e.g. 0.4 becomes 102; the
            // background exists because initViews sets a background color.
            mActionBar.getBackground().setAlpha((int)(alpha * 255));
        }
    }

    private void initViews(Context context){

        mTopFrame = new TopFadeInTransparentFrame(context);

        mPreviewView = new SightVideoPreviewView(context);
        // The id must equal the value passed to addRule(ABOVE, ...) below, or the top frame loses
        // its anchor.
        mPreviewView.setId(mPreviewView.hashCode());
        // Internal callback, separate from the one set through setRecordResultCallback; on success
        // it only logs (when DEBUG_DRAW is set) and detaches the container.
        mPreviewView.setRecordResultCallbackInternal(new SightVideoPreviewView.RecordResultCallback() {
            @Override
            public void onRecordSuccess(String fileName, int second) {
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onRecordSuccess() --- saved file: " + fileName);
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onRecordSuccess() --- seconds   : " + second);

                isReady();
            }
        });

        mBottomHandlerView = new BottomSimpleHandlerView(context);
        mBottomHandlerView.setId(mBottomHandlerView.hashCode());
        mBottomHandlerView.addFrameChangeListeners(mPreviewView.getFrameChangeListeners());
        // Must run after mBottomHandlerView is created, because that constructor is what assigns
        // mBottomHandlerTextView; moved earlier, this line would throw a NullPointerException.
        mBottomHandlerTextView.addListeners(mPreviewView.getRecordHandlerListeners());

        RelativeLayout previewLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams pWrap = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Height is screen width times VIDEO_ASPECT_RATIO; with a ratio of 0.75, a 1080 px wide
        // screen gives an 810 px preview pinned to the bottom of previewLayout.
        pWrap.height = (int) (context.getResources().getDisplayMetrics().widthPixels * SightVideoDebugConfig.VIDEO_ASPECT_RATIO);
        pWrap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams topFramelp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top frame fills whatever space in previewLayout lies above the preview.
        topFramelp.addRule(ABOVE, mPreviewView.hashCode());

        previewLayout.addView(mPreviewView, pWrap);
        previewLayout.addView(mTopFrame, topFramelp);


        LayoutParams lpBottomHandlerView = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpBottomHandlerView.addRule(ALIGN_PARENT_BOTTOM);
        // 100 dp converted to pixels, e.g. density 3.0 gives 300 px for the bottom bar.
        lpBottomHandlerView.height = (int)(context.getResources().getDisplayMetrics().density * 100);

        addView(mBottomHandlerView, lpBottomHandlerView);

        LayoutParams lpPreviewView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // previewLayout fills the rest of the container above the bottom bar, which is found by
        // its hashCode id.
        lpPreviewView.addRule(ABOVE, mBottomHandlerView.hashCode());

        addView(previewLayout, lpPreviewView);


        mActionBar = (Toolbar) View.inflate(context, R.layout.single_actionbar, null);
        // Height starts at 0 and is replaced by the dimension resource; the toolbar is added last
        // so it draws over the preview layout.
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.actionbar_height);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        addView(mActionBar, layoutParams);
        // Navigation clicks go through the listener's single-click aspect and end in isReady().
        mActionBar.setNavigationOnClickListener(new SightVideoPluginNavigationClickListener(this));
        mActionBar.setBackgroundColor(Color.parseColor("#333333"));
        // Hidden at first; BottomSimpleHandlerView.onAttachedToWindow makes it visible.
        mActionBar.setVisibility(INVISIBLE);

    }

    /**
     * With showDirectly true it only becomes visible; otherwise it becomes visible at full alpha
     * when the animation starts, then alpha runs from 1 to 0.4 over 200 ms.
     */
    private void showActionBar(boolean showDirectly) {
        if (showDirectly) {
            mActionBar.setVisibility(View.VISIBLE);
        } else {
            final ObjectAnimator oa = ObjectAnimator
                    .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("actionBarAlpha", 1f, 0.4f))
                    .setDuration(200);
            oa.setInterpolator(new AccelerateInterpolator());
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mActionBar.setVisibility(View.VISIBLE);
                    setActionBarAlpha(1f);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            oa.start();
        }
    }

    /**
     * With hideDirectly true it only becomes invisible; otherwise alpha runs from 0.4 to 1 over
     * 200 ms, and at the end the toolbar is hidden and reset to alpha 1 so a later show starts
     * opaque.
     */
    private void hideActionBar(boolean hideDirectly) {
        if (hideDirectly) {
            mActionBar.setVisibility(View.INVISIBLE);
        } else {
            final ObjectAnimator oa = ObjectAnimator
                    .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("actionBarAlpha", 0.4f, 1f))
                    .setDuration(200);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mActionBar.setVisibility(View.INVISIBLE);
                    setActionBarAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            oa.start();
        }
    }




    /**
     * Returns true only when the container had a parent and was removed from it; once detached,
     * further calls return false and do nothing.
     */
    @Override
    public boolean isReady() {
        ViewGroup v = (ViewGroup) getParent();

        // only remove this view from parent.
        if (v != null) {
            v.removeView(this);
            return true;
        }

        return false;
    }

    /**
     * Black frame above the preview that fades to 80% opacity shortly after attaching and
     * dismisses the container when touched.
     */
    public class TopFadeInTransparentFrame extends FrameLayout {

        public Runnable mFadeInRunnable = new Runnable() {
            @Override
            public void run() {

                // Animates the "alpha" property, which goes through the setAlpha override below,
                // from 0 to 0.8 over 500 ms.
                final ValueAnimator va = ObjectAnimator.ofFloat(TopFadeInTransparentFrame.this, "alpha", 0f, 0.8f);
                va.setDuration(500);
                va.start();
            }
        };

        public TopFadeInTransparentFrame(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();

            // Removing the pending runnable before posting keeps repeated attaches from queuing
            // more than one fade-in.
            removeCallbacks(mFadeInRunnable);
            postDelayed(mFadeInRunnable, 100);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Masking strips the pointer-index bits, so only a first-finger ACTION_DOWN matches
            // the case below.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    isReady();
                    break;
            }

            // Consumes every touch so none reaches views beneath the frame.
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setAlpha(float alpha) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.setAlpha(alpha);
            } else {
                // Sets the black background drawable's alpha instead, e.g. 0.8 becomes 204;
                // invalidate() makes the change appear.
                getBackground().setAlpha((int)( alpha * 255));

                invalidate();
            }
        }
    }

    /**
     * Black bottom bar whose attach and detach are reported to the frame-change listeners; it also
     * shows and hides the toolbar.
     */
    public class BottomSimpleHandlerView extends FrameLayout {

        /**
         * Null listeners and listeners already present (by equals) are not added.
         */
        public ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener> frameChangeListeners
                = new ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener>();

        public BottomSimpleHandlerView(Context context) {
            super(context);

            setBackgroundColor(Color.BLACK);

            LayoutParams lpTextView = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lpTextView.gravity = Gravity.CENTER;

            // Writes the outer class's field, which initViews relies on right after this
            // constructor returns.
            mBottomHandlerTextView = new BottomSimpleHandlerTextView(context);
            addView(mBottomHandlerTextView, lpTextView);

        }

        public void addFrameChangeListener(SightVideoContainerView.ContainerPreviewFrameChangeListener listener) {
            if (listener == null) return;

            if (!frameChangeListeners.contains(listener)) {
                frameChangeListeners.add(listener);
            }
        }

        public void addFrameChangeListeners(Collection<SightVideoContainerView.ContainerPreviewFrameChangeListener> listeners) {
            for (SightVideoContainerView.ContainerPreviewFrameChangeListener listener : listeners) {
                addFrameChangeListener(listener);
            }
        }

        @Override
        public void onAttachedToWindow() {

            // The Start callbacks fire before super.onAttachedToWindow() and the End callbacks
            // after it, so listeners bracket the framework's attach.
            for (SightVideoContainerView.ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                if (listener != null) {
                    listener.onPreviewToForegroundStart2();
                }
            }

            super.onAttachedToWindow();

            for (SightVideoContainerView.ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                if (listener != null) {
                    listener.onPreviewToForegroundEnd2();
                }
            }

            // show Actionbar
            showActionBar(true);
        }

        @Override
        public void onDetachedFromWindow() {
            // Mirrors attach: BackgroundStart before super.onDetachedFromWindow(), BackgroundEnd
            // after it, then the toolbar is hidden without animation.
            for (SightVideoContainerView.ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                if (listener != null) {
                    listener.onPreviewToBackgroundStart2();
                }
            }
            super.onDetachedFromWindow();

            for (SightVideoContainerView.ContainerPreviewFrameChangeListener listener : frameChangeListeners) {
                if (listener != null) {
                    listener.onPreviewToBackgroundEnd2();
                }
            }

            // hide Actionbar
            hideActionBar(true);
        }

        /**
         * Runs the default handling but always reports the touch as consumed.
         */
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            return true; // this will block the event
        }
    }

    /**
     * Label that turns a long press into record start, progress, finish and cancel notifications
     * for its listeners.
     */
    public class BottomSimpleHandlerTextView extends TextView {
        public BottomSimpleHandlerTextView(Context context) {
            super(context);

            float density = context.getResources().getDisplayMetrics().density;

            // 12 dp of horizontal padding, e.g. density 2.0 gives 24 px on each side.
            final int pixels = (int) (12 * density);
            setPadding(pixels, 0, pixels, 0);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GREEN);
            // setTextSize(float) takes scaled pixels, so the size is 8 × density sp, e.g. 24 sp at
            // density 3.0.
            setTextSize(8 * density);
            setText(R.string.video_press_to_record);
        }

        /**
         * Gesture states: NONE idle, DOWN pressed but not yet recording, MOVE_OK recording and
         * kept on release, MOVE_CANCEL recording and discarded on release.
         */
        public static final int TOUCH_MODE_NONE = 0;
        public static final int TOUCH_MODE_DOWN = 1;
        public static final int TOUCH_MODE_MOVE_OK = 2;
        public static final int TOUCH_MODE_MOVE_CANCEL = 3;

        /**
         * Returns to TOUCH_MODE_NONE only on ACTION_UP or ACTION_CANCEL.
         */
        public int mTouchMode = TOUCH_MODE_NONE;

        public ArrayList<SightVideoHandlerView.RecordHandlerListener> listeners
                = new ArrayList<SightVideoHandlerView.RecordHandlerListener>();

        public void addListener(SightVideoHandlerView.RecordHandlerListener listener) {
            if (listener == null) return;

            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void addListeners(Collection<SightVideoHandlerView.RecordHandlerListener> listeners) {

            for (SightVideoHandlerView.RecordHandlerListener listener : listeners) {
                addListener(listener);
            }
        }

        /**
         * Fires 200 ms after a press unless the press ends first; it switches to MOVE_OK, then
         * sends onRecordStart2 to every listener before onRecordProgressStatusOk2.
         */
        public Runnable mLongPressRunnable = new Runnable() {

            @Override
            public void run() {

                mTouchMode = TOUCH_MODE_MOVE_OK;
                for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                    if (l != null){
                        l.onRecordStart2();
                    }
                }

                for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                    if (l != null){
                        l.onRecordProgressStatusOk2();
                    }
                }
            }
        };

        /**
         * Y of the initial press in this view's coordinates; ACTION_MOVE measures the drag from
         * it.
         */
        public float mDownMotionY;

        /**
         * Handle touch event and move within region shoot button also shut off
         * the area button.
         */
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:{
                    // A press is taken only when idle, so a press that arrives before the previous
                    // gesture has reset does not restart the timer.
                    if (mTouchMode == TOUCH_MODE_NONE) { // for safe

                        mTouchMode = TOUCH_MODE_DOWN;
                        mDownMotionY = event.getY();

                        removeCallbacks(mLongPressRunnable);
                        postDelayed(mLongPressRunnable, 200/*ms*/);
                        if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "TOUCH_MODE_DOWN mDownMotionY= " + mDownMotionY);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:{

                    mDownMotionY = 0;
                    // Removing the runnable means a release within 200 ms never starts a
                    // recording.
                    removeCallbacks(mLongPressRunnable);

                    switch (mTouchMode) {
                        case TOUCH_MODE_MOVE_OK: { // only do when ok
                            mTouchMode = TOUCH_MODE_NONE;
                            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "TOUCH_MODE_NONE when up!");

                            for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                                if (l != null){
                                    l.onRecordFinishOk2();
                                }
                            }

                        } break;

                        case TOUCH_MODE_MOVE_CANCEL: {
                            mTouchMode = TOUCH_MODE_NONE;
                            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "TOUCH_MODE_NONE when up!");

                            for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                                if (l != null){
                                    l.onRecordFinishCancel2();
                                }
                            }

                        } break;

                        // Covers TOUCH_MODE_DOWN, a release before the long press fired, and NONE;
                        // the state resets and no listener is notified.
                        default: mTouchMode = TOUCH_MODE_NONE; break;
                    } // end inner switch

                    break;

                } // end up case

                case MotionEvent.ACTION_MOVE: {
                    final float iy = event.getY();
                    // Negative when the finger has moved up; e.g. a press at y=60 moved to y=5
                    // gives -55.
                    final float diffy = iy - mDownMotionY;
                    final int halfH = getHeight() / 2; // from getHeight()

                    // With a 100 px tall label, halfH is 50, so -55 cancels a running recording;
                    // moving back to y=20 (-40) restores it. In TOUCH_MODE_DOWN neither branch
                    // changes anything.
                    if (diffy < 0 && Math.abs(diffy) > halfH) {
                        if (mTouchMode == TOUCH_MODE_MOVE_OK) {
                            mTouchMode = TOUCH_MODE_MOVE_CANCEL;
                            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "TOUCH_MODE_MOVE_CANCEL!");

                            for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                                if (l != null){
                                    l.onRecordProgressStatusCancel2();
                                }
                            }

                        }
                    } else {
                        if (mTouchMode == TOUCH_MODE_MOVE_CANCEL) {
                            mTouchMode = TOUCH_MODE_MOVE_OK;
                            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "TOUCH_MODE_MOVE_OK");

                            for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                                if (l != null){
                                    l.onRecordProgressStatusOk2();
                                }
                            }

                        }
                    }

                    break;
                }

                // Notifies onRecordFinishCancel2 whatever the mode, including when no recording
                // has started.
                case MotionEvent.ACTION_CANCEL: {
                    mDownMotionY = 0;
                    removeCallbacks(mLongPressRunnable);
                     mTouchMode = TOUCH_MODE_NONE;
                    if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "TOUCH_MODE_NONE when cancel!");

                    for (SightVideoHandlerView.RecordHandlerListener l : listeners) {
                        if (l != null){
                            l.onRecordFinishCancel2();
                        }
                    }

                    break;
                }

            } // end outter switch

            // Returning false on ACTION_DOWN would stop this view from receiving the gesture's
            // later MOVE and UP events.
            return true; // return true is important !!!
        }
    }
}
