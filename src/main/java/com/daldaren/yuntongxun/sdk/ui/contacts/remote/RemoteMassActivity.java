package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;

import java.util.Arrays;

/**
 * "My mass lists": the user's broadcast lists, filtered by the search box; the list is refreshed
 * from the server when the screen opens, and a tap opens the list's chat. Started with
 * "show_chat_contact_head" 2 (the Me tab), it offers creating a mass list of picked contacts.
 */
public class RemoteMassActivity extends BasicToolBarAppComapctActivity {

    /**
     * Group type of mass lists in the contacts table and the list request.
     */
    public static final int MASS_TYPE = 4;

    public ListView listView;
    public EditText searchText;
    public RemoteCommonAdapter adapter;
    public WaitingDialogHandler waitingDialog;
    /**
     * A value of 2 adds the create menu item. It is read from the intent each time the menu is
     * built.
     */
    public int showChatContactHead = 0;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.my_mass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = basicTooBarObject.rootLayout;
        if (root == null) {
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        searchText = new EditText(this);
        searchText.setHint(R.string.search);
        searchText.setSingleLine(true);
        content.addView(searchText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.removeAllViews();
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        adapter = new RemoteCommonAdapter(this, null, RemoteCommonAdapter.MODE_MASS);
        adapter.setAccount(SipProfile.getActiveProfile());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object number = view.getTag();
                if (number instanceof String) {
                    HttpMessageUtils.openChat(RemoteMassActivity.this, (String) number, null);
                }
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.setSelectedText(s.toString());
            }
        });
        refreshList();
        new GroupDataEM().getGroupOrMassList(this, MASS_TYPE, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String result) {
                refreshList();
            }

            @Override
            public void onFailure(int errorCode) {
            }

            @Override
            public void onComplete(int code, String result) {
            }
        });
    }

    private void refreshList() {
        if (adapter != null && !isFinishing()) {
            adapter.setSelectedText(searchText.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        showChatContactHead = getIntent().getIntExtra(PickContactGroupActivity.SHOW_CHAT_CONTACT_HEAD_KEY, 0);
        if (showChatContactHead == 2) {
            getMenuInflater().inflate(R.menu.create_group_menu, menu);
            TopBarTitleColorUtils.setMenuItemIcon(menu, R.id.create_group, R.drawable.create_conversation_selector);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_group) {
            // 创建群发
            ContactSelectWithInfo info = ContactSelectUtils.getInstance().newSelectInfoWithFlag(1404, 2, true);
            info.showContacts = false;
            PickContactGroupActivity.launchWithContactInfo(this, info, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW, 2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1404) {
            String[] ids = PickContactsOrGroups.parseSelectedKeysFromIntent(data);
            String[] names = PickContactsOrGroups.parseSelectedFromIntent(data);
            createRemoteMass(ids, names);
        }
    }

    private void createRemoteMass(String[] ids, String[] names) {
        if (null == ids || ids.length <= 1) {
            return;
        }

        if (Group.createMass(Arrays.asList(ids), Arrays.asList(names), new ProcessNotifyInterface() {
            @Override
            public void onComplete(int i, String s) {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                if (i != 200) {
                    ToastHelper.show(RemoteMassActivity.this, getString(R.string.txt_get_remote_failed), Toast.LENGTH_LONG);
                    return;
                }

                //  保存检查时间
                PreferencesWrapper.getInstance(RemoteMassActivity.this).setLong("remote_contacts_check_date", System.currentTimeMillis());

                EduContacts.insertCreateGroupOrMassMessage(RemoteMassActivity.this, s, ContactTools.joinDisplayNames(Arrays.asList(ids), Arrays.asList(names), false), 1404, null);

                refreshList();
            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(int i) {

            }
        })) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialogHandler(this);
            }
            waitingDialog.show(R.string.join_prompt_sending_request);
        }
    }
}
