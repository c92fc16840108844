/*
 * A full-screen video-recording screen built as a FrameLayout: a preview view on top, a recording
 * control area at the bottom and an overlay toolbar with exit and camera-switch buttons. The
 * constructor wires the preview's frame-change, camera-switch and record listeners into this
 * container and the handler view, so that container events reach the preview. Attaching to a
 * window notifies frame listeners, fades the toolbar in and sets the full-screen flag; detaching
 * reverses this. A successful recording, onPause or the exit button all call isReady, which
 * detaches the container and restores the host activity's toolbar.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collection;

public class SightVideoPluginContainerViewPlus extends FrameLayout implements SightVideoCallbacks {

    public static final String TAG = "SightVideoPluginContainerViewPlus";

    public SightVideoHandlerView handlerView;
    public SightVideoPreviewView previewView;
    /**
     * Duplicates and nulls are rejected by addFrameChangeListener. Every listener in this list is
     * called before and after super.onAttachedToWindow and super.onDetachedFromWindow.
     */
    public ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener> frameChangeListeners = new ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener>();
    /**
     * Filled with the preview's camera listeners in the constructor and notified when the toolbar
     * camera icon is clicked.
     */
    public ArrayList<SightVideoContainerView.CameraSwitchListener> cameraSwitchListeners = new ArrayList<>();
    public Toolbar toolbar;
    public ImageView cameraImage;
    /**
     * Must be an Activity, because the attach and detach handlers cast it to set the window flags.
     * It is also tested against the two host-toolbar types.
     */
    public Context context;
    public SightVideoPluginContainerViewPlus(Context context) {
        super(context);
        this.context = context;
        previewView = new SightVideoPreviewView(context);

        // The internal callback always ends a successful recording by taking this container off
        // screen through isReady.
        previewView.setRecordResultCallbackInternal(new SightVideoPreviewView.RecordResultCallback() {
            @Override
            public void onRecordSuccess(String savedFile, int seconds) {
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onRecordSuccess() --- saved file: " + savedFile);
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onRecordSuccess() --- seconds   : " + seconds);

                // remove this container from its parent
                isReady();
            }
        });

        // The preview's show event hides this overlay toolbar, and its hide event shows it. Both
        // act at once rather than animating.
        previewView.setmOnActionBarInterface(new OnActionBarInterface() {

            @Override
            public void onActionBarShow() {
                SightVideoPluginContainerViewPlus.this.hideToolbarOf(true);
            }

            @Override
            public void onActionBarHide() {
                SightVideoPluginContainerViewPlus.this.showToolbarOf(true);
            }
        });

        // bind camera and size change listeners
        this.addFrameChangeListeners(previewView.getFrameChangeListeners());
        // Registering the preview's own listeners here is what lets attach/detach and the camera
        // button reach the preview.
        this.addCameraSwitchListeners(previewView.getCameraChangeListeners());

        // 录制相关View
        this.handlerView = new SightVideoHandlerView(this.getContext());
        handlerView.setPullBackListener(null);

        // Record gestures from the handler view go straight to the preview's record handlers.
        handlerView.addRecordListeners(previewView.getRecordHandlerListeners());

        LayoutParams videoParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The height follows from the screen width times the aspect ratio. For example, a 1080 px
        // wide screen with a ratio of 0.75 gives a preview 810 px tall.
        videoParam.height = (int) (context.getResources().getDisplayMetrics().widthPixels * SightVideoDebugConfig.VIDEO_ASPECT_RATIO);
        // 添加 视频预览显示 View
        this.addView(previewView, videoParam);
        FrameLayout previewFrame = previewView.createTipsLayout(context);

        // 录制View
        RelativeLayout handlerFrame = new RelativeLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // 200 dp converted to pixels, so a density of 3.0 gives a 600 px control strip at the
        // bottom.
        params2.height = (int) (context.getResources().getDisplayMetrics().density
                * 200.0f);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // 将录制View添加Layout中
        handlerView.setId(handlerView.hashCode());
        RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ABOVE rule refers to the id given to handlerView just before. That id must be set
        // first, or the tips frame has no anchor and fills the whole RelativeLayout.
        centerParam.addRule(RelativeLayout.ABOVE, handlerView.hashCode());
        handlerFrame.addView(handlerView, params2);
        // 小视频预览在最上层 需要放在 Framelayout中
        handlerFrame.addView(previewFrame, centerParam);

        LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        // 添加拍摄界面
        this.addView(handlerFrame, params);
        this.setBackgroundColor(Color.BLACK);


        // 标题栏
        toolbar = (Toolbar) View.inflate(context, R.layout.single_actionbar, null);

        LayoutParams barparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.actionbar_height));
        barparams.gravity = Gravity.START;
        // The toolbar is added after the preview and the control frame, so it is drawn above both.
        addView(toolbar, barparams);

        toolbar.setNavigationIcon(R.drawable.actionbar_left_btn_exit);
        // The exit icon leads, through the single-click aspect, to isReady.
        toolbar.setNavigationOnClickListener(new SightVideoPluginPlusExitClickListener(this));
        cameraImage = (ImageView) toolbar.findViewById(R.id.img_camara);
        // The camera icon leads, through the single-click aspect, to notifyCameraSwitch.
        cameraImage.setOnClickListener(new SightVideoPluginPlusCameraClickListener(this));
        toolbar.setBackgroundColor(Color.parseColor("#333333"));
        // The toolbar stays hidden until onAttachedToWindow animates it in.
        toolbar.setVisibility(View.INVISIBLE);

        // The host's own toolbar is hidden while this screen exists. OnToolbarInterface is tested
        // first, so it wins when the context is both types.
        if(this.context instanceof OnToolbarInterface) {
            ((OnToolbarInterface) this.context).hideSightToolbar();
        } else if(this.context instanceof BasicToolBarAppComapctActivity) {
            ((BasicToolBarAppComapctActivity) this.context).hideToolbar();
        }
    }

    private void hideToolbarOf(boolean isImmediate) {
        hideToolbar2(isImmediate);
    }

    private void showToolbarOf(boolean isImmediate) {
        showToolbar2(isImmediate);
    }

    /**
     * A static bridge that lets the camera click listener reach the private notify method.
     */
    public static void notifyCameraSwitch(SightVideoPluginContainerViewPlus container) {
        container.notifyCameraSwitchListeners();
    }

    @Override
    public void onAttachedToWindow() {
        // Start callbacks fire before super and end callbacks fire after it, so listeners bracket
        // the attach.
        for (SightVideoContainerView.ContainerPreviewFrameChangeListener l : frameChangeListeners) {
            if (l != null) l.onPreviewToForegroundStart2();
        }

        super.onAttachedToWindow();

        for (SightVideoContainerView.ContainerPreviewFrameChangeListener l : frameChangeListeners) {
            if (l != null) l.onPreviewToForegroundEnd2();
        }

        // Animated show. It needs context to be an Activity for the window flag below.
        showToolbar2(false);
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDetachedFromWindow() {
        for (SightVideoContainerView.ContainerPreviewFrameChangeListener l : frameChangeListeners) {
            if (l != null) l.onPreviewToBackgroundStart2();
        }

        super.onDetachedFromWindow();

        for (SightVideoContainerView.ContainerPreviewFrameChangeListener l : frameChangeListeners) {
            if (l != null) l.onPreviewToBackgroundEnd2();
        }

        // On detach the toolbar is hidden at once, since no animation is needed for a view leaving
        // the screen.
        hideToolbar2(true);
        ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Leaving the screen removes the container, just as the exit button does.
        this.isReady();
    }

    /**
     * Removes this container from its parent and shows the host toolbar again.
     *
     * @return <code>true</code> if the container had a parent, otherwise <code>false</code>.
     */
    @Override
    public boolean isReady() {

        // The host toolbar is restored only when a removal actually happens. A second call finds
        // no parent, returns false and leaves the host untouched.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(SightVideoPluginContainerViewPlus.this);

            if(this.context instanceof OnToolbarInterface)
                ((OnToolbarInterface)this.context).showSightToolbar();
            else if(this.context instanceof BasicToolBarAppComapctActivity)
                ((BasicToolBarAppComapctActivity)this.context).showToolbar();

            return true;
        }

        return false;
    }

    public void addFrameChangeListeners(Collection<SightVideoContainerView.ContainerPreviewFrameChangeListener> listeners) {
        for (SightVideoContainerView.ContainerPreviewFrameChangeListener l : listeners) {
            addFrameChangeListener(l);
        }
    }

    /**
     * Adds a preview frame change listener if it is not registered yet.
     *
     * @param listener preview frame change listener.
     */
    public void addFrameChangeListener(SightVideoContainerView.ContainerPreviewFrameChangeListener listener) {
        if (listener == null) return;
        // The check uses contains, so listeners that compare equal are registered once.
        if (!this.frameChangeListeners.contains(listener)) {
            this.frameChangeListeners.add(listener);
        }
    }

    public void addCameraSwitchListener(SightVideoContainerView.CameraSwitchListener listener) {
        if (listener == null) return;
        if (!this.cameraSwitchListeners.contains(listener)) {
            this.cameraSwitchListeners.add(listener);
        }
    }

    public void addCameraSwitchListeners(Collection<SightVideoContainerView.CameraSwitchListener> listeners) {
        for (SightVideoContainerView.CameraSwitchListener l : listeners) {
            addCameraSwitchListener(l);
        }
    }

    /**
     * Also the setter that ObjectAnimator finds for the "actionBarAlpha" property below. Renaming
     * it stops both toolbar animations.
     */
    public void setActionBarAlpha(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            toolbar.setAlpha(alpha);
        } else {
            // Older platforms scale only the background to 0–255. For example, an alpha of 0.4
            // becomes 102.
            toolbar.getBackground().setAlpha((int) (alpha * 255));
        }
    }

    public void setRecordResultCallback(SightVideoPreviewView.RecordResultCallback callback) {
        // A null callback or a missing preview leaves the preview's current callback as it is.
        if(null!=callback&&null!=previewView){
            previewView.setRecordResultCallback(callback);
        }
    }

    private void showToolbar2(boolean isImmediate) {
        if (isImmediate) {
            toolbar.setVisibility(View.VISIBLE);
        } else {// 1.0 --- 0.4
            // Over 200 ms the alpha falls from 1.0 to 0.4. The toolbar becomes visible at the
            // start and is left at 0.4 alpha when the animation finishes.
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat("actionBarAlpha", 1.f,
                                    .4f)).setDuration(200);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    toolbar.setVisibility(View.VISIBLE);
                    setActionBarAlpha(1.f);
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
            animator.start();
        }
    }

    private void hideToolbar2(boolean isImmediate) {
        if (isImmediate) {
            toolbar.setVisibility(View.INVISIBLE);
        } else {// 0.4 --- 1.0
            // Over 200 ms the alpha rises from 0.4 to 1.0. The toolbar is hidden only at the end.
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat("actionBarAlpha",
                                    .4f, 1.f)).setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbar.setVisibility(View.INVISIBLE);
                    // The alpha is reset so that the next immediate show appears fully opaque.
                    setActionBarAlpha(1.f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animator.start();
        }
    }

    private void notifyCameraSwitchListeners() {
        // Null entries are skipped, since the list is public and may be modified outside the add
        // methods.
        for (SightVideoContainerView.CameraSwitchListener l : cameraSwitchListeners) {
            // Every registered listener receives the switch.
            if (l != null)
                l.onCameraSwitch();
        }
    }

}
