/*
 * Hosts the contacts screen: a view pager of lazily created fragment tabs (remote or expandable
 * contacts, local contacts, call log) whose title sits in a custom centered toolbar view. Callers
 * pass the starting tab index in an intent extra; onCreate stores it in currentTab, builds the
 * pager and moves there unless it is tab 0. The title array loaded in onCreateCenterToolBarView
 * gives the popup its rows, and gives the pager its page count if it is set before setupViewPager
 * runs. Tapping the title opens a modal popup of those titles, and both a popup choice and a swipe
 * go through showCurrentTab, which keeps pager position, title text and currentTab in step.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.basicres.utils.TopBarRightImageUtils;
import com.daldaren.basicres.widgets.IcsListPopupWindow;
import com.daldaren.basicres.widgets.MyViewPager;
import com.daldaren.component.commonlib.app.BasicTooBarObject;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;

/**
 * Registered under this route path so it can be opened by route as well as through the static
 * openTab helpers.
 */
@Route(path = "/contact/contactslist")
public class ContactsActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "ContactsActivity";

    /**
     * Intent extra holding the tab index to open; it is read as an int with 0 (TAB_REMOTE) as the
     * default.
     */
    public static final String EXTRA_CURRENT_TAB = "CURRENT_TAB";

    /**
     * Tab indices double as pager positions and as indices into tabTitles: remote 0, local 1, call
     * log 2, extra 3.
     */
    public static final int TAB_REMOTE = 0;

    public static final int TAB_LOCAL = TAB_REMOTE + 1;

    public static final int TAB_CALL_LOG = TAB_LOCAL + 1;

    /**
     * Has no case of its own in getItem, so position 3 falls to the default branch and gets the
     * remote fragment.
     */
    public static final int TAB_EXTRA = TAB_CALL_LOG + 1;

    public MyViewPager viewPager;

    public String[] tabTitles;

    /**
     * Stays 0 unless tabTitles is already set when setupViewPager runs; the pager adapter reports
     * it as its page count.
     */
    public int tabCount = 0;

    /**
     * The fragment fields are created lazily by the pager adapter and the same instances are
     * returned by later getItem calls.
     */
    public ContactsRemoteFragment remoteFragment;

    public ContactsLocalFragment localFragment;

    public CallLogFragment callLogFragment;

    public ContactsExpandableFragment expandableFragment;

    /**
     * When true, the default, position 0 shows the expandable fragment instead of the remote one.
     */
    public boolean expandableEnabled = true;

    public Toolbar toolBar = null;

    public TextView titleView;

    public View centerToolBarView = null;

    public Button rightButton;

    public IcsListPopupWindow popupWindow;

    public static void openContactsTab(Context context) {
        openTab(context, TAB_REMOTE);
    }

    public static void openCallLogTab(Context context) {
        openTab(context, TAB_CALL_LOG);
    }

    /**
     * The tab value is not range-checked here; it later indexes tabTitles, so it must be below the
     * title array's length.
     */
    public static void openTab(Context context, int tab) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra(EXTRA_CURRENT_TAB, tab);
        context.startActivity(intent);
    }

    private void setupViewPager() {
        // Guarded because the titles are loaded in the center toolbar view callback; without them
        // the page count stays 0.
        if (tabTitles != null) {
            tabCount = tabTitles.length;
        }
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each branch creates its fragment once and then returns the cached instance; the
                // default branch shares remoteFragment with position 0 when the expandable view is
                // disabled.
                switch (position) {
                    case TAB_REMOTE: {
                        if (isExpandableEnabled()) {
                            if (getExpandableFragment() == null) {
                                setExpandableFragment(new ContactsExpandableFragment());
                            }
                            return getExpandableFragment();
                        } else {
                            if (remoteFragment == null) {
                                remoteFragment = new ContactsRemoteFragment();
                            }
                            return remoteFragment;
                        }
                    }
                    case TAB_LOCAL: {
                        if (localFragment == null) {
                            localFragment = new ContactsLocalFragment();
                        }
                        return localFragment;
                    }
                    case TAB_CALL_LOG: {
                        if (callLogFragment == null) {
                            callLogFragment = new CallLogFragment();
                        }
                        return callLogFragment;
                    }
                    default: {
                        if (remoteFragment == null) {
                            remoteFragment = new ContactsRemoteFragment();
                        }
                        return remoteFragment;
                    }
                }

            }


            @Override
            public int getCount() {
                return getTabCount();
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Takes the pager's own current item rather than the callback position, then
                // showCurrentTab reapplies it and updates the title to match.
                currentTab = viewPager.getCurrentItem();
                showCurrentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The one place that syncs pager page, title text and centering from currentTab; tabTitles
     * must be non-null and currentTab within it, e.g. currentTab 2 with a two-entry array throws.
     */
    private void showCurrentTab() {
        viewPager.setCurrentItem(currentTab);
        titleView.setText(tabTitles[currentTab]);
        BasicTooBarObject.centerTitleView(centerToolBarView, toolBar, true);
    }

    private void restoreCurrentTab() {
        // Tab 0 is left as is because the pager starts on page 0; any other requested tab is shown
        // explicitly.
        if (currentTab == TAB_REMOTE) {

        } else {
            showCurrentTab();
        }
    }

    @Override
    public int getTitleStringId() {
        // Returns 0, so no title string resource is given; the visible title is written into the
        // center view's text instead.
        return 0;
    }

    @Override
    public int getCenterToolBarLayoutId() {
        return R.layout.toolbar_center_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contacts_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, the remote tab.
        currentTab = getIntent().getIntExtra(EXTRA_CURRENT_TAB, 0);
        setupViewPager();
        restoreCurrentTab();
    }

    @Override
    public void onCreateCenterToolBarView(final View centerView) {
        super.onCreateCenterToolBarView(centerView);
        centerToolBarView = centerView;
        toolBar = getToolBar();
        // The full title array is loaded when a call service is available or when the caller
        // explicitly asked for the call log tab; otherwise the no-call array is used.
        if (AppModuleUtils.hasCallService() || getIntent().getIntExtra(EXTRA_CURRENT_TAB, 0) == TAB_CALL_LOG) {
            tabTitles = getResources().getStringArray(R.array.contact_tabs);
        } else {
            tabTitles = getResources().getStringArray(R.array.contact_tabs_nocall);
        }

        titleView = (TextView) centerView.findViewById(R.id.txt_title);
        titleView.setTextAppearance(this, R.style.Toolbar_TitleText);
        TopBarTitleColorUtils.getInstance().applyTitleColor(this, titleView);
        // Indexes by currentTab, so currentTab must lie within the chosen array.
        titleView.setText(tabTitles[currentTab]);
        BasicTooBarObject.centerTitleView(centerToolBarView, toolBar, true);
        rightButton = (Button) centerView.findViewById(R.id.btn_one_img);
        TopBarRightImageUtils.getInstance().setRightImage(rightButton);
        LinearLayout centerLlytText = (LinearLayout) centerView.findViewById(R.id.center_llyt_view);
        // Clicking the title area flips the right button's selected state and opens the tab popup;
        // the popup's dismiss listener resets the button to unselected.
        centerLlytText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRightButton().setSelected(!getRightButton().isSelected());
                showTabsPopup(true, centerView);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that repeated calls don't stack a second copy of the inflated items.
        menu.clear();
        getMenuInflater().inflate(R.menu.contact_toolbar_menus, menu);
        com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils.setMenuItemIcon(menu, R.id.contact_create, R.drawable.create_conversation_selector);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contact_create) {
            // The create item opens AddContactsActivity, yet the event still goes to super, whose
            // result is returned.
            AddContactsActivity.launch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Button getRightButton() {
        return rightButton;
    }

    private TextView getTitleView() {
        return titleView;
    }

    private int getTabCount() {
        return tabCount;
    }


    private ContactsExpandableFragment getExpandableFragment() {
        return expandableFragment;
    }

    private ContactsExpandableFragment setExpandableFragment(ContactsExpandableFragment expandableFragment) {
        this.expandableFragment = expandableFragment;
        return expandableFragment;
    }

    private boolean isExpandableEnabled() {
        return expandableEnabled;
    }

    public int currentTab = TAB_REMOTE;

    private void showTabsPopup(boolean show, View viewAnchor) {
        // A new popup replaces the field on every call; with show false, sizing, anchoring and
        // loading the titles into the adapter are skipped, but the popup is still shown.
        popupWindow = new IcsListPopupWindow(this);
        if (show) {
            float width = getResources().getDimensionPixelSize(R.dimen.circle_footer_list_width_middle);
            // The width is the dimension scaled by the stored scale factor, e.g. 200 px times 1.5
            // gives 300 px, truncated to an int below.
            width *= PreferencesWrapper.getInstance(getContext()).getScale();
            //设置size
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.crm_pop_bg_center));
            popupWindow.setContentWidth((int) width);
            tabsMenuAdapter.setTabTitles(tabTitles);
            popupWindow.setAnchorView(viewAnchor);
            // The height is computed from the content width and the toolbar, and is then applied
            // as the popup height.
            int vertOffset = IcsListPopupWindow.computeHeight(popupWindow.getContentWidth(), toolBar, true);
            popupWindow.setHeight(vertOffset);
        }


        popupWindow.setAdapter(tabsMenuAdapter);
        popupWindow.setOnItemClickListener(onItemClickListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getRightButton().setSelected(false);
            }
        });

        popupWindow.setModal(true);
        popupWindow.show();
        popupWindow.getListView().setDividerHeight(1);
    }


    /**
     * Popup rows map one-to-one onto pager positions because both read the same tabTitles array;
     * picking a row dismisses the popup and switches the page.
     */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            getTitleView().setText(tabTitles[position]);
            currentTab = position;
            showCurrentTab();
        }
    };


    /**
     * A single adapter instance is reused by every popup; its titles are refreshed each time the
     * popup is opened with show true.
     */
    public TabsMenuAdapter tabsMenuAdapter = new TabsMenuAdapter();

    public class TabsMenuAdapter extends BaseAdapter {
        /**
         * Holds its own reference to the title array; it is null until setTabTitles is called, and
         * getCount then reports 0 rows.
         */
        public String[] tabTitles;

        public void setTabTitles(String[] tabTitles) {
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            return tabTitles != null ? tabTitles.length : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; getView reads the title directly from the
            // array.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A passed-in row is reused, and a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_list_spinner_drop_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.text);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            // The row layout's image is always hidden, leaving only the centered text.
            imageView.setVisibility(View.GONE);
            textView.setText(tabTitles[position]);
            textView.setGravity(Gravity.CENTER);
            return convertView;

        }
    }

}
