/*
 * Hosts the chat MessageFragment, which getContentFragment builds from the launching intent's
 * extras and keeps in messageFragment. Later intents, toolbar show and hide calls and back presses
 * are forwarded to that fragment, while emoji input goes to the shared text editor; each path
 * first checks that the fragment exists. An activity re-created from saved state does not restore
 * itself, but restarts the main screen and finishes.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daldaren.basicres.emojicon.EmojiconEditText;
import com.daldaren.basicres.emojicon.EmojiconGridFragment;
import com.daldaren.basicres.emojicon.EmojiconsFragment;
import com.daldaren.basicres.emojicon.emoji.Emojicon;
import com.daldaren.basicres.widgets.sightvideo.OnToolbarInterface;
import com.daldaren.component.commonlib.app.BasicFragment;
import com.daldaren.component.commonlib.app.BasicFragmentActivity;
import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.gif.GifGridFragment;

public class MessageActivity extends BasicFragmentActivity implements MessageFragment.OnQuitListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
		GifGridFragment.OnGifClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener ,
        OnToolbarInterface{

	public static final String activityTag = "MessageActivity";
	
	public MessageFragment messageFragment;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.warn(activityTag, "savedInstanceState " + savedInstanceState);
		// A non-null bundle means the system is re-creating this activity, so instead of
		// rebuilding the chat it launches the main screen with CLEAR_TOP and finishes this
		// instance.
		if (savedInstanceState != null) {
			Intent intent = new Intent(SipManager.mainActivityAction);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();


	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// pass the extras of the new intent to the fragment
		Log.warn(activityTag, "onNewIntent:  " + intent);
		if (intent != null && messageFragment != null ) {
			// The extra lets the fragment tell a repeated launch from the first one; if
			// messageFragment is still null, the new intent is dropped.
			intent.putExtra("on_new_intent", true);
			messageFragment.handleNewExtras(intent.getExtras());
		}
	}

	@Override
	public Fragment getContentFragment() {
		// Each call creates a new fragment and overwrites the field, so the field always refers to
		// the most recent one.
		messageFragment = new MessageFragment();
		Intent intent = getIntent();
		// The launching intent's extras, which may be null, become the fragment's arguments as
		// they are.
		Bundle args = intent.getExtras();
		messageFragment.setArguments(args);
		return messageFragment;
	}

	@Override
	public void onQuit() {
		finish();
	}


	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		if (messageFragment != null) {
			// The emoji goes to the editor found by id among the activity's views, not through the
			// fragment; the null check only skips input before the fragment exists.
			EmojiconsFragment.input((EmojiconEditText) findViewById(R.id.embedded_text_editor), emojicon);
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		if (messageFragment != null) {
			EmojiconsFragment.backspace((EmojiconEditText) findViewById(R.id.embedded_text_editor));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onGifClicked(ExpressionItem emoji) {
	}

	/**
	 * The fragment is returned as BasicFragment, through which the toolbar callbacks below call
	 * fitLayoutToToolbar and hideAppBar.
	 */
	public BasicFragment getMessageFragment() {
		return messageFragment;
	}

	@Override
	public void showSightToolbar() {
		if (getMessageFragment() != null) {
			getMessageFragment().fitLayoutToToolbar();
		}
	}


	@Override
	public void hideSightToolbar() {
		if (getMessageFragment() != null) {
			getMessageFragment().hideAppBar();
		}
	}

	@Override
	public void onBackPressed() {
		// The fragment handles back first; the default handling runs only when the fragment is
		// absent or returns false, and any exception it throws is logged instead of propagated.
		if (messageFragment == null || !messageFragment.onBackPressed()) {
			try {
				super.onBackPressed();
			} catch (Exception e) {
				Log.logException(activityTag, "onBackPressed", e);
			}
		}

	}
}
