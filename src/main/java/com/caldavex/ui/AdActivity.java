/*
 * Shows a full-screen ad image loaded from CustomDistribution.AD_IMAGE_PATH, with a skip label
 * that counts down once per second and closes the activity when the count reaches zero. onCreate
 * copies the duration, detail URL, third-party URL and share texts from PreferencesWrapper into
 * fields. It then starts a Timer that drives TimerTaskWrap, attaches CloseAdClickListener to the
 * skip label and attaches OpenAdClickListener to the image. The listeners read those fields back
 * through the static accessors at the end of the class. The countdown is a static field, so every
 * instance and TimerTaskWrap share it.
 */
package com.caldavex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.caldavex.R;
import com.caldavex.remote.others.Ad;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告界面
 */

public class AdActivity extends BasicAppComapctActivity {
    public static boolean enabled = true;
    public static final String CHECK_DATE_KEY = "ad_page_check_date";
    public static final String DOWNLOAD_URL_KEY = "ad_page_download_url";
    public static final String DURATION_KEY = "ad_page_duration";
    public static final String DETAIL_URL_KEY = "ad_page_detail_url";
    public static final String THIRD_PART_URL_KEY = "ad_page_third_part_url";

    public static final String THIRD_PART_SHARE_TITLE_KEY = "ad_page_third_part_share_title";
    public static final String THIRD_PART_SHARE_CONTENT_KEY = "ad_page_third_part_share_content";
    public static final String THIRD_PART_SHARE_IMG_KEY = "ad_page_third_part_share_img";

    /**
     * Starts at 5. onCreate overwrites it only when the stored duration is positive, and
     * TimerTaskWrap decrements it in place, so the value carries over between instances within the
     * process.
     */
    public static int countdownSeconds = 5;
    public TextView skipView;
    public String detailUrl;
    public String thirdPartUrl;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    /**
     * Raised by OpenAdClickListener only when both the detail URL and the third-party URL are
     * non-empty, and sent to the web page as its post data.
     */
    public int clickCount;
    public Timer countdownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.warn("LauncherUI","AdActivity onCreate:"+System.currentTimeMillis());
        setResigterOfflineBroadcast(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity);
        ImageView imageView = (ImageView) findViewById(R.id.img_welcome);
        skipView = (TextView) findViewById(R.id.tv_time);
        skipView.setVisibility(View.VISIBLE);
        // The label shows the current countdown before the stored duration is read below; the
        // timer's first tick runs at once and rewrites the label with the updated value.
        skipView.setText(getResources().getString(R.string.txt_ad_skip, "" + countdownSeconds));
        skipView.setVisibility(View.VISIBLE);
        // loadAdImage calls finish() when no bitmap is available, but finish() does not return
        // from onCreate, so the steps below still run.
        loadAdImage(imageView);
        // A stored value of zero or below leaves the current countdown in place.
        int duration = PreferencesWrapper.getInstance(this).getInt(DURATION_KEY);
        if (duration > 0) {
            countdownSeconds = duration;
        }
        detailUrl = PreferencesWrapper.getInstance(this).getString(DETAIL_URL_KEY);
        thirdPartUrl = PreferencesWrapper.getInstance(this).getString(THIRD_PART_URL_KEY);

        shareTitle = PreferencesWrapper.getInstance(this).getString(THIRD_PART_SHARE_TITLE_KEY);
        shareContent = PreferencesWrapper.getInstance(this).getString(THIRD_PART_SHARE_CONTENT_KEY);
        shareImageUrl = PreferencesWrapper.getInstance(this).getString(THIRD_PART_SHARE_IMG_KEY);

        countdownTimer = new Timer();
        // With zero delay and a 1000 ms period, the first tick runs immediately and the rest
        // follow once per second on the Timer's thread; each tick posts its view work to the UI
        // thread.
        countdownTimer.schedule(new TimerTaskWrap(this, skipView), 0, 1000);
        skipView.setOnClickListener(new CloseAdClickListener(this));
        imageView.setOnClickListener(new OpenAdClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks, so the task stops posting work for this destroyed
        // activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    private void loadAdImage(ImageView imageView) {
        // A null bitmap leaves nothing to show, so the activity closes instead of showing an empty
        // page.
        Bitmap bitmap = HttpMessageUtils.loadBitmap(CustomDistribution.AD_IMAGE_PATH);
        if (bitmap != null) {
            imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }else {
            finish();
        }
    }


    /**
     * Delegates entirely to Ad.loadAd; nothing in this class calls it.
     */
    public static void openAd(Context context) {
        Ad.loadAd(context);
    }


    // 每秒在主线程倒计时一次，到零时关闭广告页
    public static class TimerTaskWrap extends TimerTask {
        /**
         * Weak references let the activity and the label be collected while the Timer still holds
         * this task; each tick checks both before posting.
         */
        public WeakReference<Activity> activityRef;
        public WeakReference<TextView> skipViewRef;

        public TimerTaskWrap(Activity activity, TextView skipView) {
            this.activityRef = new WeakReference<>(activity);
            this.skipViewRef = new WeakReference<>(skipView);
        }

        @Override
        public void run() {
            if (activityRef.get() != null && skipViewRef.get() != null) {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with a countdown of 3: ticks one to three show 3, 2 and 1,
                        // decrementing after each. The fourth tick sees 0, cancels the task, hides
                        // the label and finishes the activity.
                        if (getCountdown() == 0) {
                            cancel();
                            skipViewRef.get().setVisibility(View.GONE);
                            activityRef.get().finish();
                        }else {
                            skipViewRef.get().setText(activityRef.get().getResources().getString(R.string.txt_ad_skip, "" + getCountdown()));
                            // A negative count stops the timer and hides the label without
                            // finishing the activity; the count is still decremented once more.
                            if (getCountdown() < 0) {
                                cancel();
                                skipViewRef.get().setVisibility(View.GONE);
                            }
                            decrementCountdown();
                        }
                    }
                });
            }
        }
    }


    /**
     * These static accessors return the fields filled in onCreate; OpenAdClickListener uses them
     * to build its web request.
     */
    public static String getDetailUrl(AdActivity activity) {
        return activity.detailUrl;
    }

    public static String getThirdPartUrl(AdActivity activity) {
        return activity.thirdPartUrl;
    }

    public static int getClickCount(AdActivity activity) {
        return activity.clickCount;
    }

    /**
     * Returns the value before the increment, as postfix ++ does; the caller here ignores the
     * result.
     */
    public static int incrementClickCount(AdActivity activity) {
        return activity.clickCount++;
    }

    public static String getShareTitle(AdActivity activity) {
        return activity.shareTitle;
    }

    public static String getShareContent(AdActivity activity) {
        return activity.shareContent;
    }

    public static String getShareImageUrl(AdActivity activity) {
        return activity.shareImageUrl;
    }

    public static int getCountdown() {
        return countdownSeconds;
    }

    /**
     * Returns the count before the decrement; TimerTaskWrap ignores the result and rereads it
     * through getCountdown.
     */
    public static int decrementCountdown() {
        return countdownSeconds--;
    }
}
