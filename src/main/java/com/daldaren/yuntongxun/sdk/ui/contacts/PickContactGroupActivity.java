/*
 * Lets the user pick contacts or groups and returns them to the caller as a map from id to name.
 * The static launchers put the mode, minimum count, request code, pre-selected ids and names and
 * an optional contact_info parcel into the Intent. onCreate reads these through initData, then
 * shows either one friend fragment in a container or two tabs, the second being a web page at
 * serverUrl. On submit, the fragments fill the shared list fields, the logged-in user is removed,
 * collectSelections builds selectedContacts and submitSelection checks the count before finishing
 * or forwarding. Because every step reads and writes the same mutable lists, that order matters.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.widgets.MyViewPager;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.basicres.widgets.viewpagerindicator.CommTabPageIndicator;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.TopBarThemeColorUtils;
import com.daldaren.component.commonlib.utils.app.TopBarLeftImageUtils;
import com.daldaren.component.commonlib.utils.app.TopBarRightTextColorUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route as well
 * as through the static launchers.
 */
@Route(path = "/voipSdk/pickcontactgroupactivity")
public class PickContactGroupActivity extends BasicAppComapctActivity {

    public Toolbar toolbar;
    public LinearLayout viewPagerLayout;
    public FrameLayout containerLayout;
    public MyViewPager viewPager;
    public CommTabPageIndicator tabIndicator;

    /**
     * The same key reads the callback URL from the launch Intent and writes it back into the
     * result Intent.
     */
    public static final String CALL_BACK_KEY = "call_back";

    /**
     * 请求码键。
     */
    public static final String KEY_REQUEST_CODE = "key_request_code";

    /**
     * 通讯录IDS
     */
    public ArrayList<String> preSelectedIds = new ArrayList<>();
    /**
     * Read in initData and copied into contactIds and contactNames, which become the fragment's
     * initial selection.
     */
    public static final String PRE_SELECTED_IDS_KEY = "pre_selected_contact_ids";
    public static final String PRE_SELECTED_NAMES_KEY = "pre_selected_contact_names";
    /**
     * 已选择的联系人名称列表。
     */
    public ArrayList<String> preSelectedNames = new ArrayList<>();
    /**
     * Filled from contactInfo.selectedNumbers and selectedNames only when requestCode is 1502, and
     * added to the selection in collectSelections.
     */
    public ArrayList<String> remoteFriendIds = new ArrayList<String>();
    public ArrayList<String> remoteFriendNames = new ArrayList<>();
    /**
     * 选中的联系人IDS
     */
    public ArrayList<String> localSelectedIds = new ArrayList<>();


    /**
     * The fragment-argument key for requestCode, separate from KEY_REQUEST_CODE, which the
     * launchers put on the Intent.
     */
    public static final String REQUEST_CODE_KEY = "request_code";


    /**
     * 已选联系人IDs键。
     */
    public static final String KEY_CONTACTS_IDS = "key_contacts_ids";

    /**
     * 已选联系人与组的名称键。
     */
    public static final String KEY_CONTACTS_NAMES = "key_contacts_names";

    /**
     * 结果键。
     */
    public static final String SELECTED_CONTACTS_KEY = "selected_contacts";

    public final static String TAG = "PickContactGroup";

    /**
     * Set by showFriendFragment or by pager position 0 and may stay null; at submit its
     * fillSelection writes into contactIds, contactNames and localSelectedIds.
     */
    public PickFriendForGroupFragment friendFragment;

    /**
     * Created only for pager position 1; at submit its remote id and name lists replace
     * remoteContactIds and remoteContactNames.
     */
    public EduWebFragment webFragment;

    /**
     * When this is empty, onCreate always uses the single-container layout and no web tab is
     * built.
     */
    public String serverUrl;

    /**
     * Set to two titles just before initViewPager; getPageTitle indexes it directly, so its length
     * must match getCount.
     */
    public String[] tabTitles = null;

    public final static String SELECTION_MODE_KEY = "selection_mode";
    /**
     * Replaced in initData by the SELECTION_MODE_KEY extra; until then initToolbar sees this
     * default.
     */
    public MessageModuleUtils.Mode selectionMode = MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP;
    /**
     * 最小已选联系人数量键。
     */
    public static final String MIN_SELECTED_COUNT_KEY = "min_selected_contact_count";
    public int currentPage = 0;
    /**
     * Overwritten by MIN_SELECTED_COUNT_KEY, which also defaults to 1 there.
     */
    public int minSelectedCount = 1;
    public int defaultRequestCode = -1;


    public WaitingDialogHandler waitingDialog;

    public String callBackUrl = "";

    /**
     * Its username is the id that removeSelfFromLists drops from every list before the selection
     * is built.
     */
    public SipProfile sipProfile;

    /**
     * A result with this code carries a selection that is passed to friendFragment.createGroup.
     */
    public static final int REQUEST_CODE_PICK = 1;

    public Context context = null;
    public String titleText;
    /**
     * Ids and names picked on the web tab, paired by index with remoteContactNames.
     */
    public ArrayList<String> remoteContactIds = new ArrayList<>();
    public ArrayList<String> remoteContactNames = new ArrayList<>();
    /**
     * Ids and names paired by index; collectSelections pairs them into the map only when both
     * lists have the same size.
     */
    public ArrayList<String> contactIds = new ArrayList<>();
    public ArrayList<String> contactNames = new ArrayList<>();

    /**
     * java.util.Observable delivers nothing unless it is marked changed, so this override calls
     * setChanged first and every notifyObservers call reaches the observers.
     */
    public Observable observable = new Observable() {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    };

    /**
     * Comes from the KEY_REQUEST_CODE extra (-1 when absent) or from contactInfo.maxCount; the
     * values 3, 1404, 1405, 1408 and 1502 each change how selections are built, checked or
     * returned.
     */
    public int requestCode = -1;

    /**
     * The result map from id to name, sent back under SELECTED_CONTACTS_KEY; because keys are
     * unique, an id repeated across lists appears only once.
     */
    public HashMap<String, String> selectedContacts = new HashMap<>();
    public ContactSelectWithInfo contactInfo;
    public static final String SHOW_CHAT_CONTACT_HEAD_KEY = "show_chat_contact_head";

    private void submitSelection() {
        int selectedCount = 0;
        if (selectedContacts != null) {
            selectedCount = selectedContacts.size();
        }
        // With nothing selected, request codes 3 and 1408 still finish with RESULT_OK and the
        // launch Intent unchanged; any other code shows a toast and keeps the screen open.
        if (selectedCount <= 0) {
            if (requestCode == 3 || requestCode == 1408) {
                setResult(RESULT_OK, this.getIntent());
                finish();
            } else {
                Toast.makeText(this, R.string.select_contacts_no_selection, Toast.LENGTH_SHORT).show();
            }
        } else {

            boolean enoughSelection = selectedCount >= minSelectedCount;


            // 请求码为1502时，选中人数需减去一人后再与最小数量比较
            if (requestCode == 1502) {
                // Example: 3 selected with minSelectedCount 3 gives 2 >= 3, which is false, so the
                // toast is shown.
                int maxCount = selectedCount - 1;
                enoughSelection = maxCount >= minSelectedCount;
            }
            if (enoughSelection) {
                // When groups are shown, the map and contactInfo go to the forward screen and this
                // screen does not finish here; onActivityResult's contactInfo branch later
                // finishes with the map that comes back.
                if (contactInfo != null && contactInfo.showGroups) {
                    MessageModuleUtils.navigateToMsgForward(this, selectedContacts, contactInfo);
                    return;
                }
                finishWithResult();
            } else {

                // The string is formatted with the minimum count, so the message names the number
                // the user must reach.
                String msg = String.format(getString(R.string.select_contacts_min_count), minSelectedCount);

                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                // Clears the built map and the local lists so the next submit rebuilds from what
                // the fragment fills in, not from entries left by this attempt.
                if (selectedContacts != null) {
                    selectedContacts.clear();
                }
                if (contactNames != null) {
                    contactNames.clear();
                }
                if (contactIds != null) {
                    contactIds.clear();
                }
                if (localSelectedIds != null) {
                    localSelectedIds.clear();
                }
            }
        }
    }

    private void finishWithResult() {

        // A result is set only for a non-empty map; otherwise the screen closes without setResult,
        // and the caller gets Android's default RESULT_CANCELED.
        if (selectedContacts != null && selectedContacts.size() > 0) {
            // The launch Intent itself is reused, so every extra the launcher set (mode, request
            // code, forward body, file path and so on) travels back beside the selection.
            Intent intent = this.getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(SELECTED_CONTACTS_KEY, selectedContacts);
            intent.putExtras(bundle);
            if (!TextUtils.isEmpty(callBackUrl)) {
                intent.putExtra(CALL_BACK_KEY, callBackUrl);
            }
            setResult(RESULT_OK, intent);
        }
        PickContactGroupActivity.this.finish();
    }

    private void updateTitle() {

        toolbar.setTitle(titleText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Assumes friendFragment exists; the parsed keys and selection from the returned
            // Intent are handed to it to create a group.
            if (requestCode == REQUEST_CODE_PICK) {
                friendFragment.createGroup(PickContactsOrGroups.parseSelectedKeysFromIntent(data),
                        PickContactsOrGroups.parseSelectedFromIntent(data));
            } else if (requestCode == 1404 || requestCode == 1408) {
                setResult(RESULT_OK, data);
                finish();
            }
            // Runs whatever the request code was, even after the branches above. When contactInfo
            // shows groups or avatars, the returned map (kept as-is if data is null) becomes the
            // result on the launch Intent.
            if (contactInfo != null && (contactInfo.showGroups || contactInfo.showAvatar)) {
                if (data != null)
                    selectedContacts = (HashMap<String, String>) data.getSerializableExtra(SELECTED_CONTACTS_KEY);
                Intent intent = this.getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(SELECTED_CONTACTS_KEY, selectedContacts);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            if (resultCode == RESULT_CANCELED) {
                // On cancel, the selection is cleared only when the returned code equals
                // this.requestCode. That field holds the code this screen was launched with (for the
                // contactInfo launchers, contactInfo.maxCount).
                if (requestCode == this.requestCode) {
                    // Clearing the map lets the next submit rebuild it from the lists.
                    if (selectedContacts != null && selectedContacts.size() > 0) {
                        selectedContacts.clear();
                    }
                }
            }
        }
    }

    /**
     * Reads the launch extras into fields. requestCode comes from the launchers' request code
     * extra (-1 without one); a contact_info parcel replaces it with contactInfo.maxCount.
     */
    private void initData() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The mode drives the title choice here and, in onCreate, the choice between container
            // and tabs.
            selectionMode = (MessageModuleUtils.Mode) intent.getSerializableExtra(SELECTION_MODE_KEY);
            int titleId = selectionMode.isGroupOnly() ? R.string.share_select_group : R.string.share_select_contacts;
            titleText = getString(titleId);

            /**
             * 已存在联系人IDS
             */
            preSelectedIds = intent.getStringArrayListExtra(PRE_SELECTED_IDS_KEY);
            /**
             * 已存在联系人名称
             */
            preSelectedNames = intent.getStringArrayListExtra(PRE_SELECTED_NAMES_KEY);
            // The ids are copied into the existing field instead of replacing it, so contactIds
            // stays the list the fragment arguments and submit share.
            if (preSelectedIds != null) {
                contactIds.clear();
                contactIds.addAll(preSelectedIds);
            }
            if (preSelectedNames != null) {
                if (contactNames != null && contactNames.size() > 0) contactNames.clear();
                contactNames.addAll(preSelectedNames);
            }
            // A launcher that omits the minimum falls back to 1.
            minSelectedCount = intent.getIntExtra(MIN_SELECTED_COUNT_KEY, 1);
            callBackUrl = intent.getStringExtra(CALL_BACK_KEY);
            requestCode = intent.getIntExtra(KEY_REQUEST_CODE, -1);
            contactInfo = (ContactSelectWithInfo) intent.getParcelableExtra("contact_info");
            if (contactInfo != null) {
                requestCode = contactInfo.maxCount;
                // For 1502, the numbers and names already chosen in contactInfo are kept apart
                // from the local lists and merged in only when the selection is collected.
                if (requestCode == 1502) {
                    remoteFriendIds.addAll(contactInfo.selectedNumbers);
                    remoteFriendNames.addAll(contactInfo.selectedNames);
                }
            }
        }
        // Taken once at creation; removeSelfFromLists reads its username.
        sipProfile = SipProfile.getActiveProfile();
    }

    private void collectSelections() {
        // Ids for the map are chosen by request code: 1405 takes only localSelectedIds, 1502 takes
        // localSelectedIds plus remoteFriendIds (appending remoteFriendNames to contactNames), and
        // any other code takes contactIds.
        ArrayList<String> selectedIds = new ArrayList<>();
        if (selectedIds.size() > 0) {
            selectedIds.clear();
        }
        if (requestCode == 1405) {
            selectedIds.addAll(localSelectedIds);
        } else if (requestCode == 1502) {
            selectedIds.addAll(localSelectedIds);
            selectedIds.addAll(remoteFriendIds);
            contactNames.addAll(remoteFriendNames);
        } else {
            selectedIds.addAll(contactIds);
        }
        // Pairs by index and only when the counts match. Example: 3 ids and 3 names map id i to
        // name i, while 3 ids and 2 names add none of them.
        if (contactNames != null && selectedIds.size() == contactNames.size()) {
            for (int i = 0, n = selectedIds.size(); i < n; i++) {
                // An id already in the map keeps its first name, so repeats across lists and
                // earlier entries are not overwritten.
                if (!selectedContacts.containsKey(selectedIds.get(i))) {
                    selectedContacts.put(selectedIds.get(i), contactNames.get(i));
                }
            }
        }
        // Web-tab picks go into the same map under the same rule: matching sizes, first name wins.
        if (remoteContactIds != null && remoteContactNames != null && remoteContactIds.size() == remoteContactNames.size()) {
            for (int i = 0, n = remoteContactIds.size(); i < n; i++) {
                if (!selectedContacts.containsKey(remoteContactIds.get(i))) {
                    selectedContacts.put(remoteContactIds.get(i), remoteContactNames.get(i));
                }
            }
        }
    }

    // 从各列表中移除当前登录用户
    private void removeSelfFromLists() {
        // ArrayList.remove(Object) drops only the first entry equal to the username.
        if (remoteContactIds != null && remoteContactIds.contains(sipProfile.username)) {
            remoteContactIds.remove(sipProfile.username);
        }
        if (contactIds != null && contactIds.contains(sipProfile.username)) {
            contactIds.remove(sipProfile.username);
        }
        if (localSelectedIds != null && localSelectedIds.contains(sipProfile.username)) {
            localSelectedIds.remove(sipProfile.username);
        }
        if (remoteFriendIds != null && remoteFriendIds.contains(sipProfile.username)) {
            remoteFriendIds.remove(sipProfile.username);
        }

        // Names are matched by the cached caller name for this user; when the cache has no entry,
        // no name is removed.
        CallerInfo myInfo = CallerInfo.getCallerInfoFromCache(this, sipProfile.username);
        if (contactNames != null && myInfo != null && contactNames.contains(myInfo.name)) {
            contactNames.remove(myInfo.name);
        }
        if (remoteContactNames != null && myInfo != null && remoteContactNames.contains(myInfo.name)) {
            remoteContactNames.remove(myInfo.name);
        }
        if (remoteFriendNames != null && myInfo != null && remoteFriendNames.contains(myInfo.name)) {
            remoteFriendNames.remove(myInfo.name);
        }
    }

    private void showFriendFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already in the container, for example after the activity is recreated,
        // instead of adding a second copy; that fragment keeps its original arguments.
        Fragment existing = fm.findFragmentById(R.id.container);
        if (existing instanceof PickFriendForGroupFragment) {
            friendFragment = (PickFriendForGroupFragment) existing;
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        friendFragment = new PickFriendForGroupFragment();
        Bundle bundle = new Bundle();
        // The current ids, names, request code and mode become the fragment's initial state.
        bundle.putStringArrayList(KEY_CONTACTS_IDS, contactIds);
        bundle.putStringArrayList(KEY_CONTACTS_NAMES, contactNames);
        bundle.putInt(REQUEST_CODE_KEY, requestCode);
        bundle.putSerializable(SELECTION_MODE_KEY, selectionMode);
        // Only this path gives the fragment the contact_info parcel; the pager's first page does
        // not receive it.
        bundle.putParcelable("contact_info", contactInfo);
        friendFragment.setArguments(bundle);
        ft.add(R.id.container, friendFragment);
        ft.commit();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // selectionMode still holds the field default here because initData has not run yet;
        // updateTitle later replaces this title.
        if (selectionMode.isGroupOnly()) {
            toolbar.setTitle(R.string.share_select_group);
        } else {
            toolbar.setTitle(R.string.share_select_contacts);
        }

        TopBarTitleColorUtils.getInstance().applyTitleColor(this, toolbar);
        TopBarLeftImageUtils.getInstance().setDefaultNavigationIcon(toolbar);
        setSupportActionBar(toolbar);
        TopBarThemeColorUtils.getInstance().applyThemeColor(this, toolbar);

        // 返回按钮，点击后关闭页面
        toolbar.setNavigationOnClickListener(new PickContactGroupBackClickListener(this));
    }

    /**
     * 初始化tabgroup
     * <p/>
     * 布局就是tab中是多个fragment
     */
    private void initViewPager() {
        tabIndicator = (CommTabPageIndicator) findViewById(R.id.tab_indicator);
        // A skin color list is applied to the tabs only when a non-default skin is active.
        if (!SkinConfig.isDefaultSkin(this)) {//设置皮肤
            ColorStateList csl = SkinManager.getInstance().getColorStateList(R.color.actionbar_title_text_selector_color);
            tabIndicator.setCsl(csl);
        }
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        // Position 0 is the local friend picker and position 1 the web organisation page. Each
        // fragment is created once and cached in its field, so submit can read both.
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                if (position == 0) {
                    if (friendFragment == null) {
                        friendFragment = new PickFriendForGroupFragment();
                        bundle.putStringArrayList(KEY_CONTACTS_IDS, contactIds);
                        bundle.putStringArrayList(KEY_CONTACTS_NAMES, contactNames);
                        bundle.putInt(REQUEST_CODE_KEY, requestCode);
                        bundle.putSerializable(SELECTION_MODE_KEY, selectionMode);
                        friendFragment.setArguments(bundle);
                    }
                    return friendFragment;
                } else {
                    if (webFragment == null) {
                        webFragment = new EduWebFragment();
                        // The web page loads the URL fetched in onCreate and is told to hide its
                        // own toolbar.
                        bundle.putString("key_url", serverUrl);
                        // 设置不需要toolbar
                        bundle.putBoolean("needToolbar", false);
                        webFragment.setArguments(bundle);
                    }
                    return webFragment;
                }
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matching the two entries in tabTitles.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // The indicator is bound to the pager, and page changes are observed through the
        // indicator's listener.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.info(TAG, "arg0: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // currentPage changes only after a swipe has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPage = viewPager.getCurrentItem();
                }
            }
        });
    }

    private void mergePreSelected() {
        if (remoteContactIds != null) {
            for (int i = 0, n = remoteContactIds.size(); i < n; i++) {
                String number = remoteContactIds.get(i);
                if (requestCode == 1405) {
                    if (!localSelectedIds.contains(number)) {
                        localSelectedIds.add(number);
                    }
                } else {
                    if (!contactIds.contains(number)) {
                        contactIds.add(number);
                    }
                }
            }
        }
        if (remoteContactNames != null) {
            for (int i = 0, n = remoteContactNames.size(); i < n; i++) {
                String name = remoteContactNames.get(i);
                if (!contactNames.contains(name)) {
                    contactNames.add(name);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_contacts_test_activity_layout);
        initToolbar();
        // The organisation URL must be known before the layout choice below.
        serverUrl = HttpUrlConfig.getInstance(this).getOrgSelectUrl();
        initData();

        // Applies the title that initData chose from the real mode, replacing the one initToolbar
        // set from the default.
        updateTitle();

        containerLayout = (FrameLayout) findViewById(R.id.container);
        viewPagerLayout = (LinearLayout) findViewById(R.id.llyt_viewpager);

        // One container is used for single selection, group-only mode, no server URL, or a
        // contactInfo with selectMode above 0; otherwise the two-tab pager is built.
        if (selectionMode.isSingleSelectionMode() || selectionMode.isGroupOnly() || TextUtils.isEmpty(serverUrl)
                || (this.contactInfo != null && this.contactInfo.selectMode > 0)) {
            containerLayout.setVisibility(View.VISIBLE);
            viewPagerLayout.setVisibility(View.GONE);
            showFriendFragment();
        } else {
            if (!TextUtils.isEmpty(serverUrl)) {
                viewPagerLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                tabTitles = new String[]{getString(R.string.txt_local_contact), getString(R.string.txt_contact_org)};
                initViewPager();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pick_contact_menu, menu);
        // Colors the submit item's text to match the top-bar theme.
        TopBarRightTextColorUtils.getInstance().applyMenuItemTextColor(this, menu, R.id.submit_btn);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.submit_btn) {
            // In single-selection mode the submit item does nothing here.
            if (!selectionMode.isSingleSelectionMode()) {
                if (friendFragment != null) {
                    // The fragment writes its current picks into the shared lists, which the
                    // following steps read in order.
                    friendFragment.fillSelection(contactIds, contactNames, localSelectedIds);
                }
                if (webFragment != null) {
                    // These assignments replace the list fields themselves, not just their
                    // contents.
                    remoteContactIds = webFragment.getRemoteContactsIds();
                    remoteContactNames = webFragment.getRemoteContactsNames();
                }
                // Self-removal runs only when at least one local or remote id is present.
                if ((contactIds != null && contactIds.size() > 0) ||
                    (remoteContactIds != null && remoteContactIds.size() > 0)) {
                    removeSelfFromLists();//此时已经获取到了所有本地的联系人名称列表以及远程的联系人的名称列表
                }
                collectSelections();
                submitSelection();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.info(TAG, "onResume");
    }

    /**
     * 以多选（带预览）模式打开联系人选择
     *
     * @param context
     */
    public static void launchDefault(Context context) {
        // Uses startActivity, not a request for a result, so no launch request code is set and the
        // selection is not returned to the caller.
        Intent intent = new Intent(context, PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, 1);
        context.startActivity(intent);
    }

    /**
     * 选择联系人或群组
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     */
    public static void launchPicker(Activity activity, MessageModuleUtils.Mode pickMode, int requestCode) {
        // Starts with no pre-selected ids, a minimum of 1 and 3 as the chat-contact header value.
        launchPickerWithIdsAndLimits(activity, pickMode, null, requestCode, 1, 3);
    }

    public static void launchPickerWithMessage(Activity activity, MessageModuleUtils.Mode pickMode, int requestCode,
                                               String body, String mimeType, String filePath, int isFromCloud) {
        // The message body, type, file path and flag go on the Intent and return with the result.
        launchForward(activity, pickMode, null, requestCode, 1, 3, body, mimeType, filePath, isFromCloud);
    }

    /**
     * 选择联系人或群组
     *
     * @param activity           当前Activity
     * @param requestCode        请求码
     * @param minSelectedContact 最小选择联系人
     */
    public static void launchPickerWithLimits(Activity activity, MessageModuleUtils.Mode pickMode, int requestCode, int minSelectedContact, int showHeader) {
        launchPickerWithIdsAndLimits(activity, pickMode, null, requestCode, minSelectedContact, showHeader);
    }

    /**
     * 选择联系人或群组
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param ids         已选ID
     */
    public static void launchPickerWithIds(Activity activity, MessageModuleUtils.Mode pickMode, ArrayList<String> ids, int requestCode) {
        // No minimum is given, so 1 is used, and 0 is passed as the header value.
        launchPickerWithIdsAndLimits(activity, pickMode, ids, requestCode, 1, 0);
    }


    public static void launchPickerWithNames(Activity activity, MessageModuleUtils.Mode pickMode, ArrayList<String> ids, ArrayList<String> names, int requestCode) {
        // A minimum of 1 and no header extra.
        launchPickerWithSelection(activity, pickMode, ids, names, requestCode, 1);
    }

    /**
     * 选择联系人或群组
     *
     * @param activity    当前Activity
     * @param ids         已选ID
     * @param names       已选名称
     * @param requestCode 请求码
     */
    public static void launchPickerWithSelection(Activity activity, MessageModuleUtils.Mode pickMode,
                                                 ArrayList<String> ids, ArrayList<String> names, int requestCode, int minCount) {
        Intent intent = new Intent(activity, PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, pickMode);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, minCount);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        // Empty lists are left off the Intent, so the screen treats them like null.
        if (ids != null && ids.size() > 0) {
            intent.putStringArrayListExtra(PRE_SELECTED_IDS_KEY, ids);
        }
        if (names != null && names.size() > 0) {
            intent.putStringArrayListExtra(PRE_SELECTED_NAMES_KEY, names);
        }
        // The same code is sent both as the KEY_REQUEST_CODE extra and as the result request code.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择联系人或群组（最小选择人数为1）
     *
     * @param activity
     * @param fragment
     * @param ids                 已选ID
     * @param requestCode         请求码
     * @param showChatContactHead 是否显示聊天联系人头部
     */
    public static void launchPickerFromFragment(Activity activity, Fragment fragment, MessageModuleUtils.Mode pickMode,
                                                ArrayList<String> ids, ArrayList<String> names, int requestCode, int showChatContactHead) {
        launchPickerFromFragmentWithHead(activity, fragment, pickMode, ids, names, requestCode, 1, showChatContactHead);
    }

    /**
     * 选择联系人或群组
     *
     * @param activity
     * @param fragment
     * @param names
     * @param minSelectedCount
     * @param showChatContactHead
     * @param requestCode
     */
    public static void launchPickerFromFragmentWithHead(Activity activity, Fragment fragment, MessageModuleUtils.Mode pickMode,
                                                        ArrayList<String> ids, ArrayList<String> names, int requestCode, int minSelectedCount, int showChatContactHead) {
        Intent intent = new Intent(activity, PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, pickMode);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, minSelectedCount);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        if (ids != null && ids.size() > 0) {
            intent.putStringArrayListExtra(PRE_SELECTED_IDS_KEY, ids);
        }
        if (names != null && names.size() > 0) {
            intent.putStringArrayListExtra(PRE_SELECTED_NAMES_KEY, names);
        }
        intent.putExtra(SHOW_CHAT_CONTACT_HEAD_KEY, showChatContactHead);
        // Started from the fragment, so the result is delivered to that fragment.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 转发给好友
     *
     * @param activity
     * @param pickMode
     * @param ids
     * @param requestCode
     * @param minSelectedCount
     * @param showChatContactHead
     * @param body                消息内容
     * @param mimeType            contentType
     * @param filePath
     */
    public static void launchForward(Activity activity, MessageModuleUtils.Mode pickMode,
                                     ArrayList<String> ids, int requestCode, int minSelectedCount,
                                     int showChatContactHead, String body, String mimeType, String filePath,
                                     int isMsgOrFileForward) {
        // Names are not passed, so initData's contactNames starts empty on this path.
        Intent intent = new Intent(activity, PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, pickMode);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, minSelectedCount);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        if (ids != null && ids.size() > 0) {
            intent.putStringArrayListExtra(PRE_SELECTED_IDS_KEY, ids);
        }
        intent.putExtra(SHOW_CHAT_CONTACT_HEAD_KEY, showChatContactHead);
        // None of these forward extras is read in this class; they come back with the result
        // because finishWithResult reuses the launch Intent.
        intent.putExtra("mime_type", mimeType);
        intent.putExtra("body", body);
        intent.putExtra("file_path", filePath);
        intent.putExtra("is_msg_or_cloud_forward", isMsgOrFileForward);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择人员（带有自定义信息）
     *
     * @param activity     当前Activity
     * @param contactInfo  自定义信息
     * @param selectedMode 选择模式
     * @param minCount     最小联系人数量
     */
    public static void launchWithContactInfo(Activity activity, ContactSelectWithInfo contactInfo, MessageModuleUtils.Mode selectedMode,
                                             int minCount) {
        // contactInfo must be non-null. Its maxCount is used as the request code, and initData
        // copies it into requestCode, since no KEY_REQUEST_CODE extra is set.
        Intent intent = new Intent(activity, PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, selectedMode);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, minCount);
        intent.putExtra("contact_info", contactInfo);
        activity.startActivityForResult(intent, contactInfo.maxCount);
    }

    public static void launchFromFragmentWithContactInfo(Fragment fragment, ContactSelectWithInfo contactInfo, MessageModuleUtils.Mode selectedMode,
                                                         int minCount) {
        Intent intent = new Intent(fragment.getActivity(), PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, selectedMode);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, minCount);
        intent.putExtra("contact_info", contactInfo);
        fragment.startActivityForResult(intent, contactInfo.maxCount);
    }

    /**
     * 从指定Activity开启PickContactGroupActivity
     *
     * @param activity
     * @param ids                 联系人IDs
     * @param requestCode         请求码
     * @param minSelectedContact  最小选择联系人
     * @param showChatContactHead
     */
    public static void launchPickerWithIdsAndLimits(Activity activity, MessageModuleUtils.Mode pickMode,
                                                    ArrayList<String> ids, int requestCode,
                                                    int minSelectedContact, int showChatContactHead) {
        // Calls launchForward with no message data and -1 as the forward flag.
        launchForward(activity, pickMode, ids, requestCode, minSelectedContact, showChatContactHead,
                null, null, null, -1);
    }

    public static void launchFromFragmentWithCallBack(Fragment fragment, MessageModuleUtils.Mode pickMode,
                                                      int requestCode, int minSelectedCount, String callBack, int showChatContactHead) {
        Intent intent = new Intent(fragment.getActivity(), PickContactGroupActivity.class);
        intent.putExtra(SELECTION_MODE_KEY, pickMode);
        intent.putExtra(MIN_SELECTED_COUNT_KEY, minSelectedCount);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        // A null callback is left off the Intent; initData then reads null and finishWithResult
        // adds no callback.
        if (callBack != null) {
            intent.putExtra(CALL_BACK_KEY, callBack);
        }
        intent.putExtra(SHOW_CHAT_CONTACT_HEAD_KEY, showChatContactHead);
        fragment.startActivityForResult(intent, requestCode);
    }
}
