/*
 * Builds the Fragment for one home tab from its HomeTabData, picking the page kind from the tab's
 * type checks. Remote URL and home-page tabs get a web fragment, local-site tabs get a web
 * fragment pointed at the unpacked site from HomeZipMgr, and native or React Native tabs are built
 * directly or through ARouter paths. A null tab, or a type that produces no fragment, falls back
 * to a HomeTabFragment placeholder of TYPE_UNKNOWN. Every fragment returned must implement both
 * ITab and IBackListener, or create throws.
 */
package com.caldavex.home;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.basicres.api.home.HomeButtons;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.home.ITab;
import com.daldaren.component.commonlib.utils.Log;
import com.caldavex.api.HomeTabData;
import com.caldavex.ui.contacts.ContactManagerFragment;
import com.caldavex.ui.fragment.CloudEduWebFragment;
import com.caldavex.ui.mine.MineFragment;

import java.util.ArrayList;

public class HomeFragmentFactory {

    public static final String TAG = "HomeFragmentFactory";
    /**
     * Shared HomeZipMgr, fetched when this class is first initialised; it is used only to resolve
     * launch URLs for local-site tabs.
     */
    public static HomeZipMgr zipMgr = HomeZipMgr.getInstance();

    public static Fragment create(HomeTabData data) {
        Fragment fg = null;
        // A null tab yields the placeholder page rather than an exception.
        if (data == null) {
            return HomeTabFragment.newInstance(new HomeTabData(IHomeTabType.TYPE_UNKNOWN, "未知类型"));
        }

        // at most the first two buttons are passed on to the tab page
        ArrayList<HomeButtons> buttons = new ArrayList<>();
        if (data.buttons != null) {
            // Example: three buttons keep only indexes 0 and 1, two buttons are copied whole, and
            // null buttons leave the list empty, so later code can call size() without a null
            // check.
            if (data.buttons.size() > 2) {
                buttons.add(data.buttons.get(0));
                buttons.add(data.buttons.get(1));
            } else {
                buttons.addAll(data.buttons);
            }
        }
        if (data.isRemoteUrl() || data.isHomePage()) {
            String title = data.name;
            String url = data.getUrl();
            boolean isShowToolbar = false;
            // A home-page tab takes its URL and, if non-empty, its title from the JSON in
            // data.param, and always shows the toolbar. Plain remote URLs keep data.getUrl() and
            // data.name with no toolbar.
            if (data.isHomePage()) {
                HomePageParams params = HomePageParams.parseJsonString(data.param);
                if (params != null) {
                    // Once params parse, indexUrl replaces the tab URL even when indexUrl itself
                    // is empty.
                    url = params.indexUrl;
                    if (!TextUtils.isEmpty(params.indexTitle)) {
                        title = params.indexTitle;
                    }
                }
                isShowToolbar = true;
            }
            fg = CloudEduWebFragment.newInstance(url, title, buttons, isShowToolbar);
        } else if (data.isNative()) {
            if (data.isConversationList()) {
                fg = ConversationsListFragmentWrap1.newInstance(buttons,data.name);
            } else if (data.isContact()) {
                fg = ContactManagerFragment.newInstance(buttons);
            } else if (data.isShare()) {
                // Share and mobile-office pages are reached by route path, with fixed int extras
                // that differ between the two routes; only the button list and tab name come from
                // the data.
                Postcard postcard= ARouter.getInstance().build("/share/cloudcirclefragment")
                        .withInt("entrance", 1)
                        .withInt("key_is_work_or_circle", 3)
                        .withInt("circle_type",1);
                if (buttons.size()>0){
                    postcard.withParcelableArrayList("buttons",buttons);
                }
                if (data.name != null) {
                    postcard.withString("HomeTabDatanName", data.name);
                }
                // The route result is cast to Fragment. If it is null, the fallback check below
                // replaces it with the placeholder.
                fg=(Fragment) postcard.navigation() ;
            } else if (data.isMe()) {
                fg = MineFragment.newInstance(buttons,data.name);
            } else if (data.isMobileOffice()) {
                Postcard postcard = ARouter.getInstance().build("/work/cloudallworkfragment")
                        .withInt("entrance", 1).withInt("key_is_work_or_circle", 4).withInt("circle_type", 0);
                if (buttons.size() > 0) {
                    postcard.withParcelableArrayList("buttons",buttons);
                }
                if (data.name != null) {
                    postcard.withString("HomeTabDatanName", data.name);
                }
                fg = (Fragment)postcard.navigation();
            }
        } else if (data.isLocalSite()) {
            // Local-site tabs load a file URI inside the unpacked site folder, so that site must
            // already be unpacked by HomeZipMgr for the page to load.
            fg = CloudEduWebFragment.newInstance(zipMgr.getLaunchUrl(data), data.name, buttons, false);
        } else if (data.isRn()) {
            // React Native tabs pass the tab name as the bundle title and rnAccess as the router
            // value.
            Postcard postCard = ARouter.getInstance().build("/reactnative/cloudreactnativefragment")
                    .withString("bundle_title", data.name)
                    .withString("router", data.rnAccess);
            if (buttons.size() > 0) {
                postCard.withParcelableArrayList("buttons", buttons);
            }
            fg = (Fragment) postCard.navigation();
        }

        // Reached when no branch matched, a native subtype was unrecognised, or a route returned
        // nothing.
        if (fg == null) {
            return HomeTabFragment.newInstance(new HomeTabData(IHomeTabType.TYPE_UNKNOWN, "未知类型"));
        }
        // Callers rely on the ITab and IBackListener interfaces, so a routed fragment lacking
        // either is rejected here with a ClassCastException after logging.
        if (!(fg instanceof ITab)) {
            Log.error(TAG, "the fragment must implement ITab");
            throw new ClassCastException("the fragment must implement ITab");
        }
        if (!(fg instanceof IBackListener)) {
            Log.error(TAG, "the fragment must implement IBackListener");
            throw new ClassCastException("the fragment must implement IBackListener");

        }
        return fg;
    }
}
