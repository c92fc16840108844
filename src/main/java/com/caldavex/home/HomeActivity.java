/*
 * Runs the main tabbed screen: a ViewPager of fragments and a row of tab views, both driven by
 * HomePresenter, which owns the tab list, the fragments and the badges. currentPosition is the
 * shared selection. It is set from the launching intent's action, from tab clicks through
 * HomeTabClickListener, and from pager swipes through pageChangeListener, and each path ends by
 * updating tab focus and telling the presenter. While resumed, a broadcast receiver refreshes tab
 * badges on message events, and an EventBus subscription lets other code show or hide the tab bar.
 */
package com.caldavex.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.emojicon.EmojiconGridFragment;
import com.daldaren.basicres.emojicon.EmojiconsFragment;
import com.daldaren.basicres.emojicon.emoji.Emojicon;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.ui.circle.inter.OnEmojiconInterface;
import com.daldaren.component.commonlib.api.EventBusEvents;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.ui.contacts.ContactsActivity;
import com.caldavex.R;
import com.caldavex.api.HomeTabData;
import com.caldavex.ui.prefs.privacy.PrivacySettingsUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BasicToolBarAppComapctActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
                                                   EmojiconsFragment.OnEmojiconBackspaceClickedListener{

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public int getNavigationIconId() {
        return -1;
    }


    public static final String TAG = "HomeActivity";

    public HomePagerAdapter pagerAdapter;
    public HomePresenter presenter;
    public ViewPager pager;

    /**
     * Set once in onCreate from the key_from_login extra.
     */
    public boolean fromLogin;

    /**
     * Index shared by the pager, the tab strip and the presenter. resolvePageIndex falls back to
     * 0 when it finds no tab of the wanted type.
     */
    public int currentPosition = 0;

    public boolean isFromLogin() {
        return fromLogin;
    }

    public BroadcastReceiver tabReceiver = null;

    /**
     * Starts true and is only cleared, for CALL_HISTORY launches; nothing in this class sets it
     * back to true.
     */
    public boolean shouldSelectDefault = true;

    /**
     * The page asked for by the current intent; resolvePageIndex turns it into currentPosition.
     */
    public Page page = Page.HOME_NONE;
    public ViewGroup tabContainer;
    public View tabDivider;

    public enum Page {
        MESSAGE, CALL_HISTORY, CONTACT, LOCAL_CONTACT,HOME_PAGE,HOME_NONE
    }

    public Page getPage() {
        return page;
    }

    public interface ViewPagerVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }


    /**
     * Both swipes and setCurrentItem page changes land here: currentPosition follows the pager,
     * tab focus is redrawn and the presenter learns the new index.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            refreshTabsOf(HomeActivity.this);
            presenter.setSelectedIndex(currentPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    private void updatePageFromIntent() {
        page = parsePageFromIntent();
        if (page == Page.CALL_HISTORY) {
            shouldSelectDefault = false;
        }
    }

    /**
     * Only three SipManager actions choose a page; a missing or any other action gives HOME_NONE.
     * An intent with appMsgAction opens HOME_PAGE, while a plain launch ends on index 0.
     */
    private Page parsePageFromIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return Page.HOME_NONE;
        } else if (action.equals(SipManager.callLogAction)) {
            return Page.CALL_HISTORY;
        } else if (action.equals(SipManager.appMsgAction)) {
            return Page.HOME_PAGE;
        } else if (action.equals(SipManager.messagesAction)) {
            return Page.MESSAGE;
        } else {
            return Page.HOME_NONE;
        }
    }

    /**
     * Maps pages to tab types: CALL_HISTORY uses TYPE_CONTACT, HOME_PAGE uses TYPE_HOME_PAGE,
     * MESSAGE uses TYPE_MESSAGE. A negative presenter result falls back to 0, and setupPager treats
     * a negative result for TYPE_CONTACT as that tab being absent.
     */
    private void resolvePageIndex() {
        if (page == Page.HOME_NONE) {
            currentPosition = 0;
        } else if (page == Page.CALL_HISTORY) {
            currentPosition = presenter.findTabIndexByType(IHomeTabType.TYPE_CONTACT);
        } else if (page == Page.HOME_PAGE) {
            currentPosition = presenter.findTabIndexByType(IHomeTabType.TYPE_HOME_PAGE);
        } else if (page == Page.MESSAGE) {
            currentPosition = presenter.findTabIndexByType(IHomeTabType.TYPE_MESSAGE);
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
    }



    /**
     * Asks the system to exempt the app from battery optimization, only on Android M or later and
     * only when the app is not already exempt. Any exception is logged at verbose level and
     * ignored.
     */
    private void requestIgnoreBatteryOptimization() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(
                    Context.POWER_SERVICE);
            if (Compatibility.isCompatible(Build.VERSION_CODES.M)
                    && !powerManager.isIgnoringBatteryOptimizations(
                    getPackageName())) {
                Intent intent = new Intent();
                intent.setAction(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.verbose(TAG, "com.caldavex set battery igonore failed: "
                            + e.toString()
            );
        }
    }

    /**
     * The scroll is animated. When the item differs, onPageSelected runs and keeps the tabs and
     * the presenter in step.
     */
    private void selectCurrentPage() {
        pager.setCurrentItem(currentPosition , true);
    }

    public View.OnClickListener tabClickListener = new HomeTabClickListener(this);

    /**
     * Each child is cast to HomeTabView, which holds because buildTabs adds only HomeTabView and
     * HomeTabMessage instances.
     */
    private void updateTabFocus() {
        int count = tabContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            HomeTabView tab = (HomeTabView) tabContainer.getChildAt(i);
            tab.setHasFocus(tab.getPosition() == currentPosition);
        }
    }

    /**
     * Lets HomeTabClickListener reach the private setCurrentPage.
     */
    public static void selectPage(HomeActivity act, int position, boolean is) {
        act.setCurrentPage(position, is);
    }

    /**
     * Used by pageChangeListener to call refreshTabs.
     */
    public static void refreshTabsOf(HomeActivity act) {
        act.refreshTabs();
    }

    /**
     * When is is false, as it is for a tab click, tabs are not refreshed here but in
     * onPageSelected once the pager moves. The message-tab focus flag is stored after every call,
     * and it is true only when currentPosition equals the message tab's index.
     */
    private void setCurrentPage(int position, boolean is) {
        currentPosition = position;
        if (is) {
            refreshTabs();
        }
        selectCurrentPage();
        MemoryProviderWrapper.getInstance(this).edit()
                .putBoolean(Constants.IS_MESSAGE_TAB_FOCUSED,
                        currentPosition == presenter.findTabIndexByType(IHomeTabType.TYPE_MESSAGE));
    }

    /**
     * Shows or hides the divider and the tab row together; hidden means GONE.
     */
    public void setTabVisible(boolean visible) {
        tabDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TASK finishes the activities
     * already in the task, leaving this one at its root.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Rebuilds the tab row from the presenter's list in order. Conversation-list tabs get a
     * HomeTabMessage and the rest a plain HomeTabView, and each view gets the shared click
     * listener and is registered with the presenter under its 0-based index. With a count of 0 the
     * row is left empty and badges are not refreshed.
     */
    private void buildTabs() {
        tabContainer.removeAllViews();
        int index = 0;
        int count = presenter.getTabCount();
        if (count > 0) {
            for (HomeTabData tab : presenter.getTabsList()) {
                HomeTabView view = null;
                if (tab.isConversationList()) {
                    view = new HomeTabMessage(this, tab, index, count);
                } else {
                    view = new HomeTabView(this, tab, index, count);
                }

                view.setOnClickListener(tabClickListener);
                presenter.registerTabView(index, view);
                tabContainer.addView(view);
                index++;
            }
            // Badges are refreshed once, after every view is registered.
            presenter.refreshTabBadges();
        }
    }


    @Override
    public void finish() {
        super.finish();
        PrivacySettingsUtils.lockPattern(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only RESULT_OK results go to the privacy confirmation handler; every result still
        // reaches super.
        if (resultCode == Activity.RESULT_OK) {
            PrivacySettingsUtils.handleConfirmResult(HomeActivity.this, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Uses currentPosition, not the pager's current item. A fragment implementing
        // IBackListener that returns true consumes the press.
        Fragment fragment = presenter.getFragment(currentPosition);
        if (fragment instanceof IBackListener) {
            boolean pressed = ((IBackListener) fragment).onBackPressed();
            if (pressed) {
                return;
            }
        }
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and added as a lifecycle observer before anything else, since
        // onResume, the receiver and the listeners all call it. The EventBus registration is
        // undone in onDestroy.
        super.onCreate(savedInstanceState);
        fromLogin = getIntent().getBooleanExtra("key_from_login", false);
        presenter = new HomePresenter(this);
        getLifecycle().addObserver(presenter);
        updatePageFromIntent();
        pager = (ViewPager) findViewById(R.id.pager);
        tabContainer = (ViewGroup) findViewById(R.id.tab_container);
        tabDivider = findViewById(R.id.tab_divider);
        pager.addOnPageChangeListener(pageChangeListener);
        addEntranceActivityName(HomeActivity.class.getSimpleName());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.warn(TAG,"HomeActivity onDestroy");
        EventBus.getDefault().unregister(this);
        pager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Emoji keyboard events are forwarded only when the current fragment implements
        // OnEmojiconInterface.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof OnEmojiconInterface) {
            ((OnEmojiconInterface) fragment).onEmojiconBackspaceClicked();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come before updatePageFromIntent, because parsePageFromIntent reads
        // getIntent(); without it the old action would pick the page.
        super.onNewIntent(intent);
        PrivacySettingsUtils.showPatternLockIfNeeded(this);
        setIntent(intent);
        updatePageFromIntent();
        resolvePageIndex();
        setCurrentPage(currentPosition, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.warn(TAG, "onPause");
        MobclickAgent.onPause(this);
        // The receiver lives only between onResume and onPause, so broadcasts do not refresh
        // badges while the screen is paused.
        unregisterTabReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.warn(TAG, "onResume");
        // Stores the same message-tab focus flag as setCurrentPage, for the current position.
        MemoryProviderWrapper.getInstance(this).edit()
                .putBoolean(Constants.IS_MESSAGE_TAB_FOCUSED,
                        currentPosition == presenter.findTabIndexByType(IHomeTabType.TYPE_MESSAGE));
        MobclickAgent.onResume(this);
        registerTabReceiver();
    }

    /**
     * EventBus handler; events reach it only between onCreate and onDestroy, while this object is
     * registered.
     */
    @Subscribe
    public void setTabHostVisibility(EventBusEvents.ControlTabHostVisible event) {
        setTabVisible(event.isVisible());
    }


    /**
     * Resolves the index before building the tabs and the adapter, then selects it with a tab
     * refresh. For a call-log launch with no contact tab, ContactsActivity.openCallLogTab opens
     * the call log instead, while the pager stays on index 0.
     */
    public void setupPager() {
        resolvePageIndex();
        buildTabs();
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), presenter);
        pager.setAdapter(pagerAdapter);
        setCurrentPage(currentPosition, true);

        if (page == Page.CALL_HISTORY && presenter.findTabIndexByType(IHomeTabType.TYPE_CONTACT) < 0) {
            ContactsActivity.openCallLogTab(this);
        }
    }

    public void registerTabReceiver() {
        // The null check keeps repeated onResume calls from registering twice. The filter and the
        // check in onReceive cover the same four actions.
        if (tabReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SipManager.messageReceivedAction);
            filter.addAction(SipManager.messageConversationDeletedAction);
            filter.addAction(SipManager.messageReadStatusChangedAction);
            filter.addAction(SipManager.appMessageReceivedAction);
            tabReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    String action = intent.getAction();
                    Log.warn(TAG, "action:" + action);
                    if (action.equals(SipManager.messageReceivedAction) || action.equals(SipManager.messageConversationDeletedAction)
                            || action.equals(SipManager.messageReadStatusChangedAction) || action.equals(SipManager.appMessageReceivedAction)) {
                        presenter.refreshTabBadges();
                    }
                }
            };
            registerReceiver(tabReceiver, filter);
        }
    }

    public void unregisterTabReceiver() {
        // Clearing the field lets the next onResume register a fresh receiver.
        if (tabReceiver != null) {
            unregisterReceiver(tabReceiver);
            tabReceiver = null;
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof OnEmojiconInterface) {
            ((OnEmojiconInterface) fragment).onEmojiconClicked(emojicon);
        }
    }


    /**
     * Uses the pager's current item, whereas onBackPressed uses currentPosition.
     */
    private Fragment getCurrentFragment() {
        return presenter.getFragment(pager.getCurrentItem());
    }

    private void refreshTabs() {
        updateTabFocus();
        // Focus is updated on the calling thread, while markCurrentTab runs on an IO thread. The
        // emitted 1 is only a trigger, and currentPosition is read when that thread runs.
        AsyncTaskMgr.just(1)
                .subscribeOnIo()
                .subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
                    @Override
                    public void onReceived(Integer num) {
                        // presenter is checked because this runs later, on an IO thread.
                        if (presenter != null) {
                            presenter.markCurrentTab(currentPosition);
                        }
                    }
                });
    }
}
