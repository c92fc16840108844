/*
 * Shows one recorded voice clip inside a host screen and lets the user add, preview or clear it.
 * With no existing file it shows an add button; after an audio and storage permission check, that
 * button launches VoiceRecorderActivity for a result. The returned path and duration are stored in
 * fields, and refreshViews switches the layout to the clip view. Clicks pass through
 * SingleClickAspect as around advice before handleClick dispatches them by view id. Path, duration
 * and the deletable flag survive recreation through onSaveInstanceState and onViewStateRestored,
 * and click listeners are attached only between onResume and onPause.
 */
package com.daldaren.basicres.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 显示一段语音的Fragment。
 * 实际由跟它绑定的VoiceRecorderActivity录制音频文件。
 */
public class VoiceRecordFragment extends BasicNoToolBarFragment implements View.OnClickListener {


    public static final String TAG = "VoiceRecordFragment";

    /**
     * These keys are used in VoiceRecorderActivity's result Intent and again for this fragment's
     * saved state, so both sides must keep the same strings.
     */
    public static final String KEY_AUDIO_FILE_PATH = "audio_file_path";
    public static final String KEY_AUDIO_FILE_TIME = "audio_file_time_interconst val";
    /**
     * Carries the host activity's class name to the recorder, which uses it to address its result
     * Intent.
     */
    public static final String KEY_CONTEXT_CLASS = "context_class";

    private static final String KEY_DELETABLE = "deletable";

    public static final int REQUEST_RECORD = 1001;

    /**
     * Set in onAttach and cleared in onDetach; shareAudio and startRecordActivity do nothing while
     * it is null.
     */
    public Activity activity;

    public View rootView;
    public View addView;
    public View recordView;
    public TextView timerText;
    public ImageView deleteView;
    public LinearLayout recordLayout;

    /**
     * A clip counts as present only while this path is non-empty and the file exists on disk (see
     * hasAudioFile).
     */
    public String audioFilePath;
    public long audioDuration;
    public boolean deletable = false;

    /**
     * The values go straight into fields, not into the arguments Bundle, so after recreation they
     * come back only through onSaveInstanceState and onViewStateRestored.
     */
    public static VoiceRecordFragment newInstance(String audioFilePath,
                                                  long audioDuration, boolean deletable) {
        VoiceRecordFragment fragment = new VoiceRecordFragment();
        fragment.audioFilePath = audioFilePath;
        fragment.audioDuration = audioDuration;
        fragment.deletable = deletable;
        return fragment;
    }

    /**
     * Only the path is read from arguments, and only a non-empty one replaces the current field;
     * duration and deletable are left as they are.
     */
    private void initArguments() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            String audioFilePath = bundle.getString(KEY_AUDIO_FILE_PATH);
            if (!TextUtils.isEmpty(audioFilePath)) {
                this.audioFilePath = audioFilePath;
            }
        }
    }

    private void initViews() {
        addView = rootView.findViewById(R.id.voice_record_fragment_add);

        recordView = rootView.findViewById(R.id.voice_record_fragment_record);
        timerText = (TextView) rootView.findViewById(R.id.voice_record_fragment_timer);

        deleteView = (ImageView) rootView.findViewById(R.id.voice_record_fragment_delete);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.voice_record_llty);
    }

    /**
     * Needs initViews to have run first. With a clip, the add button is hidden, the recording row
     * shows the formatted duration, and the delete icon is turned on only when deletable is true.
     */
    private void refreshViews() {
        if (hasAudioFile()) {
            addView.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            timerText.setText(DateUtils.formatVoiceDuration(audioDuration));
            recordLayout.setVisibility(View.VISIBLE);
            if (deletable) {
                deleteView.setVisibility(View.VISIBLE);
            }
        } else {
            addView.setVisibility(View.VISIBLE);
            recordView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
        }
    }

    // 预览当前录制的语音。
    private void shareAudio() {
        // The preview is skipped while the fragment is detached.
        if (activity != null) {
            ShareModuleUtils.openVoiceRecordPreview(audioFilePath, audioDuration);
        }
    }

    private void startRecordActivity() {
        // Without audio and storage permission only a toast is shown. The recorder opens only when
        // attached and deletable, and its result returns to onActivityResult under REQUEST_RECORD.
        if (!ContactsPermission.hasAudioAndStoragePermission(getActivity())) {
            ToastHelper.show(getActivity(), R.string.permission_record_audio);
            return;
        }
        if (activity != null && deletable) {
            Intent intent = new Intent(activity, VoiceRecorderActivity.class);
            intent.putExtra(KEY_CONTEXT_CLASS, activity.getClass().getName());
            startActivityForResult(intent, REQUEST_RECORD);
        }
    }

    private void clearAudio() {
        // Forgets the clip without deleting its file; a non-deletable fragment ignores the
        // request.
        if (deletable) {
            audioFilePath = null;
            audioDuration = 0;
            refreshViews();
        }
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.info(TAG, "onActivityResult Called requestCode=" + requestCode + "  resultCode=" + resultCode);
        // Any other request code, or a cancelled result, goes to the superclass.
        if (REQUEST_RECORD == requestCode && Activity.RESULT_OK == resultCode) {

            String audioFilePath = data.getStringExtra(KEY_AUDIO_FILE_PATH);
            // An empty returned path keeps the previous one.
            if (!TextUtils.isEmpty(audioFilePath)) {
                this.audioFilePath = audioFilePath;
            }

            // The duration is always overwritten, so a missing extra sets it to 0. The recorder
            // sends whole seconds (recordDuration/1000), so a 4700 ms take arrives as 4.
            long interval = data.getLongExtra(KEY_AUDIO_FILE_TIME, 0);
            audioDuration = interval;

            Log.info(TAG, "PATH:" + audioFilePath + "  interval=" + interval);

            refreshViews();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Wraps the click as an AspectJ join point and hands it to SingleClickAspect's around
            // advice. handleClick runs only when that advice proceeds into the closure, which
            // holds this fragment, the view and the join point.
            JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_ON_CLICK, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new VoiceRecordFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voice_record, container, false);
        // Order matters: arguments are read first so the first refresh sees their path, and the
        // views must be found before refreshViews touches them.
        initArguments();
        initViews();
        refreshViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        if(rootView!=null){
        rootView.setOnClickListener(null);}
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners live only while resumed, so no click reaches handleClick while the fragment is
        // paused.
        addView.setOnClickListener(null);
        deleteView.setOnClickListener(null);
        recordView.setOnClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        addView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        recordView.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Path and duration are saved only when the file still exists; the deletable flag is saved
        // every time.
        if (hasAudioFile()) {
            outState.putString(KEY_AUDIO_FILE_PATH, audioFilePath);
            outState.putLong(KEY_AUDIO_FILE_TIME, audioDuration);
        }
        outState.putBoolean(KEY_DELETABLE, deletable);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            String liveAudioRecordFilePath = savedInstanceState.getString(KEY_AUDIO_FILE_PATH);
            long interval = savedInstanceState.getLong(KEY_AUDIO_FILE_TIME, 0);
            // Path and duration are restored together, and only when the saved path is non-empty.
            if (!TextUtils.isEmpty(liveAudioRecordFilePath)) {
                audioFilePath = liveAudioRecordFilePath;
                audioDuration = interval;
            }
            // The current value is the fallback, so a Bundle without the key keeps it.
            deletable = savedInstanceState.getBoolean(KEY_DELETABLE, deletable);
            refreshViews();
        }
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public boolean hasAudioFile() {
        // Checks the file system on every call, so a clip deleted elsewhere makes the next refresh
        // show the add button.
        return !TextUtils.isEmpty(audioFilePath) && new File(audioFilePath).exists();
    }

    public boolean isDeletable() {
        return deletable;
    }

    /**
     * Static description of onClick used to build each click's join point; the static initializer
     * below fills it before any click.
     */
    public static JoinPoint.StaticPart JOIN_POINT_ON_CLICK;

    public static void initJoinPoints() {
        Factory factory = new Factory("VoiceRecordFragment.java", VoiceRecordFragment.class);
        JOIN_POINT_ON_CLICK = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1",
                "onClick", "com.daldaren.basicres.ui.circle.VoiceRecordFragment", "android.view.View", "v",
                "", "void"), 166);
    }

    static {
        initJoinPoints();
    }

    public static final void handleClick(VoiceRecordFragment fragment,
                                         View v, JoinPoint joinPoint) {
        // Runs once the aspect lets the click through. The add button launches the recorder, the
        // clip row opens the preview, and the delete icon clears the clip; other ids are ignored.
        int vid = v.getId();
        if (vid == R.id.voice_record_fragment_add) {
            fragment.startRecordActivity();
        } else if (vid == R.id.voice_record_fragment_record) {
            fragment.shareAudio();
        } else if (vid == R.id.voice_record_fragment_delete) {
            fragment.clearAudio();
        }
    }

    // 不经声明地重新抛出受检异常。
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call in onClick, T is inferred as RuntimeException, so the unchecked cast lets
        // any Throwable, checked ones included, leave unchanged. The return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
