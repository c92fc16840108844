/*
 * Shows the user preferences screen: check boxes for call recording, status-bar icon, earpiece
 * playback and live-video decoding, plus pickers for video auto-download and recording quality.
 * onCreate loads the stored values into the views and snapshots the two call-related flags. The
 * pickers save a choice at once, while check box states are written back only in onDestroy.
 * onDestroy compares the two flags with the snapshot and sends the sipRequestRestartAction
 * broadcast if either changed. A fast rightward swipe on the root layout closes the screen.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click listener for the two picker rows and as its own touch listener for the
 * swipe gesture.
 */
public class BasicParamsPrefersActivity extends BasicToolBarAppComapctActivity implements View.OnTouchListener,View.OnClickListener {
    public static final String TAG = "BasicParamsPrefersActivity";
    /**
     * Filled once by initStaticParts when the class loads and shared by every onClick call.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    
    public CheckBox autoRecordCallsCheckBox;
    public CheckBox displayIconInStatusBarCheckBox;
    public CheckBox audioImplementationCheckBox;
    public CheckBox audioPlayEarpieceCheckBox;
    public CheckBox liveCodecSwitcher;
    public TextView liveCodecSwitcherDesc;
    public TextView videoAutoDownloadTextView;
    public View videoAutoDownloadRootLayout;
    // 视频录制质量
    public View videoRecordQualityRootLayout;
    public TextView videoRecordQualityValue;

    /**
     * Snapshot of auto_record_calls and icon_in_status_bar, taken at the end of onCreate;
     * onDestroy compares against it.
     */
    public HashMap<String, Boolean> savedSettings = new HashMap<>();
    /**
     * Raw screen x at ACTION_DOWN and at the latest ACTION_MOVE; raw coordinates keep the offset
     * independent of where the touched view sits.
     */
    public float touchDownX,touchX;

    static {
        initStaticParts();
    }

    /**
     * Builds the onClick join-point descriptor; the static block calls it, so it exists before any
     * click arrives.
     */
    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("BasicParamsPrefersActivity.java", BasicParamsPrefersActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.prefs.user.BasicParamsPrefersActivity",
                "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public int getLayoutId() {
        return R.layout.basic_parameters_preferences;
    }

    @Override
    public int getTitleStringId() {
        return R.string.user_prefs;
    }

    // Routes the click through SingleClickAspect before running onClickBody.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            // aroundClick receives a closure over this activity, the view and the join point;
            // whether onClickBody then runs is decided by the aspect.
            aspect.aroundClick(new BasicParamsPrefersActivityAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick as is rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static and given the activity explicitly; only the two picker rows have an action, and any
     * other id does nothing.
     */
    public static final void onClickBody(BasicParamsPrefersActivity activity, View v, JoinPoint point) {
        int id = v.getId();
        if(id == R.id.video_auto_download_root_layout){
            activity.showVideoAutoDownloadDialog();
        }else if (id == R.id.video_record_quality_root_layout) {
            activity.showVideoRecordQualityDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        autoRecordCallsCheckBox.setChecked(CoreConfig.Common.isAutoRecorderCall());
        displayIconInStatusBarCheckBox.setChecked(CoreConfig.Common.isIconInStatusBar());
        audioPlayEarpieceCheckBox.setChecked(PreferencesWrapper.getInstance(this, CommonConfig.IM.INSTANCE).getBoolean("play_audio_using_earpiece"));

        // The stored flag means hardware decoding while a checked switch means software, so the
        // value is inverted here and inverted back in onDestroy.
        final boolean isCodec = PreferencesWrapper.getInstance(this, CommonConfig.LiveVideo.INSTANCE).getBoolean("live_decode_hardcode");
        final boolean softCodec = !isCodec;
        liveCodecSwitcher.setChecked(softCodec);
        // The listener is registered after setChecked, so the initial state does not fire it; that
        // is why the description is set separately below.
        liveCodecSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liveCodecSwitcherDesc.setText(!isChecked ? R.string.live_decode_hardware : R.string.live_decode_software);
            }
        });
        liveCodecSwitcherDesc.setText(softCodec ? R.string.live_decode_software : R.string.live_decode_hardware);
        String[] autoDownloadDisplayValues = getResources().getStringArray(R.array.video_auto_download_array);
        String oldAutoDownloadPref = CoreConfig.Common.isVideoAutoDownload();
        // Defaults to row 1 when the stored value is null or unrecognised. For example, "never"
        // gives 2, and any unmatched value shows the same row as only_wifi.
        int index = 1;
        if("wifi_or_34g".equals(oldAutoDownloadPref)){
            index = 0;
        }else if("only_wifi".equals(oldAutoDownloadPref)){
            index = 1;;
        }else if("never".equals(oldAutoDownloadPref)){
            index = 2;
        }
        videoAutoDownloadTextView.setText(autoDownloadDisplayValues[index]);
        // Must run after the stored flags are loaded; the snapshot reads CoreConfig again rather
        // than the check boxes.
        saveInitialSettings();
    }

    private void saveInitialSettings() {
        savedSettings.put("auto_record_calls", CoreConfig.Common.isAutoRecorderCall());
        savedSettings.put("icon_in_status_bar", CoreConfig.Common.isIconInStatusBar());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        boolean atLeastOneChange = false;
        
        // Every check box is written back below, changed or not; only the two call-related values
        // also go into newConfig for the change check.
        HashMap<String, Boolean> newConfig = new HashMap<>();
        // General
        CoreConfig.Common.setAutoRecorderCall(autoRecordCallsCheckBox.isChecked());
        newConfig.put("auto_record_calls", autoRecordCallsCheckBox.isChecked());
        CoreConfig.Common.setIconInStatusBar(displayIconInStatusBarCheckBox.isChecked());
        newConfig.put("icon_in_status_bar", displayIconInStatusBarCheckBox.isChecked());

        // Media
        PreferencesWrapper.getInstance(this, CommonConfig.IM.INSTANCE).putBoolean("play_audio_using_earpiece", audioPlayEarpieceCheckBox.isChecked());
        // Stores the inverse of the switch, matching the inversion done in onCreate.
        PreferencesWrapper.getInstance(this, CommonConfig.LiveVideo.INSTANCE).putBoolean("live_decode_hardcode", !liveCodecSwitcher.isChecked());

        // check whether any of the general settings has changed
        Iterator<Map.Entry<String, Boolean>> iterator = savedSettings.entrySet().iterator();

        // Pairs the two maps' entries by position, which lines up because both HashMaps get the
        // same two keys in the same order. For example, saved {record false, icon true} against
        // new {false, false} finds the icon mismatch and stops.
        for (Map.Entry<String, Boolean> newes : newConfig.entrySet()) {
            if (!iterator.hasNext()) {
                break;
            }
            Map.Entry<String, Boolean> old = iterator.next();
            if (!old.getValue().equals(newes.getValue())) {
                atLeastOneChange = true;
                break;
            }
        }

        // Only the two snapshotted flags trigger the restart; earpiece and codec changes never do.
        if (atLeastOneChange) {
            sendBroadcast(new Intent(SipManager.sipRequestRestartAction));
        }
    }


    private void bindViews() {
        autoRecordCallsCheckBox = (CheckBox) findViewById(R.id.auto_record_calls_chckbox);
        displayIconInStatusBarCheckBox = (CheckBox) findViewById(R.id.display_icon_in_status_bar_chckbox);
        audioImplementationCheckBox = (CheckBox) findViewById(R.id.audio_implementation_chckbox);
        audioPlayEarpieceCheckBox = (CheckBox) findViewById(R.id.audio_play_earpiece_chckbox);
        liveCodecSwitcher = (CheckBox) findViewById(R.id.live_codec_switcher);
        liveCodecSwitcherDesc = (TextView) findViewById(R.id.live_codec_switcher_desc);
        videoAutoDownloadRootLayout = findViewById(R.id.video_auto_download_root_layout);
        videoRecordQualityRootLayout = findViewById(R.id.video_record_quality_root_layout);
        videoAutoDownloadTextView = (TextView) findViewById(R.id.videoAutoDownloadTextView);
        findViewById(R.id.video_auto_download_root_layout).setOnClickListener(this);
        findViewById(R.id.video_record_quality_root_layout).setOnClickListener(this);
        findViewById(R.id.basic_parameters_preferences_layout).setOnTouchListener(this);
    }
    private void showVideoAutoDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_auto_download_when_wifi_34G);
        final String[] autoDownloadDisplayValues = getResources().getStringArray(R.array.video_auto_download_array);
        // The stored mode is read fresh rather than reusing onCreate's index, so the preselected
        // row reflects a choice made earlier in this session.
        String oldAutoDownloadPref = CoreConfig.Common.isVideoAutoDownload();
        int selectIndex = 1;
        if("wifi_or_34g".equals(oldAutoDownloadPref)){
            selectIndex = 0;
        }else if("only_wifi".equals(oldAutoDownloadPref)){
            selectIndex = 1;;
        }else if("never".equals(oldAutoDownloadPref)){
            selectIndex = 2;
        }
        builder.setSingleChoiceItems(R.array.video_auto_download_array, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows 0 to 2 map to the three stored modes; any other index keeps the only_wifi
                // default. The choice is saved immediately, unlike the check boxes.
                String showMode = "only_wifi";
                switch (which){
                    case 0:
                        showMode = "wifi_or_34g";
                        break;
                    case 1:
                        showMode = "only_wifi";
                        break;
                    case 2:
                        showMode = "never";
                        break;
                }
                //保存配置
                CoreConfig.Common.setVideoAutoDownload(showMode);
                // which indexes the same array the dialog lists, so the label matches the tapped
                // row.
                videoAutoDownloadTextView.setText(autoDownloadDisplayValues[which]);
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showVideoRecordQualityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_record_quality);
        final String[] qualityOptions = getResources().getStringArray(R.array.video_record_quality_array);
        // Follows the auto-download picker's pattern, but the value is stored under
        // video_record_quality in the IM preferences; a null or unknown value preselects row 1,
        // quality_normal.
        String oldRecordVideoQuality = PreferencesWrapper.getInstance(this, CommonConfig.IM.INSTANCE).getString("video_record_quality");
        int selectIndex = 1;
        if("quality_high".equals(oldRecordVideoQuality)){
            selectIndex = 0;
        }else if("quality_normal".equals(oldRecordVideoQuality)){
            selectIndex = 1;;
        }else if("quality_low".equals(oldRecordVideoQuality)){
            selectIndex = 2;
        }
        builder.setSingleChoiceItems(R.array.video_record_quality_array, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String videoQuality = "quality_normal";
                switch (which) {
                    case 0:
                        videoQuality = "quality_high";
                        break;
                    case 1:
                        videoQuality = "quality_normal";
                        break;
                    case 2:
                        videoQuality = "quality_low";
                        break;
                }
                //保存配置
                PreferencesWrapper.getInstance(BasicParamsPrefersActivity.this, CommonConfig.IM.INSTANCE).putString("video_record_quality", videoQuality);
                // The null check lets this work whether or not the value view has been bound; the
                // length check keeps which inside the options array.
                if (videoRecordQualityValue != null && qualityOptions != null && qualityOptions.length > which) {
                    videoRecordQualityValue.setText(qualityOptions[which]);
                }
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is fed to the velocity tracker before the action switch, so the velocity
        // read on ACTION_MOVE includes the current sample.
        SwipeBackUtils.trackMovement(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                int xOffset = (int)(touchX-touchDownX);
                int velocityX = SwipeBackUtils.getHorizontalVelocity();
                // Closes only on a rightward drag of more than 150 px that is also fast enough.
                // For example, 200 px at velocity 250 closes, while 200 px at 150 does not.
                if(xOffset > 150 && velocityX > 200){
                    finish();
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                }
                break;
            case MotionEvent.ACTION_UP:
                SwipeBackUtils.releaseTracker();
                break;
        }
        // Returns true for every event, including ACTION_DOWN, which keeps MOVE and UP events
        // coming to this listener.
        return true;
    }

    // Rethrows a throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable itself propagates; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
