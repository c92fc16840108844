/*
 * Hosts the privacy settings screen, where the activity attaches one PrivacyFragment. The fragment
 * binds a checkbox that switches the lock pattern, a row that reopens the pattern screen, and a
 * swipe-right gesture that closes the screen. Checking the box stores the switch as false and
 * starts the pattern screen for a result. onActivityResult passes that result to
 * PrivacySettingsUtils, whose callback either stores the switch as true or unchecks the box.
 */
package com.caldavex.ui.prefs.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.SwipeBackUtils;
import com.caldavex.R;
import com.caldavex.app.CloudApplicationLike;

/**
 * 隐私设置
 *
 */
public class PrivacyMainActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "PrivacyMainActivity";
    public static final boolean DEBUG = true;

    public static class PrivacyFragment extends BasicNoToolBarFragment implements View.OnTouchListener {


        public View patternLayout;
        public CheckBox patternCheckBox;

        public View patternChooseLayout;
        public PreferencesWrapper preferences;

        /**
         * Unchecking here fires the checkbox listener, which stores false and hides the choose
         * row.
         */
        public void setPatternChecked(boolean isChecked){
            patternCheckBox.setChecked(isChecked);
        }

        public float downX;
        public float lastX;
        /**
         * Created with the fragment and reused; it is attached to the choose row only while the
         * switch is shown as on.
         */
        public View.OnClickListener chooseClickListener = new ChooseClickListener(this);

        public static PrivacyFragment newInstance(){
            return new PrivacyFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.privacy_settings, null);
            patternLayout = view.findViewById(R.id.privacy_turn_on_pattern_layout);
            patternCheckBox = (CheckBox) view.findViewById(R.id.privacy_turn_on_pattern_chckbox);
            patternChooseLayout = view.findViewById(R.id.privacy_pattern_choose_layout);
            preferences = PreferencesWrapper.getInstance(getActivity());
            // Reads the stored switch, off by default, and mirrors it on the checkbox and the
            // choose row; this runs before the listener is attached, so restoring the state does
            // not start the pattern screen.
            boolean isChecked = preferences.getBoolean(PrivacySettingsUtils.TURN_ON_LOCK_PATTERN_KEY, false);
            patternCheckBox.setChecked(isChecked);
            setPatternChooseVisible(isChecked);

            patternCheckBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // The write and the visibility change happen for both states;
                            // unchecking leaves the stored switch false and detaches the choose
                            // row.
                            preferences.setBoolean(PrivacySettingsUtils.TURN_ON_LOCK_PATTERN_KEY, isChecked);
                            setPatternChooseVisible(isChecked);
                            if (isChecked) {
                                // 先关闭开关，设置手势密码成功后再打开
                                preferences.setBoolean(PrivacySettingsUtils.TURN_ON_LOCK_PATTERN_KEY, false);
                                // The true flag sends the result back to the host activity under
                                // REQUEST_CODE_SET_PATTERN, where onOk or onCanceled settles the
                                // switch.
                                PrivacySettingsUtils.startLockPattern(getActivity(), true);
                            }
                        }
                    });
            view.findViewById(R.id.privacy_settings_layout).setOnTouchListener(this);

            return view;
        }
        /**
         * When checked and a pattern is already saved, also calls patternUnlocked(true) on the
         * application object; an empty saved pattern skips that call.
         */
        private void setPatternChooseVisible(boolean isChecked) {
            if (isChecked) {
                CloudApplicationLike app = CloudApplicationLike.getInstance();
                String pattenPwd = preferences.getString(PrivacySettingsUtils.PATTERN_PWD_KEY);
                if (!TextUtils.isEmpty(pattenPwd)) {
                    app.patternUnlocked(true);
                }
                patternChooseLayout.setVisibility(View.VISIBLE);
                patternChooseLayout.setOnClickListener(chooseClickListener);
            } else {
                patternChooseLayout.setVisibility(View.GONE);
                patternChooseLayout.setOnClickListener(null);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the tracker before the switch, so the tracker has seen the
            // current event when the velocity is read.
            SwipeBackUtils.trackMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    lastX = event.getRawX();
                    int delaX = (int) (lastX - downX);
                    int horizontalVelocity = SwipeBackUtils.getHorizontalVelocity();
                    // Both thresholds must be exceeded: with downX 100 and a move to raw X 260,
                    // delaX is 160, so the screen closes only if the velocity is also above 200.
                    // Leftward swipes give a negative delta and never close it.
                    if (delaX > 150 && horizontalVelocity > 200) {
                        //当水平方向滑动的距离超过150并且水平方向的速度大于200时退出该界面
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    SwipeBackUtils.releaseTracker();
                    break;

                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    break;
            }
            // Returning true consumes every event, so the layout keeps receiving the move and up
            // events of the gesture.
            return true;
        }

        /**
         * Called from onOk once the pattern screen reports success; the checkbox already shows
         * checked, so only the stored value changes.
         */
        public void enablePatternLock() {
            //把开关设置为true
            preferences.setBoolean(PrivacySettingsUtils.TURN_ON_LOCK_PATTERN_KEY, true);
        }
    }


    public PrivacyFragment fragment;


    @Override
    public int getTitleStringId() {
        return R.string.privacy_settings;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the framework restores the fragment into R.id.root, so looking it up
        // first avoids adding a second copy.
        fragment = (PrivacyFragment) fragmentManager.findFragmentById(R.id.root);
        if (fragment == null) {
            FragmentTransaction tran = fragmentManager.beginTransaction();
            tran.add(R.id.root,fragment = PrivacyFragment.newInstance());

            tran.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.warn(TAG, "onActivityResult[requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data +"]");

        // Only REQUEST_CODE_SET_PATTERN results reach the callback; results other than OK or
        // canceled call neither method.
        PrivacySettingsUtils.handleActivityResult(requestCode, resultCode, data,
                new PrivacySettingsUtils.ActivityResultCallback() {

                    @Override
                    public void onOk() {
                        Log.warn(TAG, "onOk()");
                        fragment.enablePatternLock();
                    }

                    @Override
                    public void onCanceled() {
                        Log.warn(TAG, "onCanceled()");
                        fragment.setPatternChecked(false);
                    }
                });

        super.onActivityResult(requestCode, resultCode, data);
    }
}
