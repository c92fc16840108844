/*
 * Extends the conversation list with a toolbar menu. The menu holds fixed search, group-chat,
 * add-friend and scan items, any HomeButtons passed in as arguments, and a contacts item when the
 * cached home config asks for one. Arguments set by newInstance or by the hosting activity are
 * read in onViewCreated into fields that onCreateOptionsMenu and onOptionsItemSelected then use.
 * The is_open_from_eduweb argument leaves the menu empty.
 */
package com.caldavex.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.daldaren.basicres.api.home.HomeButtons;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.ui.codescan.MipcaActivityCapture;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.ContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment;
import com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchActivity;
import com.caldavex.R;
import com.caldavex.api.HomeConfigData;
import com.caldavex.api.HomeTabData;

import java.util.ArrayList;
import java.util.List;

public class ConversationsListFragmentWrap1 extends ConversationsListFragment {

    public static final String TAG = "ConversationsListFragmentWrap1";


    public ArrayList<HomeButtons> buttons = new ArrayList<>();
    /**
     * Derived from buttons in onViewCreated, and passed along with them to HomeButtons both when
     * adding and when handling menu items.
     */
    public int[] buttonCodes;
    public String title;
    public boolean openFromEduweb;

    public ConversationsListFragmentWrap1() {
    }

    /**
     * An empty or null button list and a null title are not stored, so onViewCreated reads null
     * for them. The eduweb flag is never set here, so it reads false.
     */
    public static ConversationsListFragment newInstance(final ArrayList<HomeButtons> buttons, String title) {
        ConversationsListFragment homeFragment = new ConversationsListFragmentWrap1();
        Bundle bundle = new Bundle();
        if (null != buttons && buttons.size() > 0)
            bundle.putParcelableArrayList("buttons", buttons);
        if (null != title)
            bundle.putString("HomeTabDatanName", title);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }


    /**
     * Returns that tab's show_contact, or false when there is no cached config, no tabs, no
     * conversation-list tab, or that tab has no params.
     */
    private boolean addNotifyHeader() {
        HomeConfigData m = HomeConfig.getCachedConfig();
        if (null != m) {
            List<HomeTabData> list = m.getTabs();
            if (null != list && list.size() > 0) {
                // only the first conversation-list tab is considered
                for (HomeTabData h : list) {
                    if (h.isConversationList()) {
                        HomeTabData.Params p = h.getParams();
                        if (null != p)
                            return p.show_contact;
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A null or empty title yields null rather than an empty string.
     */
    @Override
    public String getTitleString() {
        String ret = null;
        if (!TextUtils.isEmpty(title))
            ret = title;
        return ret;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.warn(TAG,"onCreateOptionsMenu");
        // Removes what the base class added, so the menu is rebuilt from scratch on each call.
        // With the eduweb flag set it returns here and the toolbar shows no items.
        menu.clear();
        if (openFromEduweb)
            return;

        inflater.inflate(R.menu.msg_toolbar_menus, menu);
        TopBarTitleColorUtils.setMenuItemIcon(menu,R.id.msg_search,R.drawable.search_selector);
        TopBarTitleColorUtils.setMenuItemIcon(menu,R.id.msg_chat,R.drawable.img_add_group_chat);
        TopBarTitleColorUtils.setMenuItemIcon(menu,R.id.msg_add_friend,R.drawable.img_add_friend);
        TopBarTitleColorUtils.setMenuItemIcon(menu,R.id.msg_scan,R.drawable.ic_scancode);
        // buttons becomes null when the arguments held no button list, hence the null check.
        if (buttons != null && buttons.size() > 0) {
            HomeButtons.addButtonsToMenu(getActivity(), buttons, menu, buttonCodes);
        }

        // The added item uses the contact_list id that onOptionsItemSelected handles, and it
        // always shows as a toolbar action.
        if (addNotifyHeader()) {
            MenuItem mi = menu.add(Menu.NONE, R.id.contact_list, Menu.NONE, "contact");
            mi.setIcon(SkinManager.getInstance().getDrawable(R.drawable.contacts_selector));
            mi.setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // Only a BasicToolBarAppComapctActivity host gets the overflow icon and has the three
        // inflated items passed to updateMenuWithIcon with the gray color.
        if (getActivity() instanceof BasicToolBarAppComapctActivity) {
            ((BasicToolBarAppComapctActivity)getActivity()).getToolBar().setOverflowIcon(SkinManager.getInstance().getDrawable(R.drawable.create_conversation_selector));
            int color = ContextCompat.getColor(getActivity(),R.color.gray);
            ((BasicToolBarAppComapctActivity)getActivity()).updateMenuWithIcon(menu.findItem(R.id.msg_chat),color);
            ((BasicToolBarAppComapctActivity) getActivity()).updateMenuWithIcon(menu.findItem(R.id.msg_add_friend), color);
            ((BasicToolBarAppComapctActivity)getActivity()).updateMenuWithIcon(menu.findItem(R.id.msg_scan),color);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.msg_search:{
                MixedSearchActivity.launch(getActivity());
                break;
            }
            case R.id.msg_chat: {
                pickContacts(null);
                break;
            }
            case R.id.msg_scan:{
                Intent intent = new Intent(getActivity(),MipcaActivityCapture.class);
                startActivity(intent);
                break;
            }
            case R.id.msg_add_friend:{
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddContactsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.contact_list: {
                Intent intent = new Intent(getActivity(), ContactsActivity.class);
                startActivity(intent);
                break;
            }

            default: {
                break;
            }
        }

        // Runs for every item, including those handled above, so HomeButtons can react to its own
        // items. The result of super is what gets returned.
        HomeButtons.onButtonsClick(buttons, item, buttonCodes, getActivity());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.warn(TAG, "onViewCreated");
        // Missing keys leave title null and the eduweb flag false. An absent "buttons" key
        // replaces the initial empty list with null.
        if (getArguments() != null) {
            buttons = getArguments().getParcelableArrayList("buttons");
            title = getArguments().getString("HomeTabDatanName");
            openFromEduweb = getArguments().getBoolean("is_open_from_eduweb",false);
        }
        buttonCodes = HomeButtons.getBtnCode(buttons);
    }
}
