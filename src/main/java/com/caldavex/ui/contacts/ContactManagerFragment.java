/*
 * Shows a contacts screen as a view pager whose child pages are created on first use and cached in
 * fields, with the toolbar's centered title showing the current page's title. The tab index
 * currentTab is shared state. It is restored in onCreateView, set by the popup's item click and by
 * onResume's call log jump, re-read when the pager comes to rest, and saved in
 * onSaveInstanceState. Tapping the centered title toggles the right image button and opens a popup
 * of tab titles, and picking one moves the pager. onCreate loads tabTitles, which the view and
 * toolbar setup both index with currentTab.
 */
package com.caldavex.ui.contacts;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.api.home.HomeButtons;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.home.ITab;
import com.daldaren.basicres.utils.TopBarRightImageUtils;
import com.daldaren.basicres.widgets.IcsListPopupWindow;
import com.daldaren.basicres.widgets.MyViewPager;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.app.BasicTooBarObject;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.CallLogFragment;
import com.daldaren.yuntongxun.sdk.ui.contacts.ContactsExpandableFragment;
import com.daldaren.yuntongxun.sdk.ui.contacts.ContactsLocalFragment;
import com.daldaren.yuntongxun.sdk.ui.contacts.ContactsRemoteFragment;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ContactManagerFragment extends BasicNoToolBarFragment implements ITab,IBackListener{

    public static final String TAG = "ContactManagerFragment";
    /**
     * Same values as TAB_LOCAL and TAB_CALL_LOG; selectCallLogTab uses PAGE_CALL_LOG directly as a
     * pager position.
     */
    public static final int PAGE_LOCAL = 1;
    public static final int PAGE_CALL_LOG=2;
    private MyViewPager viewPager;
    private HomeActivity homeActivity;
    /**
     * Bundle key for currentTab, written in onSaveInstanceState and read back in onCreateView
     * before the pager is built.
     */
    public static String KEY_CURRENT_TAB = "save_key_currenttab";
    public  static final int TAB_CONTACTS=0;
    public static final  int TAB_LOCAL=1;
    public static final int TAB_CALL_LOG=2;
    private ContactsExpandableFragment expandableFragment;
    private ContactsRemoteFragment remoteFragment;
    private ContactsLocalFragment localFragment;
    private CallLogFragment callLogFragment;
    private String[] tabTitles;
    private int tabCount = 0;
    private TextView titleView;
    /**
     * Used both as pager position and as index into tabTitles, so it must stay below
     * tabTitles.length or refreshTitle and the toolbar setup fail on the array access.
     */
    private int currentTab = 0;
    private TabsMenuAdapter menuAdapter = new TabsMenuAdapter();
    private IcsListPopupWindow popupWindow;
    private PreferencesWrapper preferences;
    /**
     * The initial true is always overwritten in initData by the stored preference, which defaults
     * to false when the key is missing.
     */
    private boolean isExpandable = true;
    private ArrayList<HomeButtons> buttons = new ArrayList<>();
    /**
     * Derived from buttons in initData and passed alongside buttons when building the menu and
     * dispatching its clicks.
     */
    private int[] buttonCodes;
    private Button imageButton;

    /**
     * Only a non-empty list is stored; for null or empty input the key is absent, so initData
     * later reads null into buttons, which the menu code checks for.
     */
    public static ContactManagerFragment newInstance(ArrayList<HomeButtons> buttons) {
        ContactManagerFragment fragment = new ContactManagerFragment();
        Bundle arguments = new Bundle();
        if (buttons != null && buttons.size() > 0) {
            arguments.putParcelableArrayList("buttons", buttons);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    // Accessors used by the click listener classes
    public static IcsListPopupWindow getPopupWindow(ContactManagerFragment fragment) {
        return fragment.popupWindow;
    }

    /**
     * Returns the value it was given rather than reading the field back.
     */
    public static int setCurrentTab(ContactManagerFragment fragment, int currentTab) {
        fragment.currentTab = currentTab;
        return currentTab;
    }

    public static int getCurrentTab(ContactManagerFragment fragment) {
        return fragment.currentTab;
    }

    public static MyViewPager getViewPager(ContactManagerFragment fragment) {
        return fragment.viewPager;
    }

    public static Button getImageButton(ContactManagerFragment fragment) {
        return fragment.imageButton;
    }

    /**
     * The title click listener calls this with showAtCenter true, the branch that sizes and
     * anchors the popup.
     */
    public static void showPopup(ContactManagerFragment fragment, boolean showAtCenter, View anchorView) {
        fragment.showPopupMenu(showAtCenter, anchorView);
    }

    private void initData(){

        // Arguments are set by newInstance, but a fragment built another way may have none, which
        // leaves the empty default list in place.
        if (getArguments() != null) {
            this.buttons = getArguments().getParcelableArrayList("buttons");
        }
        buttonCodes = HomeButtons.getBtnCode(buttons);
        isExpandable =  PreferencesWrapper.getInstance(getActivity(),CommonConfig.Basic.INSTANCE).getBoolean("is_expendable",false);
    }

    public void handleCursor(Cursor cursor) {
    }

    private Toolbar toolbar = null;
    private View centerView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.preferences == null) {
            this.preferences = PreferencesWrapper.getDefault(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full tab array is chosen when a call service exists or the host activity is on its
        // call history page, the same page state in which selectCallLogTab jumps to PAGE_CALL_LOG.
        if(AppModuleUtils.hasCallService() || (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getPage() == HomeActivity.Page.CALL_HISTORY)){
            this.tabTitles = getResources().getStringArray(R.array.contact_tabs);
        }else{
            this.tabTitles = getResources().getStringArray(R.array.contact_tabs_nocall);
        }

        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            this.homeActivity = (HomeActivity) activity;
        }
        // Runs after homeActivity is set and reads arguments and preferences before any view
        // exists.
        initData();

    }

    @Override
    public void onCreateCenterToolBarView(View centerLayout) {
        centerView = centerLayout;
        // Assumes the host activity is a BasicToolBarAppComapctActivity; any other host fails this
        // cast. The toolbar and center layout are kept for refreshTitle and the popup height.
        toolbar = ((BasicToolBarAppComapctActivity) getActivity()).getToolBar();
        titleView = ((TextView) centerLayout.findViewById(R.id.txt_title));
        titleView.setTextAppearance(getActivity(),R.style.Toolbar_TitleText);
        TopBarTitleColorUtils.getInstance().applyTitleColor(getActivity(),titleView);
        titleView.setText(this.tabTitles[this.currentTab]);
        // Centering happens after the text is set because the title's width depends on it.
        BasicTooBarObject.centerTitleView(centerLayout, this.toolbar, false);
        imageButton = (Button) centerLayout.findViewById(R.id.btn_one_img);
        TopBarRightImageUtils.getInstance().applyRightImage(imageButton);
       LinearLayout llyt = (LinearLayout) centerLayout.findViewById(R.id.center_llyt_view);
        // The whole center layout, not just the title text, opens the tab popup.
        llyt.setOnClickListener(new ContactTitleClickListener(this, centerLayout));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means this fragment's items replace whatever the menu held rather than
        // adding to it.
        menu.clear();
        inflater.inflate(R.menu.contact_toolbar_menus, menu);
        TopBarTitleColorUtils.setMenuItemIcon(menu,R.id.contact_create,R.drawable.create_conversation_selector);
        if (buttons != null && buttons.size() > 0) {
            // The extra buttons come from newInstance's arguments and are added only when that
            // list is non-empty.
            HomeButtons.addButtonsToMenu(getActivity(), buttons, menu, buttonCodes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The create item opens AddContactsActivity, yet every item, including this one, still
        // goes to HomeButtons.onButtonsClick and then to super, whose result is returned.
        if (item.getItemId() == R.id.contact_create) {
            AddContactsActivity.launch(getActivity());
        }
        HomeButtons.onButtonsClick(buttons, item, buttonCodes, getActivity());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment_layout, container, false);
        // currentTab is restored before initViewPager, which opens the pager at that position.
        if (null != savedInstanceState) currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB);
        initViewPager(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getCenterToolBarLayoutId() {
        return R.layout.toolbar_center_layout;
    }
    @Override
    public int getTitleStringId(){return 0;}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.warn(TAG, "onHiddenChanged "+hidden);
        super.onHiddenChanged(hidden);
    }
    @Override
    public boolean isCurrentTab() {
        // Starts true until the host calls markCurrentTab.
        return tabActive;
    }
    private boolean tabActive=true;

    @Override
    public void markCurrentTab(boolean curr) {
        // Forwarded only if the call log page exists; instantiateItem keeps that field set even
        // for a page the child fragment manager restored.
        tabActive = curr;
        if(callLogFragment!=null){
            callLogFragment.markCurrentTab(curr);
        }

    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

    }


    @Override
    public void onResume() {
        super.onResume();
        // shouldSelectDefault works as a one-shot flag: when the activity has cleared it, this
        // resume sets it back and tries the call log jump once.
        if (homeActivity != null&& !homeActivity.shouldSelectDefault) {
            homeActivity.shouldSelectDefault = true;
             this.selectCallLogTab();

        }

    }

    private void selectCallLogTab(){
        // Only applies when the host is on its call history page; in any other state the current
        // page is left alone.
        if (homeActivity != null && homeActivity.getPage() == HomeActivity.Page.CALL_HISTORY){
            currentTab = PAGE_CALL_LOG;
            viewPager.setCurrentItem(currentTab);
        }
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViewPager(View view) {

        // With no titles tabCount stays 0 and the pager shows no pages.
        if (this.tabTitles != null) {
            this.tabCount = this.tabTitles.length;
        }

        this.viewPager = ((MyViewPager) view.findViewById(R.id.viewpager));
        // FragmentPagerAdapter reuses a child fragment it already holds and calls getItem only
        // when it has none, so getItem both creates and caches the page.
        this.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_CONTACTS:
                        // TAB_CONTACTS shows the expandable list when the preference is set and
                        // the remote list otherwise; both are cached separately.
                        if (isExpandable) {
                            if (expandableFragment == null) {
                                expandableFragment = new ContactsExpandableFragment();
                            }
                            return expandableFragment;
                        }
                        if (remoteFragment == null ) {
                            remoteFragment = new ContactsRemoteFragment();
                        }
                        return remoteFragment;
                    case TAB_LOCAL:
                        if (localFragment == null) {
                            localFragment = new ContactsLocalFragment();
                        }
                        return localFragment;
                    case TAB_CALL_LOG:
                        if (callLogFragment == null) {
                            callLogFragment = new CallLogFragment();
                        }
                        return callLogFragment;
                }
                // Positions outside the three TAB_ constants get no fragment; the page count comes
                // from tabTitles.length, not from these constants.
                return null;
            }

            public int getCount() {
                return tabCount;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // A restored page skips getItem, so keep the cached field in step here.
                if (position == TAB_CALL_LOG && item instanceof CallLogFragment) {
                    callLogFragment = (CallLogFragment) item;
                }
                return item;
            }
        });
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
                // once the pager comes to rest, follow its page in the title
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentTab = viewPager.getCurrentItem();
                    refreshTitle();
                }

            }
        });
        // Opens on page 0 for a fresh fragment or on the restored tab.
        viewPager.setCurrentItem(currentTab);
    }

    private void refreshTitle() {
        this.titleView.setText(this.tabTitles[currentTab]);
        // Re-centers because the new title can have a different width.
        BasicTooBarObject.centerTitleView(centerView, toolbar, false);
    }

    private void showPopupMenu(boolean   showAtCenter, View anchorView) {
        // A new popup is built on every call and replaces the field, so later dismiss calls reach
        // the most recent one.
        popupWindow = new IcsListPopupWindow(getActivity());
        // Only this branch sets width, background, anchor, height and the adapter's titles; with
        // false the adapter keeps whatever titles it had before, none on first use.
        if(showAtCenter){
            float popWidth = getResources().getDimensionPixelSize(R.dimen.circle_footer_list_width_middle);
            popWidth = popWidth* PreferencesWrapper.getDefault(getContext()).getScale();
            // Width is the dimension in pixels times the stored scale, truncated. For example, 200
            // px at scale 1.5 gives 300.
            int menuWidth =(int ) (popWidth);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.crm_pop_bg_center));
            popupWindow.setContentWidth(menuWidth);
            menuAdapter.setTitles(tabTitles);
            popupWindow.setAnchorView(anchorView);
            // Height is derived from the content width set just above and the toolbar stored by
            // onCreateCenterToolBarView.
            int height = IcsListPopupWindow.computeHeight(popupWindow.getContentWidth(), toolbar, false);
            popupWindow.setHeight(height);

        }
        popupWindow.setAdapter(menuAdapter);
        popupWindow.setOnItemClickListener(itemClickListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Undoes the selected state that ContactTitleClickListener turns on when opening
                // the popup.
                imageButton.setSelected(false);
            }
        });
        popupWindow.setModal(true);
        popupWindow.show();
        popupWindow.getListView().setDividerHeight(1);

    }

    /**
     * Built with the fragment at construction; a picked row's position is used as the new tab
     * index.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ContactTabItemClickListener(this);

    /**
     * Rows are the tab titles in array order, so a row's position is the tab index. Each item and
     * id is just that position, and the count is 0 until setTitles is called.
     */
    public class TabsMenuAdapter extends BaseAdapter {
        private String[] titles;

        TabsMenuAdapter() {
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        public int getCount() {
            return this.titles != null ? this.titles.length : 0;
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as is; only a new one is inflated.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_list_spinner_drop_item,null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            ImageView tabImg = (ImageView) convertView.findViewById(R.id.image);
            // The icon is hidden on every bind, so a recycled row never shows one.
            tabImg.setVisibility(View.GONE);
            textView.setText(this.titles[position]);
            textView.setGravity(Gravity.CENTER);
            return convertView;
        }

    }



}
