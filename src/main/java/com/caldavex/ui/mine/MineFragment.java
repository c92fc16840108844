/*
 * Builds the "mine" tab, which shows the current user's names, a grid or list of internal app
 * entries and the avatar-change flow. onCreateView runs a fixed sequence: it reads the arguments,
 * loads and filters the entries, creates the adapter, shows the profile from local data, then
 * applies cached free-space and untreated-count values. Each onResume asks the server for fresh
 * free space, traffic size and untreated count and passes them to the same adapter. Results are
 * cached in preferences. Avatar changes go from a menu dialog to the camera or album, then to
 * cropping, and end in the header fragment's upload.
 */
package com.caldavex.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.basicres.api.ImageBean;
import com.daldaren.basicres.api.home.HomeButtons;
import com.daldaren.basicres.api.wrok.UntreatedCount;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.basicres.arouter.WorkModuleUtils;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.home.ITab;
import com.daldaren.basicres.http.work.Flow;
import com.daldaren.basicres.utils.PickUpImageUtils;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.InternalApps;
import com.daldaren.component.commonlib.api.disk.DiskMy;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.Disk;
import com.daldaren.component.commonlib.httprequest.MineEM;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteMassActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.JsBridgeDemoActivity;
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity;
import com.daldaren.yuntongxun.sdk.ui.mine.MyFragmentAdapter;
import com.daldaren.yuntongxun.sdk.ui.mine.SetHeaderFragment;
import com.daldaren.yuntongxun.sdk.utils.UCropUtils;
import com.daldaren.yuntongxun.sdk.widgets.SimpleMenusListDialog;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.caldavex.remote.traffic.Traffic;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Doubles as the home pager's tab, back-key listener and callback for the profile request started
 * in initUserInfo, which arrives in onComplete.
 */
public class MineFragment extends BasicNoToolBarFragment implements HomeActivity.ViewPagerVisibilityListener, ITab, IBackListener, ProcessNotifyInterface {

    public static final int NO_VALUE = -1;

    public static final String LOG_TAG = "MineFragment";


    public TextView userNameView;
    public RelativeLayout headerLayout;
    public TextView nameView;

    public WaitingDialogHandler waitingHandler;
    public GridView gridView = null;
    public ListView listView = null;
    public int[] codeList = null;
    public String[] labels = null;

    public PreferencesWrapper preferences;


    public String tabTitle;

    public static final String INTERNAL_APPS_LIST_KEY = "internal_apps_list";
    public List<InternalApps.ItemResponse> itemList;
    public InternalApps.Response appsResponse;


    public static final String FREE_SPACE_DATA_KEY = "mine_free_space_data";
    public static final String UNTREATED_COUNT_KEY_PREFIX = "mine_untreated_count_";

    /**
     * Holds the last parsed untreated-count response; it stays null until the first successful
     * fetch.
     */
    public UntreatedCount.Response untreatedCount = null;

    /**
     * newInstance leaves the "buttons" argument out when the list is empty, so initData can set
     * this field to null; onCreateOptionsMenu checks for null before using it.
     */
    public ArrayList<HomeButtons> buttons = new ArrayList<>();
    public int[] buttonCodes;

    /**
     * Starts true, so the tab counts as current until the host calls markCurrentTab.
     */
    public boolean currentTab = true;

    public MyFragmentAdapter adapter;
    public SimpleMenusListDialog menuDialog;

    public WaitDialog uploadDialog;
    /**
     * Set by takePhoto before the camera starts, because onActivityResult must find the captured
     * file from this path and not from the returned intent.
     */
    public String imagePath;
    public UserProfile userProfile;

    public SipProfile sipProfile;
    public View rootView;


    /**
     * The button list is stored only when it is non-empty, and the tab name only when non-null, so
     * initData may find either key missing.
     */
    public static MineFragment newInstance(ArrayList<HomeButtons> buttons, String tabName) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        if (buttons != null && buttons.size() > 0) {
            bundle.putParcelableArrayList("buttons", buttons);
        }

        if (tabName != null)
            bundle.putString("HomeTabDatanName", tabName);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCenterToolBarLayoutId() {
        return 0;
    }

    @Override
    public void onCreateCenterToolBarView(View centerToolBarView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the calls below matters: setupAdapter needs the appsResponse and itemList
        // from initData and loadItems; loadFreeSpace and loadUntreatedCount write into the
        // adapter; and loadUntreatedCount builds its key from the sipProfile that initUserInfo
        // sets.
        rootView = inflater.inflate(R.layout.mine_layout, container, false);
        userNameView = rootView.findViewById(R.id.userNameTextView);
        nameView = rootView.findViewById(R.id.nameTextView);
        preferences = PreferencesWrapper.getInstance(getActivity());
        headerLayout = rootView.findViewById(R.id.userHeaderLayout);
        gridView = (GridView) rootView.findViewById(R.id.my_grid_view);
        listView = (ListView) rootView.findViewById(R.id.my_list_view);

        // Both containers start hidden, and setupAdapter shows only the one that matches the
        // layout mode.
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        initData();
        loadItems();

        bindListeners(rootView);

        setupAdapter();

        initUserInfo();

        loadFreeSpace();

        loadUntreatedCount();

        gridView.setFocusable(false);

        return rootView;
    }

    @Override
    public String getTitleString() {
        // An empty or missing tab name returns null, not an empty string.
        if(!TextUtils.isEmpty(tabTitle)){
            return tabTitle;
        }
        return null;
    }

    @Override
    public int getTitleStringId() {
        Log.warn(LOG_TAG, "mine: getTitleStringId");

        return R.string.erm_tab_mine_text;
    }

    /**
     * 是否当前显示的tab页面
     */
    @Override
    public boolean isCurrentTab() {
        return currentTab;
    }

    /**
     * 标记tab页面是否隐藏
     */
    @Override
    public void markCurrentTab(boolean currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Returning false lets the host handle the back key.
     */
    @Override
    public boolean onBackPressed() {
        // has not handled so return false
        return false;
    }

    private void bindListeners(View rootView) {

        // Tapping the header opens the take-photo / choose-from-album menu.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAvatarDialog();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                handleItemClick(parent, position);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                handleItemClick(parent, position);
            }
        });
    }

    /**
     * Both containers share this handler, so grid and list entries behave the same way.
     */
    private void handleItemClick(AdapterView<?> parent, int position) {
        InternalApps.ItemResponse item = (InternalApps.ItemResponse) parent.getItemAtPosition(position);
        // A non-empty type picks a fixed screen, and the URL is used only when the type is empty.
        // A typed entry with a type that has no case here (such as "5") does nothing even when it
        // has a URL.
        if (item != null && !TextUtils.isEmpty(item.type)) {
            switch (item.type) {
                case "0":
                    ShareModuleUtils.openMySpace(6);
                    break;
                case "1":
                    WorkModuleUtils.openMyWorkThreeType();
                    break;
                case "2"://流量
                    startActivity(new Intent(getActivity(), MyTrafficActivity.class));
                    break;
                case "3"://云盘
                    ARouter.getInstance().build("/clouddisk/myclouddiskhomepageactivity").navigation();
                    break;
                case "4"://通讯录
                    Intent intent = new Intent(getActivity(), RemoteMassActivity.class);
                    intent.putExtra("show_chat_contact_head", 2);
                    startActivity(intent);
                    break;
                case "6"://收藏
                    ARouter.getInstance().build("/collect/MyCollectActivity").navigation();

                    break;
                case "7": //设置
                    startActivity(new Intent(getActivity(), UserSettingActivity.class));
                    break;
                case "8": //jsbridge_demo
                    startActivity(new Intent(getActivity(), JsBridgeDemoActivity.class));

                    break;
                default:
                    break;
            }
        } else {
            // Typeless entries open as web pages titled with the entry name; entries with neither
            // a type nor a URL are ignored.
            if (item != null && !TextUtils.isEmpty(item.url)) {
                EduWebUtils.startWebWithTitle(getActivity(), item.url, item.name);
            }
        }
    }

    private void setupAdapter() {
        // The adapter is created once and reused; it always receives the itemList filtered by
        // loadItems and the grid/list flag from the loaded config.
        if (adapter == null) {
            adapter = new MyFragmentAdapter(getActivity(), itemList, appsResponse.isGrid);
        }
        if (appsResponse.isGrid) {
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
        } else {
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items left in the menu, so only this tab's buttons appear.
        menu.clear();
        if (buttons != null && buttons.size() > 0) {
            HomeButtons.addButtonsToMenu(getActivity(), buttons, menu, buttonCodes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always falls through to the superclass, so the return value does not report whether a
        // button handled the item.
        HomeButtons.onButtonsClick(buttons, item, buttonCodes, getActivity());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initData() {
        waitingHandler = new WaitingDialogHandler(getActivity());
        // A default response and an empty list come first; loadItems then replaces both with the
        // stored app configuration.
        appsResponse = new InternalApps.Response();

        itemList = new ArrayList<>();
        if (getArguments() != null) {

            // Bundle returns null for a missing key, so buttons becomes null when newInstance got
            // an empty list.
            buttons = getArguments().getParcelableArrayList("buttons");
            tabTitle = getArguments().getString("HomeTabDatanName");

        }

        buttonCodes = HomeButtons.getBtnCode(buttons);
    }

    private void initUserInfo() {

        // The SIP username fills the account field only when the profile is valid;
        // setDisplayName(null) then shows a locally known name until the server reply arrives in
        // onComplete.
        sipProfile = SipProfile.getActiveProfile();
        if (sipProfile.isValid()) {
            userNameView.setText(sipProfile.username);
        }
        setDisplayName(null);
        MineEM.getSharedInstance().fetchMineInfo(getActivity(), this);
    }

    /*****************************
     * 读取用户信息
     ******************************/

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(int statusCode) {
    }

    @Override
    public void onComplete(int statusCode, String responseString) {
        // Only HTTP 200 replies are parsed; other status codes and unparseable bodies leave the
        // name shown by initUserInfo.
        if (statusCode == 200) {
            userProfile = JsonHelper.fromJson(responseString, UserProfile.class);
            if (userProfile != null) {
                //将用户信息保存到本地
                userProfile.save();
                setDisplayName(userProfile.getCnname());
            }
        }
    }

    /**
     * 设置显示的用户名
     *
     * @param cnName 中文名，为空时依次使用当前用户中文名和用户名
     */
    private void setDisplayName(String cnName) {
        if (TextUtils.isEmpty(cnName)) {
            cnName = CallerInfo.getCurrentUserCnName();
        }

        // The last fallback is the SIP username. For example, with no server name and no stored
        // Chinese name, a username of "1001" shows "1001".
        if (TextUtils.isEmpty(cnName)) {
            cnName = sipProfile.username;
        }
        nameView.setText(cnName);
    }


    private void pickImageFromAlbum() {
        // Request code 4 is handled in onActivityResult together with 5, which reads the
        // "image_cropped_path" extra.
        startActivityForResult(new Intent(getActivity(), ImageChooserActivity.class)
                .putExtra("multiple_choose", false), 4);
    }

    private void takePhoto() {
        // The temp photo directory must exist before the temp image is created for the camera to
        // write into.
        FileUtils.makeDirs(CustomDistribution.getPhotoTempDir());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageBean imageBean = PickUpImageUtils.createTempImageBean(getActivity(), takePictureIntent);
        imagePath = imageBean.getImagePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageBean.getUri());
        try {
            // If no camera app can handle the intent, a long toast is shown instead.
            startActivityForResult(takePictureIntent, 1);
        } catch (Exception ex) {
            ToastHelper.show(getActivity(), R.string.no_app_to_handle, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera result: cropping starts only when the result is OK, the saved path is
            // non-empty, the file exists and the photo helper accepts it.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (new File(imagePath).exists()) {
                            if (PickUpImageUtils.handleTakePhotoResult(getActivity(), imagePath, data, 153600)) {
                                UCropUtils.getInstance().cropImage(getActivity(), this, imagePath);
                            }
                        }
                    }
                }
                break;
            }
            case 4:
            // Album picks (4) and code 5 both deliver a ready path in the "image_cropped_path"
            // extra, so no cropping step runs here.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String filePath = data.getStringExtra("image_cropped_path");
                        handleAvatarPath(filePath);
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                // The crop result is read before the result code is checked; a cancelled crop
                // shows no message and uploads nothing.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    handleAvatarPath(result.getUri().getPath());
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    ToastHelper.show(getActivity(), R.string.crop_image_fail);
                }
                break;
            }
        }
        // Super is called for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleAvatarPath(String avatarPath) {

        // The upload dialog is shown only for a non-empty path. An empty path shows the
        // storage-space toast; any other is uploaded by the header's SetHeaderFragment, which
        // closes this dialog and shows the new avatar.
        FileUtils.makeDirs(CustomDistribution.cameraFolder);
        if (TextUtils.isEmpty(avatarPath)) {
            ToastHelper.show(getActivity().getApplicationContext(), R.string.toast_message_sdcard_left_space_not_enough, Toast.LENGTH_LONG);
        } else {
            showUploadingAvatarShareDialog();
            // The upload is handed to the SetHeaderFragment hosted in this layout, along with the
            // dialog just created, so that fragment can close it.
            SetHeaderFragment header = (SetHeaderFragment) getChildFragmentManager().findFragmentById(R.id.userHeaderFragment);
            header.setUploadDialog(uploadDialog);
            header.dealWithAvatar(avatarPath, getActivity());
        }

    }

    private void showAvatarDialog() {
        // A new dialog is built on each header tap and kept in menuDialog.
        menuDialog = new SimpleMenusListDialog(getActivity());
        menuDialog.setDialogTitle(R.string.avatar);
        menuDialog.addMenuItem(R.string.take_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        }).addMenuItem(R.string.select_from_album, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImageFromAlbum();
            }
        }).show();
    }

    private void showUploadingAvatarShareDialog() {
        // Replaces uploadDialog each time; handleAvatarPath passes this new instance to the header
        // fragment.
        uploadDialog = new WaitDialog(getActivity());
        uploadDialog.setMessageRes(R.string.upload_avatar);
        uploadDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests run on every resume, so values cached in onCreateView are refreshed
        // whenever the tab returns to the foreground.
        fetchFreeSpace();
        fetchTrafficSize();
        fetchUntreatedCount();

        // Closes any waiting dialog still open; fetchTrafficSize's onComplete also closes it when
        // its request ends.
        waitingHandler.dismissDialog();
    }

    private void loadItems() {
        // Clearing the old list empties the earlier entries; the list is then replaced by the
        // loaded items.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
        }

        appsResponse = CommonConfig.Mine.loadApps();

        if (appsResponse != null) {
            itemList = appsResponse.items;

            // Filtering runs before the debug entry is added, so the "8" entry is never removed by
            // the type range check.
            filterItemList();

            addDebugItem();
        }
    }

    /**
     * Walks the list from the end so that removing an entry does not shift the ones still to be
     * checked. Null items and items with an empty type are kept.
     */
    private void filterItemList() {
        try {
            if (itemList != null) {
                // 倒序遍历，删除元素后不影响未检查元素的下标
                for (int i = itemList.size() - 1; i >= 0; i--) {
                    InternalApps.ItemResponse item = itemList.get(i);
                    if (item != null) {
                        String type = item.type;
                        if (!TextUtils.isEmpty(type)) {
                            // Types are compared as strings, not numbers, with String.compareTo
                            // against the first and last TYPES entries. The order is
                            // lexicographic, so "10" sorts between "1" and "2". Any failure is
                            // caught and logged, and the list stays as far as it got.
                            if (type.compareTo(InternalApps.TYPES[InternalApps.TYPES.length - 1]) > 0 || type.compareTo(InternalApps.TYPES[0]) < 0) {
                                itemList.remove(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.info(LOG_TAG, "processItemList failed " + e.toString());
        }
    }

    private void addDebugItem() {
        // Only debuggable builds get the JsBridge demo entry, which handleItemClick maps to
        // JsBridgeDemoActivity through type "8".
        if ((MyApplication.getApplication().isDebuggable())) {
            InternalApps.ItemResponse item = new InternalApps.ItemResponse();
            item.name = "JsBridge";
            item.type = "8";
            itemList.add(item);
        }
    }

    private void fetchFreeSpace() {
        Disk.getInfo(getActivity(), new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String response) {
                // Empty bodies and unparseable disk info are ignored, so the adapter keeps
                // whatever it showed before.
                if (TextUtils.isEmpty(response))
                    return;


                DiskMy.Response diskResponse = DiskMy.parseDiskInfo(response);
                if (diskResponse == null)
                    return;

                long freeSpace = diskResponse.freeSpace;
                // Only a positive free space is cached and shown; zero or negative values change
                // nothing. The cache key holds no username, so every account shares one stored
                // value.
                if (freeSpace > 0) {
                    saveFreeSpace(freeSpace);
                    adapter.setFreeSpace(diskResponse.freeSpace);
                }
            }

            @Override
            public void onComplete(int statusCode, String responseString) {
                Log.warn(LOG_TAG, "云盘--statusCode");
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    private void fetchTrafficSize() {

        Traffic.fetchPrimaryUrl(getActivity(), new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String response) {
                Log.warn(LOG_TAG, "content: " + response);

                // A body of "[]" counts as no data. Otherwise the "size" integer is passed to the
                // adapter's setSelectedIndex, and bodies without it are skipped.
                if (!TextUtils.isEmpty(response) && !"[]".equals(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (jsonObject.has("size")) {
                            int size = jsonObject.getInt("size");

                            adapter.setSelectedIndex(size);
                        }
                    } catch (JSONException e) {
                        Log.logException("", "", e);
                    }

                }
            }

            @Override
            public void onComplete(int statusCode, String responseString) {
                Log.warn(LOG_TAG, "statusCode: " + statusCode +
                        "content: " + responseString);

                // The waiting dialog is closed when the traffic request completes.
                waitingHandler.dismissDialog();

            }

            @Override
            public void onFailure(int statusCode) {

            }
        });

    }

    private void fetchUntreatedCount() {
        Flow.requestDefaultDomain(getActivity(), new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String response) {
                Log.warn(LOG_TAG, "getUntreatedCountFromRemote");
                if (!TextUtils.isEmpty(response)) {
                    untreatedCount = UntreatedCount.parseResponse(response);
                    // Any count of zero or more is cached and shown, so a fetched 0 clears the
                    // badge. A negative total is ignored.
                    if (untreatedCount != null && untreatedCount.all >= 0) {
                        saveUntreatedCount(untreatedCount.all);

                        adapter.setBadgeCount(untreatedCount.all);
                    }
                }
            }

            @Override
            public void onComplete(int statusCode, String responseString) {
                Log.warn(LOG_TAG, "statusCode:" + statusCode);
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }


    private void loadUntreatedCount() {

        PreferencesWrapper preferences = PreferencesWrapper.getInstance(getActivity());
        // The key is the prefix plus the SIP username; for username "1001" it is
        // "mine_untreated_count_1001". Each account therefore keeps its own cached count.
        long cachedCount = preferences.getLong(UNTREATED_COUNT_KEY_PREFIX + sipProfile.username);


        // A cached count of zero is not applied, so until the server reply arrives the adapter
        // keeps its default badge instead of showing 0.
        if (cachedCount > 0) {
            adapter.setBadgeCount(cachedCount);
        }
    }

    private void loadFreeSpace() {
        PreferencesWrapper preferences = PreferencesWrapper.getInstance(getActivity());
        long cachedFreeSpace = preferences.getLong(MineFragment.FREE_SPACE_DATA_KEY);


        // Only a positive cached value is applied, so a missing entry leaves the adapter
        // unchanged.
        if (cachedFreeSpace > 0) {
            adapter.setFreeSpace(cachedFreeSpace);
        }
    }

    private void saveFreeSpace(long value) {
        PreferencesWrapper preferences = PreferencesWrapper.getInstance(getActivity());
        // The value is stored under the shared key that loadFreeSpace reads when the view is
        // created again.
        preferences.putLong(MineFragment.FREE_SPACE_DATA_KEY, value);

    }

    private void saveUntreatedCount(long value) {
        PreferencesWrapper preferences = PreferencesWrapper.getInstance(getActivity());
        // The value is stored under the same per-user key that loadUntreatedCount reads, and
        // relies on sipProfile set by initUserInfo.
        preferences.putLong(MineFragment.UNTREATED_COUNT_KEY_PREFIX + sipProfile.username, value);

    }

}
