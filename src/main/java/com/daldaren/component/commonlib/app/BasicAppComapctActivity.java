/*
 * Base activity that keeps a static weak registry of live instances so that an entrance screen can
 * finish them all. It also applies a stored font scale to resources, pairs offline-broadcast
 * registration with resume and pause, and routes activity results. onCreate registers each
 * instance under its hashCode and onDestroy removes it. Finishing an instance whose simple class
 * name is in its own entrance set finishes every registered one. Results carrying
 * INLINE_REQUEST_CODE go to the single listener, and every other code is passed to each fragment
 * of the support fragment manager.
 */
package com.daldaren.component.commonlib.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldaren.component.commonlib.skinlibrary.base.SkinBaseActivity;
import com.daldaren.component.commonlib.ui.offline.OfflineBroadcastManager;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class BasicAppComapctActivity extends SkinBaseActivity {

    public final static String THIS_FILE = "BasicAppComapctActivity";
    public static final boolean DEBUG = false;
    /**
     * Shared by all instances and keyed by hashCode(). The weak references keep the map from
     * holding finished activities in memory, and entries whose referent is gone are skipped when
     * clearing.
     */
    public static HashMap<Integer, WeakReference<BasicAppComapctActivity>> activities = new HashMap<Integer, WeakReference<BasicAppComapctActivity>>();
    public static final int INLINE_REQUEST_CODE = 1221;
    /**
     * Per-instance set of simple class names. finish() compares only this instance's own simple
     * name against it, so an activity must add its own name here for its finish to close all the
     * others.
     */
    public HashSet<String> entranceActivityNames = new HashSet<String>();
    /**
     * Read through the getter in both onResume and onPause, so register and unregister stay paired
     * only if the value is the same at both points.
     */
    public boolean isResigterOfflineBroadcast = true;
    public interface ActivityResultListener {
        public void onResult(int requestCode,int resultCode,Intent data);
    }

    @Nullable
    public BasicAppComapctActivity.ActivityResultListener listener;

    public void addEntranceActivityName(String entranceActivityName) {
        entranceActivityNames.add(entranceActivityName);
    }

    public void removeEntranceActivityName(String entranceActivityName) {
        entranceActivityNames.remove(entranceActivityName);
    }

    /**
     * Adds the fragment into the window's content view. commit() schedules the transaction rather
     * than running it at once.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
    }

    /**
     * Image span for menu titles that can center the drawable on the text's ascent-to-descent band
     * instead of placing it at the line bottom.
     */
    public class CustomImageSpan extends ImageSpan {
        public static final int CENTER_ALIGNMENT = 2;

        public CustomImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        public CustomImageSpan(Drawable d, int verticalAlignment) {
            super(d, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {

            Drawable drawable = getDrawable();
            canvas.save();
            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            // By default the drawable's bottom sits on the line bottom, and baseline alignment
            // lifts it further by the font descent.
            int transY = bottom - drawable.getBounds().bottom;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= metricsInt.descent;
            } else if (mVerticalAlignment == CENTER_ALIGNMENT) {
                // The midpoint of ascent and descent around baseline y, minus half the drawable
                // height. For example, y 50, ascent -30, descent 8 and drawable bottom 20 give (58
                // + 20) / 2 - 10 = 29.
                transY = (y + metricsInt.descent + y + metricsInt.ascent) / 2
                        - drawable.getBounds().bottom / 2;
            }
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // When fm is null only the width is returned; otherwise the line metrics are
            // overwritten so the line height fits around the drawable.
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

                // center the drawable around a quarter of the font height
                int fontHeight = pfm.bottom - pfm.top;
                int drHeight = rect.bottom - rect.top;

                int centerY = drHeight / 2;

                int top = centerY - fontHeight / 4;
                int bottom = centerY + fontHeight / 4;

                // Example: a drawable 40 high and a font 48 high give centerY 20, top 8 and bottom
                // 32, so ascent and top become -32 and bottom and descent become 8.
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The width is the right bound, which equals the drawable width only when its bounds
            // start at 0, as updateMenuWithIcon sets them.
            return rect.right;
        }
    }

    public void updateMenuWithIcon(@NonNull final MenuItem item, final int resIcon) {
        // The "*" at index 0 is a placeholder that the image span draws over, and the two spaces
        // separate the icon from the title text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append("*")
                .append("  ")
                .append(item == null ? "" : item.getTitle());
        if (item != null && item.getIcon() != null &&
                item.getIcon().getConstantState() != null) {
            // A new drawable is made from the icon's constant state, so the bounds set here apply
            // to that copy. The title is left unchanged when the icon or its constant state is
            // missing.
            Drawable wrapped = item.getIcon().getConstantState().newDrawable();
            wrapped.setBounds(0, 0, wrapped.getIntrinsicWidth(), wrapped.getIntrinsicHeight());
            CustomImageSpan imageSpan = new CustomImageSpan(wrapped, CustomImageSpan.CENTER_ALIGNMENT);
            spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(spannableStringBuilder);
        }
    }


    public void clearAllSherlockFragmentActivities() {
        // The map is copied and cleared before finishing because each finish() can re-enter this
        // method from another entrance activity. The nested call then sees an empty map, and
        // iteration over the copy is not disturbed.
        HashMap<Integer, WeakReference<BasicAppComapctActivity>> activitiesToDestroy
                = new HashMap<Integer, WeakReference<BasicAppComapctActivity>>(activities);

        activities.clear();
        for (WeakReference<BasicAppComapctActivity> act : activitiesToDestroy.values()) {
            BasicAppComapctActivity activity = null;
            if (act != null) {
                activity = act.get();
            }
            // Activities already finishing are skipped, so finish() and its entrance check are not
            // run again for them.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed by hashCode(), which is identity-based unless a subclass overrides it. onDestroy
        // removes the same key.
        activities.put(hashCode(), new WeakReference<BasicAppComapctActivity>(this));
    }

    public void finish() {
        super.finish();
        if (entranceActivityNames.contains(getClass().getSimpleName())) {
            clearAllSherlockFragmentActivities();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        activities.remove(hashCode());
    }

    public void onStop() {
        super.onStop();
    }

    public void hiddenSoft(){
        InputMethodUtils.hideSoftInput(this, getWindow().getDecorView());
    }

    @Override
    public Resources getResources() {
        // The preference is read on every call. When Compatibility.isCompatible(23) is false, the
        // scale is written into the resources' configuration and pushed with updateConfiguration;
        // otherwise attachBaseContext has already applied it.
        float fontSize = getFontSize(this);
        Resources resources = super.getResources();
        if (!Compatibility.isCompatible(23)) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontSize;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        float fontSize = getFontSize(newBase);
        Configuration configuration;
        // When compatible, the base context is replaced by a configuration context carrying the
        // stored font scale; otherwise the scale is applied later in getResources.
        if (Compatibility.isCompatible(23)) {
            configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = fontSize;
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    private float getFontSize(Context context) {
        return PreferencesWrapper.getInstance(context).getFontScale();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        InputMethodUtils.hideSoftInput(this, getWindow().getDecorView());
        if (isResigterOfflineBroadcast()){
            OfflineBroadcastManager.unregisterOfflineBroadcast(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResigterOfflineBroadcast()){
            OfflineBroadcastManager.registerOfflineBroadcast(this);
        }
    }

    public boolean isResigterOfflineBroadcast() {
        return isResigterOfflineBroadcast;
    }

    public void setResigterOfflineBroadcast(boolean resigterOfflineBroadcast) {
        isResigterOfflineBroadcast = resigterOfflineBroadcast;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       
           // Only INLINE_REQUEST_CODE is delivered to the listener, and when none is set the
           // result is only logged.
           if (requestCode == INLINE_REQUEST_CODE) {
            if (listener != null) {
                listener.onResult(requestCode,resultCode,data);
            } else {
                Log.info(THIS_FILE, "onActivityResult listener is null");
            }
        } else {
            // Every other code is forwarded to each fragment currently held by the support
            // fragment manager.
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fmlist = fm.getFragments();
            if(fmlist!=null) {
                for (Fragment fragment : fmlist) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        // A null argument is ignored, so this setter cannot clear a listener that is already set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public int getToolBarId(){
        return 0;
    }
}
