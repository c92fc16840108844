/*
 * Runs a lock-pattern screen in one of two modes, chosen by the to_confirm_lock_pattern intent
 * extra: confirming the saved pattern or choosing a new one. The activity hosts a single
 * LockPatternFragment in the content view. The fragment moves through Stage values in response to
 * pattern-view callbacks, and applyStage updates the header text, colors and input for each stage.
 * A correct confirmation or a confirmed new pattern marks the app as pattern-unlocked, sets
 * RESULT_OK and finishes the activity. In confirm mode the fragment also loads the user's photo
 * and profile, and its footer leads to the forgot-pattern screen.
 */
package com.caldavex.ui.prefs.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.MineEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.ui.prefs.privacy.LinearLayoutWithDefaultTouchRecepient;
import com.caldavex.R;
import com.caldavex.app.CloudApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class LockPatternActivity extends BasicAppComapctActivity {
    public static final String TAG = "LockPatternActivity";
    /**
     * Guards the debug log of the second drawing's size while choosing a pattern.
     */
    public static final boolean DEBUG = true;

    public LockPatternFragment fragment;

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK in confirm mode and RESULT_CANCELED in choose mode, and any
        // exception from the superclass is logged instead of propagating.
        if(fragment.isToConfirm()){
            setResult(RESULT_OK);
        }else{
            setResult(RESULT_CANCELED);
        }
        try {
            super.onBackPressed();
        }catch (Exception e){
            Log.logException(TAG, "onBackPressed", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the fragment manager already holds the restored fragment, so it is
        // reused, and a new one is added only when none exists; this keeps a single fragment in
        // the content view.
        fragment = (LockPatternFragment) fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = LockPatternFragment.newInstance();
            transaction.add(android.R.id.content,fragment);
        }
        // Committed even when nothing was added, in which case the transaction is empty.
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        CloudApplicationLike app = CloudApplicationLike.getInstance();
        // If the app is already marked pattern-unlocked there is nothing left to confirm, so the
        // activity finishes before the screen is shown again; toConfirm is true by default until
        // onCreateView reads the intent.
        if(fragment.isToConfirm() && app.isPatternUnlocked()){
            finish();
        }
        super.onResume();
    }

    public static class LockPatternFragment extends Fragment implements ProcessNotifyInterface {
        /**
         * The current step of the flow; onPatternDetected and onPatternStart branch on it, and
         * only applyStage assigns it.
         */
        public Stage stage;
        public LockPatternView lockPatternView;
        public TextView headerText;
        public ImageView quickContactPhoto;
        /**
         * The first drawing in choose mode, compared with the second drawing before anything is
         * saved.
         */
        public List<LockPatternView.Cell> pattern;

        /**
         * Increased on each wrong confirmation and kept for the fragment's lifetime.
         */
        public int failedAttempts = 0;

        public boolean toConfirm = true;
        public SipProfile sipProfile;

        /**
         * How long a wrong or too-short drawing stays shown in error mode before clearPatternTask
         * clears it.
         */
        public static final int ERROR_DISPLAY_DELAY_MS = 2000;
        public int normalColor = Color.parseColor("#9c9c9c");
        public int errorColor = Color.parseColor("#ff5756");
        public TextView footerText;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View parent = inflater.inflate(R.layout.lock_pattern, null);
            headerText = parent.findViewById(R.id.headerText);
            lockPatternView = parent.findViewById(R.id.lockPattern);
            quickContactPhoto = parent.findViewById(R.id.quick_contact_photo);
            footerText = parent.findViewById(R.id.footerText);
            // make it so unhandled touch events within the unlock screen go to the
            // lock pattern view.
            LinearLayoutWithDefaultTouchRecepient topLayout = parent.findViewById(
                    R.id.topLayout);
            topLayout.setDefaultTouchRecepient(lockPatternView);

            lockPatternView.setTactileFeedbackEnabled(
                    PrivacySettingsUtils.isPatternSupported());
            lockPatternView.setOnPatternListener(patternListener);

            // Must be read before configureMode, which branches on it; a missing extra means
            // choose mode.
            toConfirm = getActivity().getIntent().getBooleanExtra("to_confirm_lock_pattern", false);

            configureMode();

            return parent;
        }

        public boolean isToConfirm() {
            return toConfirm;
        }

        public static LockPatternFragment newInstance(){
            return new LockPatternFragment();
        }

        private void configureMode(){
            // In choose mode the footer is made INVISIBLE rather than GONE, so it keeps its space,
            // and its click listener is removed.
            if(toConfirm){
                applyStage(Stage.NeedToUnlock);
                loadContactInfo();
                footerText.setVisibility(View.VISIBLE);
                // The footer opens the forgot-pattern screen. Clicks go through
                // ForgotLockPatternClickListener.
                footerText.setOnClickListener(new ForgotLockPatternClickListener(this));
            }else{
                applyStage(Stage.ChoosePatternFirst);
                footerText.setVisibility(View.INVISIBLE);
                footerText.setOnClickListener(null);
            }
        }

        private void loadContactInfo(){
            // The photo's container is shown only on this confirm-mode path.
            ViewParent parent = quickContactPhoto.getParent();
            ((View)parent).setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            sipProfile = SipProfile.getActiveProfile();
            // Loads the active profile's photo with the given placeholder drawable; the server
            // request below passes this fragment as its ProcessNotifyInterface callback, and
            // onComplete then updates the same photo.
            ContactsAsyncHelper.loadContactPhoto(activity,quickContactPhoto,sipProfile.username,R.drawable.ic_contact_picture_holo_dark);
            //load from server
            MineEM.getSharedInstance().fetchMineInfo(getActivity(),this);
        }

        private void applyStage(Stage stage) {
            this.stage = stage;
            final CloudApplicationLike app = CloudApplicationLike.getInstance();
            // Reset to Correct first, so that only the error stages below switch the view to
            // Wrong.
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            switch (stage) {
                case NeedToUnlock:
                    headerText.setText(R.string.privacy_pattern_msg_unlock);
                    headerText.setTextColor(normalColor);
                    lockPatternView.setEnabled(true);
                    lockPatternView.enableInput();
                    break;
                case NeedToUnlockWrong:
                    headerText.setText(R.string.privacy_pattern_msg_unlock_pwd_error);
                    headerText.setTextColor(errorColor);
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.setEnabled(true);
                    lockPatternView.enableInput();
                    // The error stages keep input enabled and schedule the drawing to clear after
                    // the error delay.
                    clearPatternDelayed();
                    break;
                case LockedOut:
                    // Both successful ends, a matching confirmation here and a saved new pattern
                    // in ChooseConfirmed, mark the app unlocked; onResume checks that flag to skip
                    // a repeat confirmation.
                    app.patternUnlocked(true);
                    lockPatternView.clearPattern();
                    lockPatternView.setEnabled(false);
                    // The fragment sets the activity's result itself and finishes it, so no
                    // further stage is applied.
                    getActivity().setResult(RESULT_OK);
                    getActivity().finish();
                    break;

                case ChoosePatternFirst:
                    headerText.setText(R.string.privacy_pattern_msg_choose);
                    headerText.setTextColor(normalColor);
                    lockPatternView.setEnabled(true);
                    lockPatternView.enableInput();
                    break;
                case ChoosePatternSecond:
                    headerText.setText(R.string.privacy_pattern_msg_choose_again);
                    headerText.setTextColor(normalColor);
                    lockPatternView.clearPattern();
                    lockPatternView.setEnabled(true);
                    lockPatternView.enableInput();
                    break;
                case ChoosePatternTooShort:
                    headerText.setText(R.string.privacy_pattern_msg_choose_within_4points);
                    headerText.setTextColor(errorColor);
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.setEnabled(true);
                    lockPatternView.enableInput();
                    clearPatternDelayed();
                    break;
                case ChoosePatternWrong:
                    headerText.setText(R.string.privacy_pattern_msg_choose_twice_and_diff);
                    headerText.setTextColor(errorColor);
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.setEnabled(true);
                    lockPatternView.enableInput();
                    clearPatternDelayed();
                    break;
                case ChooseConfirmed:
                    app.patternUnlocked(true);
                    getActivity().setResult(RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }

        private void clearPatternDelayed(){
            // Removing the pending task first means a repeated error restarts the two-second timer
            // instead of queueing several clears.
            lockPatternView.removeCallbacks(clearPatternTask);
            lockPatternView.postDelayed(clearPatternTask, ERROR_DISPLAY_DELAY_MS);
        }

        public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternCleared() {
                // Once the drawing is cleared, the pending delayed clear is no longer needed.
                lockPatternView.removeCallbacks(clearPatternTask);
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                if(toConfirm){
                    // In confirm mode a match ends the screen through LockedOut, and each mismatch
                    // counts an attempt and shows NeedToUnlockWrong.
                    boolean match = PrivacySettingsUtils.isPatternMatch(getActivity(), pattern);
                    if(match){
                        applyStage(Stage.LockedOut);
                    }else{
                        failedAttempts++;
                        if(failedAttempts == 3){
                            applyStage(Stage.NeedToUnlockWrong);
                        }else {
                            applyStage(Stage.NeedToUnlockWrong);
                        }
                    }
                }else{
                    final int patternSize = pattern.size();
                    if(stage == Stage.ChoosePatternFirst){
                        // A drawing of fewer than four cells is rejected. For example, a
                        // three-cell first drawing goes to ChoosePatternTooShort, and the next
                        // touch returns the screen to ChoosePatternFirst through onPatternStart.
                        if (patternSize < 4) {
                            applyStage(Stage.ChoosePatternTooShort);
                        } else {
                            // Copies the cells into a new list, so the stored first drawing is the
                            // one the second drawing is compared against.
                            LockPatternFragment.this.pattern = new ArrayList<>(pattern);
                            applyStage(Stage.ChoosePatternSecond);
                        }
                    }else if(stage == Stage.ChoosePatternSecond){
                        // List.equals compares cell by cell in order, so the same cells drawn in a
                        // different order do not match and lead to ChoosePatternWrong, while the
                        // first drawing is kept.
                        if (DEBUG) Log.d( TAG,"The second lock pattern size: " + pattern.size());
                        // Compare the first pattern with the second one;
                        // if both match, it is saved as the lock pattern.
                        if (pattern.equals(LockPatternFragment.this.pattern)) {
                            PrivacySettingsUtils.savePattern(getActivity(),pattern);
                            applyStage(Stage.ChooseConfirmed);
                        }else{
                            applyStage(Stage.ChoosePatternWrong);
                        }
                    }
                }
            }

            private void showChooseTips(){
                headerText.setText(R.string.privacy_pattern_msg_choose_tips);
                headerText.setTextColor(normalColor);
            }

            @Override
            public void onPatternStart() {
                // A new drawing cancels the pending clear and leaves any error stage. Too short
                // goes back to the first drawing; a mismatch retries the second drawing against
                // the stored first one.
                lockPatternView.removeCallbacks(clearPatternTask);
                if(!toConfirm){
                    if(stage == Stage.ChoosePatternTooShort){
                        applyStage(Stage.ChoosePatternFirst);
                    }else if(stage == Stage.ChoosePatternWrong){
                        applyStage(Stage.ChoosePatternSecond);
                    }
                    // Called after applyStage, so in choose mode the tips text replaces the header
                    // text that the stage just set.
                    showChooseTips();
                }else{
                    // In confirm mode only the error stage is reset; any other stage is left
                    // unchanged.
                    if(stage == Stage.NeedToUnlockWrong){
                        applyStage(Stage.NeedToUnlock);
                    }
                }
            }
        };

        /**
         * Posted on lockPatternView by clearPatternDelayed, and cancelled by onPatternStart and
         * onPatternCleared.
         */
        public Runnable clearPatternTask = new Runnable(){
            @Override
            public void run() {
                lockPatternView.clearPattern();
            }
        };

        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onComplete(int rescode, String resmsg) {
            String cnname = null;
            String avatar = null;
            // Name and avatar come only from a 200 response that parses to a profile; otherwise
            // both stay null and the photo is still updated with the SIP profile alone.
            if(rescode == 200){
                UserProfile userProfile = JsonHelper.fromJson(resmsg,UserProfile.class);
                if(null != userProfile){
                    cnname = userProfile.getCnname();
                    avatar = userProfile.getAvatar();
                }
            }

            // Uses the sipProfile stored by loadContactInfo before the request was sent.
            ContactsAsyncHelper.updateContactPhoto(getActivity(),quickContactPhoto,sipProfile.username, cnname, avatar, sipProfile, false, false);
        }

        @Override
        public void onFailure(int rescode) {

        }
    }

    /**
     * The first three values are used in confirm mode and the rest in choose mode; configureMode
     * picks the starting value for each mode.
     */
    public enum Stage {
        NeedToUnlock,
        NeedToUnlockWrong,
        LockedOut,
        ChoosePatternFirst,
        ChoosePatternSecond,
        ChoosePatternTooShort,
        ChoosePatternWrong,
        ChooseConfirmed,
    }

}
