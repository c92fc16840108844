/*
 * Shows the list of message conversations, loaded by a CursorLoader on SipMessage.THREAD_URI.
 * bindCursor passes each cursor to a ConverstationsAdapter and records hasData, and
 * updateEmptyState then picks between the list and its empty view. Two optional list headers, a
 * notification-permission banner and a web-login banner, are set in onResume and by a broadcast
 * receiver. That receiver and an account-status observer that refreshes the action-bar title are
 * registered in onResume and dropped in onPause. Row taps open MessageActivity, long presses offer
 * pin, delete, call and mark-read actions, and the write button starts a contact picker whose
 * result goes to HttpMessageUtils.openChat for one pick or Group.createGroup for several. State
 * such as webOnline, notifyForbidden, hasData and pendingBundle sits in public fields that the
 * separate click-listener classes reach through static helpers.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.home.ITab;
import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.api.WebNativeBean;
import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.SessionAttributeBean;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusChangeLisener;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusContentObserver;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;
import com.daldaren.yuntongxun.sdk.utils.AccountListUtils;
import com.daldaren.yuntongxun.sdk.widgets.CSSListFragment;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ARouter route path; a lookup by this string resolves to this fragment class.
 */
@Route(path = "/conversation/list")
public class ConversationsListFragment extends CSSListFragment implements IBackListener, ITab {

    public static final String TAG = "ConversationsListFragment";

    /**
     * Item ids that onCreateContextMenu adds and onContextItemSelected switches on, so each value
     * must stay distinct.
     */
    public static final int MENU_DELETE = 0, MENU_UNUSED = 1, MENU_DELETE_ALL = 2
            , MENU_CALL = 3
            , MENU_TOP = 4, MENU_TOP_CANCEL = 5
            , MENU_DELETE_UNREAD = 6;

    /**
     * These values equal AbsListView's CHOICE_MODE_NONE and CHOICE_MODE_SINGLE, which is why
     * onViewCreated can pass CHOICE_MODE_NONE straight to setChoiceMode.
     */
    public static final int CHOICE_MODE_NONE = 0;

    public static final int CHOICE_MODE_SINGLE = 1;

    /**
     * Found in onCreateView; its click listener is attached later in onViewCreated.
     */
    public View writeSmsView;

    public ListView listView;
    public TextView tipText;
    /**
     * Both banners are inflated with no parent in onCreateView and are only ever used as ListView
     * header views.
     */
    public android.view.View webLoginView = null;
    public android.view.View notifyPermissionView = null;
    /**
     * Taken from the list's empty view in onActivityCreated; while it is null, updateEmptyState
     * changes nothing.
     */
    public LinearLayout emptyView;

    /**
     * Created lazily by ensureAdapter with no cursor; bindCursor swaps cursors into it.
     */
    public ConverstationsAdapter adapter;

    public ImageView clearNotifyView;
    /**
     * Copy of the "nofity_has_forbiddened" preference made by updateNotifyHeader.
     * addWebLoginHeader counts it as one header, and updateEmptyState keeps the list visible while
     * it is true.
     */
    public boolean notifyForbidden = false;

    /**
     * Same as newInstanceWithFlag(false).
     */
    public static ConversationsListFragment newInstance() {

        return newInstanceWithFlag(false);
    }

    /**
     * Set once initLoader has run, so onViewCreated calls it only for the first view this instance
     * creates.
     */
    public boolean loaderStarted = false;

    /**
     * True only when the last cursor bound was non-null and had at least one row.
     */
    public boolean hasData = false;

    /**
     * The flag is stored in the arguments Bundle under "is_open_from_eduweb", which the framework
     * keeps across fragment recreation.
     */
    public static ConversationsListFragment newInstanceWithFlag(boolean openFromEduWeb) {
        ConversationsListFragment ret = new ConversationsListFragment();
        Bundle bd = new Bundle();
        bd.putBoolean("is_open_from_eduweb", openFromEduWeb);
        ret.setArguments(bd);
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view already exists at this point, so the list, its empty view and the context-menu
        // listener can be wired here.
        listView = getListView();

        if (listView != null) {
            // Assumes the layout's empty view is a LinearLayout; any other type throws
            // ClassCastException here.
            emptyView = (LinearLayout) listView.getEmptyView();
            // Long presses on rows now call onCreateContextMenu, and a chosen item calls
            // onContextItemSelected.
            listView.setOnCreateContextMenuListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1407 is the same value pickContacts passes to newSelectInfoWithFlag; other request codes
        // and cancelled picks are ignored.
        if (requestCode == 1407) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                // The key array and the name array are passed on as parallel lists, keys first;
                // only the key array is checked for emptiness.
                String[] userNames = PickContactsOrGroups.parseSelectedKeysFromIntent(data);
                String[] names = PickContactsOrGroups.parseSelectedFromIntent(data);
                if (userNames != null && userNames.length > 0) {
                    onContactsPicked(Arrays.asList(userNames), Arrays.asList(names));
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A null menu info or a negative position leaves the item to the superclass without acting
        // on it.
        final AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (acmi == null || acmi.position < 0) {
            return super.onContextItemSelected(item);
        }

        // Rows whose tag is not the item holder, a null tag included, are logged and handed to the
        // superclass.
        if (!(acmi.targetView.getTag() instanceof ConverstationsAdapter.ConversationListItemViews)) {
            Log.e(TAG, "onContextItemSelected tag is not an instance of ConversationListItemViews");
            return super.onContextItemSelected(item);
        }
        ConverstationsAdapter.ConversationListItemViews cri = (ConverstationsAdapter.ConversationListItemViews) acmi.targetView.getTag();
        if (cri == null) {
            return super.onContextItemSelected(item);
        }
        // MENU_DELETE_ALL passes a null username to deleteConversation. MENU_TOP sends
        // isCancel=false and MENU_TOP_CANCEL sends true. MENU_DELETE_UNREAD marks every message read.
        switch (item.getItemId()) {
            case MENU_DELETE:
                // Deletes only the pressed row's conversation, keyed by its SIP username.
                HttpMessageUtils.deleteConversation(cri.getSipUsername(), getActivity());
                break;
            case MENU_DELETE_ALL:
                HttpMessageUtils.deleteConversation(null, getActivity());
                break;
            case MENU_CALL:
                // The call uses getUsername, not the SIP username that the delete path uses, and
                // places a voice call.
                String number = cri.getUsername();
                Log.d(TAG, "cri.getRemoteFullNumber(): " + number);
                MVoipCallManager.makeCallChecked(getActivity(), IMConstants.CallType.VOICE, number, false);
                break;
            case MENU_TOP:
                setSessionTop(false, cri.getUsername());
                break;
            case MENU_TOP_CANCEL:
                String num = cri.getUsername();
                setSessionTop(true, num);
                Log.d(TAG, "number:" + num);
                break;
            case MENU_DELETE_UNREAD:
                //删除未读
                HttpMessageUtils.markAllRead(getActivity());
                break;

            default:
                break;
        }
        // The superclass result is returned even after a case has been handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // number comes from the tag on the row's date TextView and stays "" when that view is
        // missing; it decides below whether call and mark-read items appear.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        TextView history_status_tv = acmi.targetView.findViewById(R.id.date);
        String number = "";
        if (history_status_tv != null) {
            number = (String) history_status_tv.getTag();
        }
        // A negative position returns before any item is added, so the menu stays empty.
        if (acmi.position < 0) {
            return;
        }

        ConverstationsAdapter.ConversationListItemViews cri = (ConverstationsAdapter.ConversationListItemViews) acmi.targetView.getTag();

        menu.setHeaderTitle(R.string.dilog_title);

        // A pinned row offers unpin and any other row offers pin; a null holder gets the pin item.
        if (cri != null && cri.isAlwaysTop()) {
            menu.add(0, MENU_TOP_CANCEL, 0, R.string.menu_alaways_top_cancel);
        } else {
            menu.add(0, MENU_TOP, 0, R.string.menu_alaways_top);
        }

        menu.add(0, MENU_DELETE, 0, R.string.menu_delete);
        menu.add(0, MENU_DELETE_ALL, 0, R.string.menu_delete_all);

        // Call and mark-read appear only when the date tag differs from the active profile's
        // username. Call also needs a holder whose username, taken from the SIP username with
        // SipUri.extractUsername, passes EduContacts.isPerson.
        if (!number.equals(SipProfile.getActiveProfileUsername())) {
            if (cri != null && EduContacts.isPerson(SipUri.extractUsername((CharSequence) cri.getSipUsername()))) {
                menu.add(0, MENU_CALL, 0, R.string.place_phone);
            }
            menu.add(0, MENU_DELETE_UNREAD, 0, R.string.menu_del_all_unread_msg);

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every loader id gets the same query: no projection, selection or sort order, so the
        // provider's defaults apply, and args is ignored.
        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                SipMessage.THREAD_URI, null, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared after the superclass has filled it, so this fragment shows no option
        // items; each rebuild also refreshes the title.
        super.onCreateOptionsMenu(menu, inflater);
        updateTitle();
        menu.clear();
    }

    /**
     * Filled from resources in onCreateView; an icon entry with no resource id becomes 0.
     */
    public String[] tabTitles;
    public int[] tabIcons;

    @Override
    public int getTitleStringId() {
        return R.string.erm_tab_school_msg_text;
    }

    /**
     * Starts true; the ITab host changes it through markCurrentTab.
     */
    public boolean currentTab = true;

    @Override
    public boolean isCurrentTab() {
        return currentTab;
    }

    @Override
    public void markCurrentTab(boolean isCurrent) {
        currentTab = isCurrent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.message_list_fragment, container, false);

        tabTitles = getResources().getStringArray(R.array.conversation_tabs);
        // A TypedArray is needed to read resource ids out of an array resource; it is recycled
        // once every id has been copied into a plain int array.
        TypedArray conversationTabsIcona = getResources().obtainTypedArray(
                R.array.conversation_tabs_icon);
        if (conversationTabsIcona != null) {
            int[] iconIds = new int[conversationTabsIcona.length()];
            for (int i = 0; i < iconIds.length; i++) {
                iconIds[i] = conversationTabsIcona.getResourceId(i, 0);
            }
            tabIcons = iconIds;
            conversationTabsIcona.recycle();
        }

        writeSmsView = v.findViewById(R.id.write_new_sms);

        // Inflated with no parent because it is attached later as a ListView header, not into the
        // fragment layout.
        webLoginView = getLayoutInflater().inflate(R.layout.web_native_login_view, null);
        tipText = webLoginView.findViewById(R.id.tv_discrib);
        webLoginView.setOnClickListener(new ConversationsWebLoginClickListener(this));
        notifyPermissionView = getLayoutInflater().inflate(R.layout.sys_notify_permission_view, null);
        notifyPermissionView.setOnClickListener(new ConversationsNotifySettingsClickListener(this));
        clearNotifyView = notifyPermissionView.findViewById(R.id.clear_sys_notify_view);
        clearNotifyView.setOnClickListener(new ConversationsNotifyDismissClickListener(this));
        memoryProvider = MemoryProviderWrapper.getInstance(getActivity());
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row tag is cast to the holder; position includes any header rows and is only passed
        // through to openMessageDetail.
        ConverstationsAdapter.ConversationListItemViews viewHolder = (ConverstationsAdapter.ConversationListItemViews) v.getTag();
        openConversation(position, viewHolder);
    }

    /**
     * Non-null only between its registration in onResume and its unregistration in onPause.
     */
    public AccountStatusChangeLisener accountStatusObserver = null;

    /**
     * A missing preference reads as false, which removes the banner.
     */
    private void updateNotifyHeader() {
        notifyForbidden = PreferencesWrapper.getInstance(getContext(), CommonConfig.IM.INSTANCE).getBoolean("nofity_has_forbiddened", false);
        if (notifyForbidden) {
            addNotifyHeader();
        } else {
            removeNotifyHeader();
        }
    }

    /**
     * A Handler built with no Looper binds to the constructing thread's Looper; it is passed to
     * AccountStatusContentObserver.register with the observer.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Static pass-through to the private updateTitle.
     */
    public static void updateTitleFor(ConversationsListFragment fragment) {
        fragment.updateTitle();
    }

    /**
     * Any login status change rebuilds the action-bar title.
     */
    public class AccountStatusObserver implements AccountStatusChangeLisener {
        @Override
        public void onLoginStatusChanged(@NotNull LoginStatus status) {
            updateTitleFor(ConversationsListFragment.this);
        }
    }

    public static void resetNotifyForbiddenFor(ConversationsListFragment fragment) {
        fragment.resetNotifyForbidden();
    }

    /**
     * The preference is cleared before settings open. If opening notification settings throws, the
     * app details page opens instead and the preference stays cleared.
     */
    private void resetNotifyForbidden() {
        try {
            PreferencesWrapper.getInstance(getContext(), CommonConfig.IM.INSTANCE).putBoolean("nofity_has_forbiddened", false);
            openNotificationSettings();
        } catch (Exception e) {
            openAppDetailSettings();
            Log.e(TAG, "open app notification settings error...");
        }
    }

    public static void updateNotifyHeaderFor(ConversationsListFragment fragment) {
        fragment.updateNotifyHeader();
    }

    /**
     * Opens the system app-details screen for this package through a "package:" URI; a failure is
     * only logged.
     */
    private void openAppDetailSettings() {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.putExtra("package", PackageUtils.getCurrentPackageName());
            localIntent.setData(Uri.fromParts("package", PackageUtils.getCurrentPackageName(), null));
            startActivity(localIntent);
        } catch (Exception ex) {
            Log.e(TAG, "open app detail settings error...");
        }
    }

    /**
     * API 21 and up open the per-app notification screen, API 19 falls back to app details, and
     * lower levels do nothing. Exceptions from startActivity reach resetNotifyForbidden's catch.
     */
    private void openNotificationSettings() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", PackageUtils.getCurrentPackageName());
            startActivity(intent);
        } else if (sdkInt == Build.VERSION_CODES.KITKAT) {
            openAppDetailSettings();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets KEY_CONVERSATION_LIST_ACTIVE to false in the memory provider each time the fragment
        // stops.
        MemoryProviderWrapper.getInstance(getActivity()).edit().putBoolean(Constants.KEY_CONVERSATION_LIST_ACTIVE, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv = getListView();
        // Rows keep focusable children clickable, and the list itself tracks no checked item.
        lv.setChoiceMode(CHOICE_MODE_NONE);
        lv.setItemsCanFocus(true);

        // The adapter exists before the loader starts; bindCursor skips changeCursor while it is
        // null.
        ensureAdapter();

        if (!loaderStarted) {
            getLoaderManager().initLoader(0, null, this);
            loaderStarted = true;
        }

        // Bound here and not in onCreateView, on the view that onCreateView found.
        writeSmsView.setOnClickListener(new ConversationsWriteMessageClickListener(this));
    }

    /**
     * Creates the adapter with a null cursor only once per fragment instance.
     */
    private void ensureAdapter() {
        if (adapter == null) {
            adapter = new ConverstationsAdapter(getActivity(), null);
            setListAdapter(adapter);
        }
    }

    /**
     * Dismisses and clears the wait dialog so showWaitDialog can create a new one later.
     */
    public void ensureViews() {
        if (this.waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    public BroadcastReceiver webReceiver = null;

    /**
     * Does nothing while a receiver is held, so repeated onResume calls register only once. On
     * offline the header is removed before webOnline is cleared, and both actions end by
     * refreshing the empty state.
     */
    public void registerWebReceiver() {
        if (webReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WebNativeBean.ACTION_WEBONLINE);
            filter.addAction(WebNativeBean.ACTION_WEBOFFLINE);
            webReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (action.equals(WebNativeBean.ACTION_WEBONLINE)) {
                        webOnline = true;
                        addWebLoginHeaderFor(ConversationsListFragment.this);
                    } else if (action.equals(WebNativeBean.ACTION_WEBOFFLINE)) {
                        removeWebLoginHeaderFor(ConversationsListFragment.this);
                        webOnline = false;
                    }
                    updateEmptyStateFor(ConversationsListFragment.this);
                }
            };
            // Registered on the activity, so unregisterWebReceiver must run while getActivity
            // still returns that activity.
            getActivity().registerReceiver(webReceiver, filter);
        }

    }

    public static void addWebLoginHeaderFor(ConversationsListFragment fragment) {
        fragment.addWebLoginHeader();
    }

    public static void removeWebLoginHeaderFor(ConversationsListFragment fragment) {
        fragment.removeWebLoginHeader();
    }

    public static void updateEmptyStateFor(ConversationsListFragment fragment) {
        fragment.updateEmptyState();
    }

    public WaitDialog waitDialog;
    public MemoryProviderWrapper memoryProvider;

    /**
     * At most one dialog at a time. It cannot be closed by back or an outside touch, so only
     * ensureViews closes it.
     */
    public void showWaitDialog() {
        if (waitDialog != null)
            return;
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    /**
     * The banner is removed only if the list has some header; removeHeaderView returns false when
     * the view is not one of them.
     */
    private void removeNotifyHeader() {
        if (listView != null && notifyPermissionView != null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(notifyPermissionView);
            }
        }
    }

    private void removeWebLoginHeader() {
        if (listView != null && webLoginView != null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(webLoginView);
            }
        }
    }

    /**
     * Either banner flag forces the list visible. Otherwise hasData decides; for example,
     * webOnline false, notifyForbidden false and hasData false hide the list and show the empty
     * view. listView is set in the same step as emptyView, so the null check on emptyView covers
     * both.
     */
    private void updateEmptyState() {
        if (emptyView != null) {
            if (webOnline || notifyForbidden) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                if (!hasData) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lets the anonymous callback in createGroup reach the handler created by onContactsPicked.
     */
    public static WaitingDialogHandler getWaitingDialogHandler(ConversationsListFragment fragment) {
        return fragment.waitingDialogHandler;
    }

    /**
     * A success body that is empty, exactly "[]", or 50 characters or longer is ignored. A shorter
     * body, for example one of 20 characters, is stored through insertCreateGroupOrMassMessage
     * with the joined names and pendingBundle. onFailure does nothing.
     */
    private void createGroup(List<String> contactIds, List<String> contactNames) {

        Group.createGroup(contactIds, contactNames, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String obtainMsg) {
                if (TextUtils.isEmpty(obtainMsg) || "[]".equals(obtainMsg)) {

                } else if (obtainMsg.length() < 50) {
                    EduContacts.insertCreateGroupOrMassMessage(getActivity(), obtainMsg, ContactTools.joinDisplayNames(contactIds, contactNames, true), 1403, pendingBundle);
                }
            }

            @Override
            public void onComplete(int httpStatusCode, String obtainMsg) {
                // Runs on every completion, so the dialog shown by onContactsPicked is dismissed
                // whether or not the group was created.
                if (getWaitingDialogHandler(ConversationsListFragment.this) != null)
                    getWaitingDialogHandler(ConversationsListFragment.this).dismiss();
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /**
     * The notify banner is added while the list has no headers. If the web banner went in
     * first, it is taken out and put back after the notify banner.
     */
    private void addNotifyHeader() {
        if (listView != null && notifyPermissionView != null) {
            if (listView.getHeaderViewsCount() <= 0) {
                listView.addHeaderView(notifyPermissionView);
            } else if (listView.getHeaderViewsCount() == 1 && listView.removeHeaderView(webLoginView)) {
                listView.addHeaderView(notifyPermissionView);
                listView.addHeaderView(webLoginView);
            }
        }
    }

    /**
     * Set by pickContacts and forwarded to openChat or to the group record; it is null when the
     * write button starts the pick.
     */
    public Bundle pendingBundle;

    /**
     * The selection comes back through onActivityResult, which only handles request code 1407.
     */
    public void pickContacts(Bundle bd) {
        pendingBundle = bd;
        PickContactGroupActivity.launchFromFragmentWithContactInfo(ConversationsListFragment.this
                , ContactSelectUtils.getInstance().newSelectInfoWithFlag(1407, 3, true)
                , MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW, 1);
    }

    /**
     * Created only when several contacts are picked.
     */
    public WaitingDialogHandler waitingDialogHandler;

    /**
     * Exactly one pick opens a chat, and only while an active, valid SipProfile exists; otherwise
     * nothing happens. Any other count, for example three numbers, shows a wait dialog and creates
     * a group. onActivityResult never passes an empty list here.
     */
    public void onContactsPicked(List<String> numbers, List<String> names) {
        FragmentActivity activity = getActivity();
        SipProfile acc = SipProfile.getActiveProfile();
        if (numbers.size() == 1) {
            String number = numbers.get(0);
            if (acc != null && acc.isValid()) {
                HttpMessageUtils.openChat(number, names.get(0), pendingBundle, activity);
            }
        } else {
            // 群聊
            waitingDialogHandler = new WaitingDialogHandler(activity);
            waitingDialogHandler.show(R.string.create_notify);
            contactNames = ContactTools.joinNames(getActivity(), names);
            createGroup(numbers, names);
        }
    }

    public String contactNames;

    /**
     * Nothing opens unless the holder is non-null and both its SIP username and fromFull are
     * non-empty.
     */
    public void openConversation(int position, ConverstationsAdapter.ConversationListItemViews cri) {
        String sipUsername = null;
        String fullNumber = null;
        int count = 0;
        if (cri != null) {
            sipUsername = cri.getSipUsername();
            fullNumber = cri.fromFull;
            count = cri.messageCount;
        }
        if (!TextUtils.isEmpty(sipUsername)
                && !TextUtils.isEmpty(fullNumber)) {
            openMessageDetail(position, sipUsername, fullNumber, count);
        }
    }

    /**
     * The message count is added to the arguments only when number is non-empty.
     */
    public void openMessageDetail(int postion, String number, String fromFull, int count) {
        Bundle b = MessageFragment.createArguments(number, fromFull);
        Log.d(TAG, "message viewDetails number: " + number
                + " fromFull " + fromFull);
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        if (!TextUtils.isEmpty(number)) {
            b.putInt("count", count);
        }
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Undoes both registrations made in onResume, so none outlive the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (accountStatusObserver != null) {
            AccountStatusContentObserver.unregister(accountStatusObserver);
            accountStatusObserver = null;
        }
        unregisterWebReceiver();
    }

    /**
     * updateNotifyHeader runs before the web banner is handled because addWebLoginHeader uses
     * notifyForbidden to count the headers already present.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateNotifyHeader();
        registerWebReceiver();
        updateTitle();

        if (accountStatusObserver == null) {
            accountStatusObserver = new AccountStatusObserver();
            AccountStatusContentObserver.register(accountStatusObserver, uiHandler);
        }

        // Read fresh from CoreConfig on each resume because broadcasts sent while paused never
        // reach the receiver, which is unregistered in onPause.
        webOnline = CoreConfig.Common.isWebOnline();
        if (webOnline) {
            addWebLoginHeaderFor(this);
        } else {
            removeWebLoginHeaderFor(this);
        }
        updateEmptyStateFor(ConversationsListFragment.this);
    }

    /**
     * Works only while getUserVisibleHint is true. AccountListUtils.getAccountDisplay runs in the
     * map step, and the result sets the support action bar's title when the activity is an
     * AppCompatActivity.
     */
    private void updateTitle() {
        if (getUserVisibleHint()) {
            AsyncTaskMgr.just(1)
                    .observeOnMain()
                    .map(new AsyncTaskMgr.Transform<Integer, AccountListUtils.AccountStatusDisplay>() {
                        @Override
                        public AccountListUtils.AccountStatusDisplay apply(Integer integer) {
                            return AccountListUtils.getAccountDisplay(getActivity());
                        }
                    }).observeOnMain()
                    .subscribe(new AsyncTaskMgr.ConsumerCallback<AccountListUtils.AccountStatusDisplay>() {
                        @Override
                        public void onReceived(AccountListUtils.AccountStatusDisplay accountDisplay) {
                            final ActionBar actionBar;
                            if (getActivity() instanceof AppCompatActivity) {
                                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                            } else {
                                actionBar = null;
                            }
                            if (actionBar != null) {
                                String title;
                                // An empty getTitleString falls back to the tab's string resource.
                                if (TextUtils.isEmpty(getTitleString())) {
                                    title = getResources().getString(R.string.erm_tab_school_msg_text);
                                } else {
                                    title = getTitleString();
                                }
                                LoginStatus loginStatus = accountDisplay.loginStatus;
                                // INIT and SUCCESS show the bare title; any other status appends
                                // its label, for example "Title(label)".
                                if (loginStatus == LoginStatus.INIT || loginStatus == LoginStatus.SUCCESS) {
                                    actionBar.setTitle(title);
                                } else {
                                    actionBar.setTitle(title + "(" + accountDisplay.statusLabel + ")");
                                }
                            }
                        }
                    });
        }
    }

    public boolean webOnline = false;

    /**
     * The tip text is set even when listView is null. With notifyForbidden true and one header,
     * the banner is added; with two headers it is not.
     */
    private void addWebLoginHeader() {
        tipText.setText(R.string.txt_web_login_sucess);
        if (listView != null && webLoginView != null) {
            // the notify header, if shown, is already counted
            int i = (notifyForbidden) ? 1 : 0;
            if (listView.getHeaderViewsCount() <= i) {
                listView.addHeaderView(webLoginView);
            }
        }
    }

    /**
     * Safe to call repeatedly: only a held receiver is unregistered, and the field is then
     * cleared.
     */
    public void unregisterWebReceiver() {
        if (webReceiver != null) {
            getActivity().unregisterReceiver(webReceiver);
            webReceiver = null;
        }
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setWebOnline(ConversationsListFragment fragment, boolean webOnline) {
        fragment.webOnline = webOnline;
        return webOnline;
    }

    /**
     * MENU_TOP passes isCancel false, so a successful call stores always-top as true. A non-200
     * completion closes the dialog and shows a toast, and onFailure does nothing.
     */
    private void setSessionTop(boolean isCancel, final String sessionId) {
        showWaitDialog();

        SessionAttributeBean attributeBean = new SessionAttributeBean();
        attributeBean.setSessionId(sessionId);
        attributeBean.setCancel(isCancel);
        attributeBean.setType(SessionAttributeBean.Companion.getTOP());
        final boolean status = isCancel;
        MessageNotifyFilter.sendSessionAttribute(getActivity(), attributeBean, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(@NotNull String obtainMsg) {
                // Stores the inverse of isCancel, so a cancel request stores false.
                Conversation.setAlwaysTop(getActivity(), sessionId, !status);
                ensureViews();
            }

            @Override
            public void onFailure(int errorCode) {

            }

            @Override
            public void onComplete(int httpStatusCode, @Nullable String obtainMsg) {
                if (httpStatusCode != 200) {
                    ensureViews();
                    ToastHelper.show(getActivity(),
                            R.string.txt_set_session_attribute_top_failded);
                }
            }
        });
    }

    /**
     * A closed cursor is rejected before hasData changes. A null or empty cursor sets hasData
     * false, and errors from changeCursor are logged and swallowed before the empty state is
     * refreshed.
     */
    @Override
    public void bindCursor(Cursor cursor) {
        if (cursor != null && cursor.isClosed()) {
            Log.e(TAG, "changeCursor cursor is closed");
            return;
        }
        if (cursor != null && cursor.getCount() > 0) {
            hasData = true;
        } else {
            hasData = false;
        }
        // CursorAdapter.changeCursor closes the cursor it replaces.
        CursorAdapter cursorAdapter = adapter;
        if (cursorAdapter != null) {
            try {
                cursorAdapter.changeCursor(cursor);
            } catch (Exception e) {
                Log.d("", "", e);
            }
        }
        updateEmptyState();
    }

    /**
     * Always returns false and takes no other action on back.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
