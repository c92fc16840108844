package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.R;

/**
 * "My mass lists": the user's broadcast lists, filtered by the search box; the list is refreshed
 * from the server when the screen opens, and a tap opens the list's chat.
 */
public class RemoteMassActivity extends BasicToolBarAppComapctActivity {

    /**
     * Group type of mass lists in the contacts table and the list request.
     */
    public static final int MASS_TYPE = 4;

    public ListView listView;
    public EditText searchText;
    public RemoteCommonAdapter adapter;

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
}
