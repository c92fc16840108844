/*
 * Placeholder tab page used when no real page can be built. It reads its HomeTabData from the
 * arguments bundle, sets the host activity's toolbar title to the tab name, and shows a notice
 * text only for TYPE_UNKNOWN tabs.
 */
package com.caldavex.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.home.ITab;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.caldavex.R;
import com.caldavex.api.HomeTabData;

public class HomeTabFragment extends BasicNoToolBarFragment implements ITab, IBackListener {

    public static final String TAG = "HomeTabFragment";
    public static final String ARG_HOME_TAB_DATA = "HOME_TAB_DATA";
    public HomeTabData tabData;
    /**
     * Starts true; the host updates it through markCurrentTab.
     */
    public boolean currentTab = true;

    public TextView notifyView;
    public Toolbar toolbar;

    public static HomeTabFragment newInstance(HomeTabData tabData) {
        Bundle data = new Bundle();
        data.putParcelable(ARG_HOME_TAB_DATA, tabData);
        HomeTabFragment page = new HomeTabFragment();
        page.setArguments(data);
        return page;
    }

    @Override
    public boolean isCurrentTab() {
        return currentTab;
    }

    @Override
    public void markCurrentTab(boolean b) {
        currentTab = b;
    }

    private String parseArguments() {
        // Requires newInstance to have been used, since it reads the parcel stored under
        // ARG_HOME_TAB_DATA; other arguments would leave tabData null and fail on toString.
        tabData = getArguments().getParcelable(ARG_HOME_TAB_DATA);

        return tabData.toString();
    }

    private void refreshUi() {
        if (toolbar != null) {
            toolbar.setTitle(tabData.name);
        }
        if (tabData.type == IHomeTabType.TYPE_UNKNOWN) {
            // Only unknown-type tabs show the notice; other types leave the text view as inflated.
            notifyView.setText(getActivity().getResources().getString(R.string.txt_home_tab_nofi));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parseArguments();
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        // The host activity must be a BasicToolBarAppComapctActivity, because the toolbar belongs
        // to the activity rather than to this fragment's layout.
        toolbar = ((BasicToolBarAppComapctActivity) getActivity()).getToolBar();
        notifyView = view.findViewById(R.id.tv_home_tab_nofi);

        refreshUi();

        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled so the host can process it.
        return false;
    }
}
