/*
 * Reuses the login_activity layout as a confirmation screen. onCreate hides the login extras,
 * fills a disabled username field from the active SipProfile, and closes at once if there is none.
 * The password is submitted from the keyboard's done action or from the login button. Both paths
 * run validateInput and then verifyAccount, which compares the typed name and the MD5 hex of the
 * password with the profile before starting the lock pattern flow. Clicks pass through
 * SingleClickAspect via ForgetClickClosure, and onActivityResult sends the pattern result to
 * PrivacySettingsUtils.
 */
package com.caldavex.ui.prefs.privacy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Asks for the account password before the lock pattern can be set again.
 */
public class ForgetPatternPwdActivity extends BasicToolBarAppComapctActivity implements View.OnClickListener, View.OnFocusChangeListener {

	public static final String TAG = "ForgetPwdActivity";

	public SipProfile profile;
	
    public EditText usernameEdit;
    public EditText passwordEdit;
    public TextView errorText;
    
    /**
     * Static and true, so every guarded log call below runs, including ones that print the typed
     * username.
     */
    public static boolean debug = true;

	@Override
	public int getTitleStringId() {
		return R.string.app_name;
	}

	@Override
	public int getNavigationIconId() {
		return -1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.login_activity;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        usernameEdit = (EditText) findViewById(R.id.et_username);
        usernameEdit.setOnFocusChangeListener(this);
        usernameEdit.setOnClickListener(this);
        usernameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The field only displays the profile's username, filled in at the end of onCreate; the
        // user edits just the password.
        usernameEdit.setEnabled(false);
        usernameEdit.setGravity(Gravity.CENTER);
        usernameEdit.setTextColor(Color.BLACK);
        usernameEdit.setBackgroundResource(0);
        findViewById(R.id.quick_contact_photo_layout).setVisibility(View.GONE);
        findViewById(R.id.left_drawable_usr).setVisibility(View.GONE);
        findViewById(R.id.service_agreement_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.register_layout).setVisibility(View.GONE);
        findViewById(R.id.forget_password).setOnClickListener(this);

        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnClickListener(this);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
					if(checkInputValid()){
                        onPasswordSubmit();
					}
                }
				// Returning false leaves the action unconsumed, so the keyboard's default handling
				// for done still runs after a submit.
				return false;
			}
        });
        
        errorText = (TextView) findViewById(R.id.tv_error);
        
        findViewById(R.id.btn_login).setOnClickListener(this);

        loadActiveProfile();

        // With no active profile there is nothing to check the password against, so the screen
        // closes.
        if (profile == null) {
            finish();
        } else {
            usernameEdit.setText(profile.username);
			passwordEdit.setText("");
			passwordEdit.requestFocus();
        }
    }

    private void loadActiveProfile() {
    	profile = SipProfile.getActiveProfile();
    }
    
    private boolean validateInput() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        
		// Checks run in order and stop at the first empty field; only a missing password moves
		// focus, to the password field.
		if (TextUtils.isEmpty(username)) {
			ToastHelper.show(this, R.string.w_basic_username_desc,Toast.LENGTH_SHORT);
			return false;
		} else if (TextUtils.isEmpty(password)) {
			ToastHelper.show(this, R.string.w_basic_password_desc,Toast.LENGTH_SHORT);
			passwordEdit.requestFocus();
			return false;
        }
        return true;
    }

    private void verifyAccount() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (debug) {
        	Log.warn(TAG, "username: "+username);
        	Log.warn(TAG, "mAccount.username: "+profile.username);
        }
        // profile.data is compared with MD5.md5Hex of the typed password, so a match needs it to
        // hold that exact hex string; the username must also match exactly.
        if (profile != null && profile.username.equals(username) && profile.data.equals(MD5.md5Hex(password))) {
        	// On a match this screen finishes and PrivacySettingsUtils starts the lock pattern
        	// flow from it.
        	finish();
        	PrivacySettingsUtils.startLockPattern(this, true);
        } else {
        	errorText.setText(R.string.acct_regforbidden);
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (debug) {
			Log.warn(TAG, "onActivityResult[requestCode="+requestCode+" resultCode="+resultCode+" data="+data+"]");
		}
		// The result and a callback go to PrivacySettingsUtils; onOk opens HomeActivity in a new
		// task, and onCanceled clears the password for another try.
		PrivacySettingsUtils.handleActivityResult(requestCode, resultCode, data,
				new PrivacySettingsUtils.ActivityResultCallback() {

					@Override
					public void onOk() {
						if (debug) {
							Log.warn(TAG, "onOk()");
						}
						finish();
						Intent intent = new Intent(ForgetPatternPwdActivity.this,HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}

					@Override
					public void onCanceled() {
						if (debug) {
							Log.warn(TAG, "onCanceled()");
						}
						getPasswordEdit().setText("");
						getPasswordEdit().requestFocus();
					}
				});
		super.onActivityResult(requestCode, resultCode, data);
	}

	EditText getPasswordEdit() {
		return passwordEdit;
	}

	public static boolean isDebug() {
		return debug;
	}

	void onPasswordSubmit() {
		verifyAccount();
	}
	
	boolean checkInputValid() {
		return validateInput();
    }
	
	@Override
	public void onClick(View aView) {
		try {
			// Same routing as the listener in the mine package: the array order this, view, join
			// point is what ForgetClickClosure.run reads.
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, aView);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = new Object[]{this, aView, joinPoint};
			aspect.aroundClick(new ForgetClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any throwable, checked or not, leaves unchanged rather than wrapped.
			throw rethrow(throwable);
		}
	}

	public static final void handleClick(ForgetPatternPwdActivity forgetPasswordActivity,
								  View aView,
								  JoinPoint joinPoint) {
		// Only the login button submits; taps on either text field clear the error, and any other
		// id, such as forget_password, does nothing here.
		if (aView.getId() == R.id.btn_login) {
			if(forgetPasswordActivity.checkInputValid()){
				forgetPasswordActivity.verifyAccount();
			}
		}else if (aView.getId() == R.id.et_username || aView.getId() == R.id.et_password) {
			forgetPasswordActivity.errorText.setText("");
        }
	}

	/**
	 * Set by the static block below and read by onClick for every click.
	 */
	public static JoinPoint.StaticPart clickJoinPoint = null;

	// Must follow the field initializer above so the join point is not reset to null
	static {
		initJoinPoints();
	}

	public static void initJoinPoints() {
		Factory factory = new Factory("ForgetPatternPwdActivity.java", ForgetPatternPwdActivity.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.prefs.privacy.ForgetPatternPwdActivity", "android.view.View", "v", "", "void"), 118);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
    	// Runs on both gaining and losing focus, so any earlier error message disappears whenever
    	// focus moves between the fields.
    	errorText.setText("");
    }

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
