/*
 * Hosts one EduWebFragment in R.id.container and connects that web fragment to the rest of the
 * app. On content creation it reads the launch extras (title, icon, username, contact-selection
 * info). It then either reuses a fragment already restored in the container or adds a new one
 * built from the intent extras. Calls from custom messages, the sight toolbar and the live-video
 * player are routed to the stored eduWebFragment. Activity results go first to the fragment's QQ
 * share service and may then close this activity, returning the selected contacts.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.ui.edu.CustomMsgPresenter;
import com.daldaren.basicres.ui.rtmp.LiveVideoListener;
import com.daldaren.basicres.ui.rtmp.OnFragmentManagerInterface;
import com.daldaren.basicres.widgets.sightvideo.OnToolbarInterface;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Edu公用的WebActivity，兼容了视频小班课
 */
@Route(path = "/voipSdk/eduwebactivity")
@SuppressLint("SetJavaScriptEnabled")
public class EduWebActivity extends BasicToolBarAppComapctActivity implements CustomMsgPresenter, OnToolbarInterface, OnFragmentManagerInterface, LiveVideoListener {

    public static final String THIS_FILE = "EduWebActivity";
    public static final int SELECTE_SIGLE_CONTACT = 1;
    public static final int SELECTE_MUTI_CONTACT = 2;
    public String username;
    public String title;
    public String icon;
    /**
     * Read from the contact_info extra. onActivityResult returns the selected contacts only when
     * this is set and shows groups or avatars.
     */
    public ContactSelectWithInfo selectWithInfo;

    /**
     * Set on each creation by onCreateContentView, either to the restored fragment or to the newly
     * added one. callbackJs and the toolbar methods skip their work while it is null.
     */
    public EduWebFragment eduWebFragment;

    @Override
    public int getLayoutId() {
        return R.layout.edu_web_activity_layout;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public int getNavigationIconId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContentView(View contentView) {
        // initData runs first, so the extras are read and the grant check is applied before any
        // fragment is attached.
        initData();
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.container);
        // After a recreation the fragment manager has already restored the fragment, so it is
        // reused instead of adding a second one on top.
        if (existing instanceof EduWebFragment) {
            this.eduWebFragment = (EduWebFragment) existing;
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The new fragment receives all intent extras unchanged.
        EduWebFragment eduWebFragment = EduWebFragment.newInstanceForWebActivity(getIntent().getExtras());
        this.eduWebFragment = eduWebFragment;
        fragmentTransaction.add(R.id.container, eduWebFragment);
        fragmentTransaction.commit();
    }

    private void initData(){
        // A launch without the boolean extra grant set to true fails here with a
        // SecurityException, which stops onCreateContentView before a fragment is added.
        if (!getIntent().getBooleanExtra("grant", false)) {
            throw new SecurityException("should not use directly,use startWithPost instead of");
        }
        title = getIntent().getStringExtra("key_title");
        icon = getIntent().getStringExtra("icon");
        username = getIntent().getStringExtra("username");
        selectWithInfo = getIntent().getParcelableExtra("contact_info");
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back. The default back handling runs only
        // when the fragment is not an IBackListener or returns false.
        if (eduWebFragment instanceof IBackListener && ((IBackListener) eduWebFragment).onBackPressed()) {
            return;
        }
        try {
            // Any exception from the default back handling is logged instead of propagating out of
            // this method.
            super.onBackPressed();
        } catch (Exception e) {
            Log.logException(THIS_FILE, "onBackPressed", e);
        }
    }

    @Override
    public void callbackJs(@NotNull String key) {
        if(eduWebFragment != null){
            // The key becomes the callback field of an otherwise empty payload, which the
            // fragment's JS interface delivers to the page.
            JsCallBackDao dao = new JsCallBackDao();
            dao.callback = key;
            eduWebFragment.getHybridJsInterface().callBackJs(dao);
        }
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void showSightToolbar() {
        // The toolbar is toggled only for a fragment whose needToolbar flag is set.
        if (eduWebFragment != null && eduWebFragment.needToolbar) {
            showToolbar();
        }
    }

    @Override
    public void hideSightToolbar() {
        if (eduWebFragment != null && eduWebFragment.needToolbar) {
            hideToolbar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is first offered to the QQ share service, but only when both the service and
        // its listener exist.
        if (eduWebFragment.getQqShareService() != null && eduWebFragment.iUiListener != null) {
            eduWebFragment.getQqShareService().handleActivityResult(requestCode, resultCode, data, eduWebFragment.iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the requestCode, an OK result closes this activity when contact selection is
        // configured to show groups or avatars.
        if (resultCode == RESULT_OK && selectWithInfo != null && (selectWithInfo.showGroups || selectWithInfo.showAvatar)) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // When there is no result intent the map is null, and that null selected_contacts
            // entry is still put and returned.
            HashMap selectedContactsMap = (data != null) ? (HashMap) data.getSerializableExtra("selected_contacts") : null;
            bundle.putSerializable("selected_contacts", selectedContactsMap);
            // The original launch intent is reused as the result, so its existing extras are
            // returned along with selected_contacts.
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void bindFragment(@NotNull FragmentManager fragmentManager, @NotNull Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            // replace removes whatever fragment already sits in video_container, so only one video
            // fragment is shown there at a time.
            fragmentManager.beginTransaction().replace(R.id.video_container, fragment).commit();
        }
    }

    @Override
    public void unbindFragment(@NotNull FragmentManager fragmentManager, @NotNull Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void onScreenSwitch(boolean portrait, boolean fullScreen) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

}
