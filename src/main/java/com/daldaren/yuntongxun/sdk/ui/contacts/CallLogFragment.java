/*
 * Shows the current SIP account's call history, newest first, in a list backed by a CursorLoader,
 * and lets the user open details, call back, send a message or clear every entry. onViewCreated
 * attaches the CallLogAdapter and configures the list. onResume starts the loader once, and
 * refresh restarts it. onLoadFinished binds the cursor, toggles the no-history view and replaces
 * the progress container with the list. A long press opens a context menu whose actions take the
 * number from the adapter or from the row's tag; the toolbar trash item opens a confirmation
 * dialog that deletes the account's logs through the content resolver.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.daldaren.basicres.home.ITab;
import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.calllog.CallLogAdapter;
import com.daldaren.yuntongxun.sdk.ui.calllog.CallLogDetailsActivity;
import com.daldaren.yuntongxun.sdk.ui.calllog.CallLogListItemViews;
import com.daldaren.yuntongxun.sdk.widgets.StandardVoipFragment;

/**
 * @desc 拨打电话记录
 */
public class CallLogFragment extends StandardVoipFragment implements
        CallLogAdapter.OnCallLogAction,
        CallLogAdapter.CallFetcher, ITab {

    /**
     * Created lazily in setupAdapter and kept when the view is rebuilt; bindCursor requires it to
     * be non-null.
     */
    public CallLogAdapter callLogAdapter;

    public FrameLayout listContainer;
    public ListView callLogList;
    public LinearLayout noHistoryView;

    public final static String TAG = "CallLogFragment";

    public static final int LOADER_CALL_LOG = 1;

    /**
     * When true, configureListView makes single-choice rows that cannot take focus.
     */
    public boolean selectionMode;
    /**
     * Guards initLoader so it runs only on the first onResume; later reloads go through refresh.
     */
    public boolean loaderStarted = false;

    /**
     * Item ids added in onCreateContextMenu and matched in onContextItemSelected.
     */
    public static final int MENU_SEND_MESSAGE = 0x02;
    public static final int MENU_CALL_PHONE = 0x03;

    /**
     * Looked up lazily by ensureViews and cleared in onActivityCreated; listShown records which of
     * the two containers is visible.
     */
    public View listContainerView = null;
    public View progressContainerView = null;
    public boolean listShown = false;

    /**
     * Set by the tab host through markCurrentTab; context-menu actions run only while it is true.
     */
    public boolean currentTab = true;

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void onProfileChanged(SipProfile profile) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.call_log_layout, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachAdapter();
        configureListView();
    }

    private void configureListView() {
        ListView lv = callLogList;
        lv.setVerticalFadingEdgeEnabled(true);
        if (selectionMode) {
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setItemsCanFocus(false);
        } else {
            lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
            lv.setItemsCanFocus(true);
        }

        // Long presses on rows now call onCreateContextMenu.
        registerForContextMenu(callLogList);
    }

    private void setupAdapter() {
        // Reuses an existing adapter so its cursor survives a view rebuild; only the list is
        // reattached.
        if (callLogAdapter == null) {
            Log.warn(TAG, "Attach call log adapter now");
            callLogAdapter = new CallLogAdapter(getActivity(), this);
            callLogAdapter.setCallFetcher(this);
        }

        callLogList.setAdapter(callLogAdapter);
    }

    private void attachAdapter() {
        Log.warn(TAG, "attachAdapter");
        setupAdapter();
    }

    private void ensureViews() {
        // Views are already resolved; onActivityCreated nulls this to force a new lookup in the
        // new view.
        if (listContainerView != null) {
            return;
        }

        listContainerView = getView().findViewById(R.id.listContainer);
        progressContainerView = getView().findViewById(R.id.progressContainer);
    }

    private void setListShown(boolean shown, boolean animate) {
        ensureViews();

        // Returns early when already in the requested state, so repeated load callbacks do not
        // replay the fade.
        if (listShown == shown) {
            return;
        }

        listShown = shown;
        // If the layout lacks either container, only the flag changes.
        if (listContainerView != null && progressContainerView != null) {
            if (shown) {
                if (animate) {
                    listContainerView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                }
                listContainerView.setVisibility(View.VISIBLE);
                progressContainerView.setVisibility(View.GONE);
            } else {
                if (animate) {
                    listContainerView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));

                }
                listContainerView.setVisibility(View.GONE);
                progressContainerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    @Override
    public void refresh() {
        attachAdapter();
        if (isResumed()) {
            // Restarting drops the current load and queries again; it happens only while the
            // fragment is resumed.
            getLoaderManager().restartLoader(LOADER_CALL_LOG, null, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        listContainer.setVisibility(View.VISIBLE);

        if (!loaderStarted) {
            // initLoader reuses a loader the manager still holds for this id, so results can
            // arrive right away.
            getLoaderManager().initLoader(LOADER_CALL_LOG, null, this);
            loaderStarted = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (LOADER_CALL_LOG == id) {
            // Selects calls whose current_username matches the active account, newest first; the
            // projection fixes which columns the adapter can read.
            CursorLoader loader = new CursorLoader(getActivity(), SipManager.callLogsUri, new String[]{
                    "_id",
                    "name",
                    "numberlabel",
                    "numbertype",
                    "duration",
                    "date",
                    "new",
                    "number",
                    "type",
                    "account_id",
                    "username",
                    "call_mode"
            }, "current_username=?", new String[]{
                    SipProfile.getCurrentAccountUsername()
            }, "date DESC");
            return loader;
        }
        // Any other id gets a loader on Uri.EMPTY with no projection; onLoadFinished ignores it
        // because it checks the id.
        return new CursorLoader(getActivity(), Uri.EMPTY, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        if (loader.getId() == LOADER_CALL_LOG) {
            bindCursor(c);
            // Zero rows shows the no-history view; any rows hide it.
            noHistoryView.setVisibility(c.getCount() > 0 ? View.GONE : View.VISIBLE);

            // Fades the list in only when the fragment is resumed; otherwise the list switches
            // without animation.
            if (isResumed()) {
                setListShown(true);
            } else {
                setListShownNoAnimation(true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == LOADER_CALL_LOG) {
            // This is called when the last Cursor provided to onLoadFinished()
            // above is about to be closed. We need to make sure we are no
            // longer using it.
            bindCursor(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the trash item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //兼容替换Fragment处理
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
            return;
        }

        if (getUserVisibleHint() && getActivity() != null) {
            // Clears items added by others so only this fragment's toolbar menu remains.
            menu.clear();
            inflater.inflate(R.menu.call_log_toolbar_menus, menu);
            TopBarTitleColorUtils.setMenuItemIcon(menu, R.id.call_log_del, R.drawable.ic_ab_trash_selector);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.call_log_del) {
            // Opens the delete-all confirmation dialog built in loadActiveProfile.
            loadActiveProfile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {


        // Context-menu selections are offered to each fragment in turn, so a tab that is not
        // current passes the item on instead of acting on another tab's menu.
        if (!isCurrentTab()) {
            return super.onContextItemSelected(item);
        }

        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Falls back to an empty number when no adapter exists.
        String number = callLogAdapter != null ? callLogAdapter.getNumberAt(menuInfo.position) : "";

        switch (item.getItemId()) {
            case MENU_SEND_MESSAGE:
                sendMessageTo(number);
                return true;
            case MENU_CALL_PHONE:
                // The call target comes from the row's holder tag, not getNumberAt; a row without
                // a CallLogListItemViews tag places no call but still consumes the item.
                Object tag = menuInfo.targetView.getTag();
                if (tag instanceof CallLogListItemViews) {
                    CallLogListItemViews viewHolder = (CallLogListItemViews) tag;
                    CallLogAdapter.CallRowInfos infos = (CallLogAdapter.CallRowInfos)
                            viewHolder.primaryActionView.getTag();
                    placeCall(infos.number, infos.accountId);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.dilog_title);
        menu.add(0, MENU_SEND_MESSAGE, 0, R.string.place_message);
        menu.add(0, MENU_CALL_PHONE, 0, R.string.place_phone);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public void loadActiveProfile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog alert = builder.create();
        alert.setTitle(R.string.callLog_delDialog_title);
        alert.setMessage(getString(R.string.callLog_delDialog_message));
        // The positive button deletes every call-log row of the current account; if that throws, a
        // retry toast is shown and the exception is logged.
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.callLog_delDialog_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    getActivity().getContentResolver()
                            .delete(SipManager.callLogsUri,
                                    "current_username=?",
                                    new String[]{SipProfile.getCurrentAccountUsername()});
                } catch (Exception e) {
                    ToastHelper.show(getActivity(), R.string.please_try_again, Toast.LENGTH_LONG);
                    Log.logException(TAG, "", e);
                }
            }
        });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.callLog_delDialog_no), (DialogInterface.OnClickListener) null);
        try {
            // Any exception from show is only logged, and no dialog appears.
            alert.show();
        } catch (Exception e) {
            Log.verbose(TAG, "error while trying to show deletion yes/no dialog");
        }
    }

    public void bindCursor(Cursor callsCursor) {
        // Passing null, as onLoaderReset does, makes the adapter let go of the cursor that is
        // about to be closed.
        callLogAdapter.setCallCursor(callsCursor);
    }

    @Override
    public void viewDetails(int type, long[] callIds) {
        Intent it = new Intent(getActivity(), CallLogDetailsActivity.class);
        // The details screen receives the row ids under EXTRA_CALL_LOG_IDS; type is not forwarded.
        it.putExtra("EXTRA_CALL_LOG_IDS", callIds);
        getActivity().startActivity(it);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.warn(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void placeCall(String number, Long accountId) {
        // Always places a voice call using only the number; accountId is not passed on.
        MVoipCallManager.makeCallChecked(getActivity(), IMConstants.CallType.VOICE,
                number, false);
    }

    private void sendMessageTo(String number) {

        // The number is converted to a canonical SIP contact before the chat opens.
        HttpMessageUtils.openChat(getActivity(), SipUri.toCanonicalContact((CharSequence) number), null);
    }

    @Override
    public boolean isCurrentTab() {
        return currentTab;
    }

    @Override
    public void markCurrentTab(boolean currentTab) {
        this.currentTab = currentTab;
    }

    private void findViews(View view) {
        listContainer = (FrameLayout) view.findViewById(R.id.listContainer);
        callLogList = (ListView) view.findViewById(R.id.call_log_list);
        noHistoryView = (LinearLayout) view.findViewById(R.id.no_history_llty);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the view state for the new view hierarchy; ensureViews looks the containers up
        // again on next use.
        this.listShown = false;
        listContainerView = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // preferences is an inherited field; it is filled only when still null.
        if (preferences == null) {
            preferences = PreferencesWrapper.getInstance(getActivity());
        }
    }
}
