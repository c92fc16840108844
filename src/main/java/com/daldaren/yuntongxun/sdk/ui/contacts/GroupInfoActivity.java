/*
 * Group details screen, routed at "/voipSdk/groupinfoactivity", that hosts a GroupInfoFragment in
 * the content view and gives it the launching intent's extras as arguments.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;

/**
 * @Desc:群详细信息页面
 */

@Route(path = "/voipSdk/groupinfoactivity")
public class GroupInfoActivity extends BasicAppComapctActivity {

    public GroupInfoFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only the first time and the field stays null otherwise.
        if (savedInstanceState == null) {
            fragment = new GroupInfoFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

}
