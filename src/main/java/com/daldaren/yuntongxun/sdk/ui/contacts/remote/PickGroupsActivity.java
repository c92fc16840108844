/*
 * Hosts a PickGroupFragment in multi-group-only selection mode and turns the groups the user ticks
 * into a name-to-value map that is either returned to the caller or forwarded. onCreate reads
 * contact_info from the launching intent and hands it to the fragment as arguments, together with
 * requestCode and the selection mode. Pressing the submit item asks the fragment to fill three
 * parallel lists, and fillSelectedContacts merges the names and values into selectedContacts. The
 * map then goes to the message-forward screen when showGroups is set, or straight back as the
 * result otherwise. A RESULT_OK arriving in onActivityResult finishes this activity with the same
 * map, while a matching cancel clears it.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.TopBarThemeColorUtils;
import com.daldaren.component.commonlib.utils.app.TopBarLeftImageUtils;
import com.daldaren.component.commonlib.utils.app.TopBarRightTextColorUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickGroupFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择要分享的群组
 * Picks the groups to share with.
 */
public class PickGroupsActivity extends BasicAppComapctActivity {
    public static final String TAG = "PickGroupsActivity";
    /**
     * Stays -1 until initData copies contactInfo.maxCount into it; the value is passed to the
     * fragment as request_code and compared on cancel in onActivityResult.
     */
    public int requestCode = -1;
    public ContactSelectWithInfo contactInfo;
    public PickGroupFragment groupFragment;
    /**
     * Keyed by group name, holding the matching value; only fillSelectedContacts adds to it, and
     * it is serialized under "selected_contacts" into every result intent.
     */
    public HashMap<String, String> selectedContacts = new HashMap<String, String>();
    /**
     * Parallel lists written by groupFragment.collectSelection; fillSelectedContacts pairs
     * selectedNames and selectedValues by index.
     */
    public ArrayList<String> selectedKeys = new ArrayList<String>();
    public ArrayList<String> selectedNames = new ArrayList<String>();
    public ArrayList<String> selectedValues = new ArrayList<String>();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Launches without contact_info, so contactInfo stays null: the submit item is then always
     * shown, and a non-empty selection goes through returnSelectedResult.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,PickGroupsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // 成功
            if(contactInfo != null && (contactInfo.showGroups || contactInfo.showAvatar)) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_contacts", selectedContacts);
                intent.putExtras(bundle);
                // The caller reads the map under "selected_contacts", next to the extras it launched with.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if(resultCode == RESULT_CANCELED && requestCode == this.requestCode) {
            // 失败时清除数据
            if(selectedContacts != null && selectedContacts.size() > 0) {
                selectedContacts.clear();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar must run before the menu is built, because setSupportActionBar attaches the
        // options menu to this toolbar; initData must run before the bundle is filled, or
        // request_code would be -1 and contact_info null.
        setContentView(R.layout.demo_all_fragment_ui_layout);
        initToolbar();
        initData();
        FragmentManager mFm = getSupportFragmentManager();
        FragmentTransaction mFt = mFm.beginTransaction();
        groupFragment = new PickGroupFragment();
        Bundle bundle = new Bundle();
        // 获取传的参数
        bundle.putInt("request_code", requestCode);
        // The fragment always gets the multi-group-only mode, whatever
        // contactInfo.allowMultiSelect says.
        bundle.putSerializable("selection_mode", MessageModuleUtils.Mode.SELECT_MULTIPLY_GROUP_ONLY);
        bundle.putParcelable("contact_info", contactInfo);
        groupFragment.setArguments(bundle);
        mFt.add(R.id.container, groupFragment);
        mFt.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item exists only when contactInfo is null or allowMultiSelect is false; with
        // allowMultiSelect true this menu has no submit item to press.
        if(contactInfo == null || !contactInfo.allowMultiSelect) {
            getMenuInflater().inflate(R.menu.pick_contact_menu, menu);
            TopBarRightTextColorUtils.getInstance().applyMenuItemTextColor(this,menu,R.id.submit_btn);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 点击了确定
        if (item.getItemId() == R.id.submit_btn) {
            // collectSelection must fill the three lists before fillSelectedContacts reads them;
            // if groupFragment is null, the lists keep their earlier contents.
            if(groupFragment != null) {
                groupFragment.collectSelection(selectedNames, selectedValues, selectedKeys);
            }
            // 填充数据
            fillSelectedContacts();
            // An empty map shows a toast and keeps the screen open; a non-empty map goes to the
            // forward screen when showGroups is set, or is returned immediately otherwise.
            if(selectedContacts != null && selectedContacts.size() > 0) {
                if(contactInfo != null && contactInfo.showGroups) {
                    MessageModuleUtils.navigateToMsgForward(PickGroupsActivity.this, selectedContacts, contactInfo);
                } else {
                    returnSelectedResult();
                }
            } else {
                ToastHelper.showToast(PickGroupsActivity.this, R.string.txt_please_choice_group);
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fill the selected contacts to selectedContacts
     */
    private void fillSelectedContacts() {
        // Pairs names with values by index, e.g. names [A, B] with values [1, 2] give {A=1, B=2};
        // if the two sizes differ, nothing is added. A key already in the map keeps its first
        // value, so duplicate names do not overwrite it, and neither does a second submit.
        ArrayList<String> tmp = new ArrayList<String>();
        if(tmp.size() > 0) {
            tmp.clear();
        }
        tmp.addAll(selectedNames);
        // if selectedValues size same with selectedNames
        if(selectedValues != null && tmp.size() == selectedValues.size()) {
            int size = tmp.size();
            for(int i = 0; i < size; i++) {
                // if the selectedContacts has not the item, then add
                if(!selectedContacts.containsKey(tmp.get(i))) {
                    selectedContacts.put(tmp.get(i), selectedValues.get(i));
                }
            }
        }
    }

    /**
     * init toolbar
     */
    private void initToolbar() {
        // The navigation listener is set last; it finishes the activity through the single-click
        // guard in PickGroupsBackClickListener.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.share_group);
        TopBarTitleColorUtils.getInstance().applyTitleColor(this,toolbar);
        TopBarLeftImageUtils.getInstance().setDefaultNavigationIcon(toolbar);
        setSupportActionBar(toolbar);
        TopBarThemeColorUtils.getInstance().applyThemeColor(this,toolbar);
        toolbar.setNavigationOnClickListener(new PickGroupsBackClickListener(this));
    }

    private void returnSelectedResult() {
        // 返回选择结果
        if(selectedContacts != null && selectedContacts.size() > 0) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected_contacts", selectedContacts);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * init the data
     */
    private void initData() {
        // When the intent carries no contact_info, contactInfo stays null and requestCode stays
        // -1.
        if (getIntent() != null) {
            contactInfo = getIntent().getParcelableExtra("contact_info");
            if (contactInfo != null) {
                requestCode = contactInfo.maxCount;
            }
        }
    }
}
