/*
 * Describes one bottom tab: its type, label, icons, optional parameters and badge mode, with
 * checks that sort types into native tabs and web or RN tabs. The type decides which fields
 * matter: isValid needs a URL in paramData for local-site and remote-URL tabs and rnAccess for RN
 * tabs, and getTabId and getUrl pick their result the same way. Parcel writing and reading cover
 * only type, name, the two icons, param and showMessageNotify, in that order, so url, buttons,
 * rnAccess, paramData and tabId come back unset after a round trip.
 */
package com.caldavex.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.daldaren.basicres.api.home.HomeButtons;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.MD5;
import com.caldavex.R;
import com.caldavex.home.IHomeTabType;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeTabData implements IHomeTabType, Parcelable {
    /**
     * Badge modes for showMessageNotify are none, a dot or a count, and a new tab starts with
     * none.
     */
    public static final int NO_MESSAGE_NOTIFY = 0;
    public static final int SHOW_MESSAGE_NOTIFY_POINT = 1;
    public static final int SHOW_MESSAGE_NOTIFY_COUNT = 2;
    public String rnAccess;//RN模块识别码
    public String url;
    public ArrayList<HomeButtons> buttons;
    //tab data
    public int type;
    public String name;
    public String selIcon;  // 选中的icon
    public String unselIcon;// 未选中的icon
    public String param;
    public Params paramData;
    public String tabId;
    public int showMessageNotify = NO_MESSAGE_NOTIFY;

    public void setShowMessageNotify(int showMessageNotify) {
        this.showMessageNotify = showMessageNotify;
    }

    public int getShowMessageNotify() {
        return showMessageNotify;
    }

    /**
     * Tab parameters. Parcel writing and reading keep url, show_contact and router in the same
     * order, with show_contact sent as 1 or 0, while index is not carried.
     */
    public static class Params implements Parcelable, IGsonEntity {
        public String url;//加载h5传入的url
        public String router;//加载tab传入的参数

        public String index;
        //是否显示联系人
        public boolean show_contact;

        public Params(Parcel in) {
            url = in.readString();
            show_contact = (in.readInt() == 1);
            router = in.readString();
        }

        public Params() {
        }

        public static final Params parse(String params) {
            return JsonHelper.fromJson(params, Params.class);
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(show_contact ? 1 : 0);
            dest.writeString(router);
        }
    }

    /**
     * Stores param as a string only; paramData is not built from it here.
     */
    public HomeTabData(int type, String name, String selIcon, String unselIcon, String param) {
        this.type = type;
        this.name = name;
        this.selIcon = selIcon;
        this.unselIcon = unselIcon;
        this.param = param;
    }

    public HomeTabData(int type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    /**
     * Other types, including the native ones, are always valid. An RN tab checks rnAccess on the
     * tab itself and only requires paramData to exist.
     */
    public boolean isValid() {
        if (isLocalSite()) {
            return paramData != null && !TextUtils.isEmpty(paramData.url);
        } else if (isRemoteUrl()) {
            return paramData != null && !TextUtils.isEmpty(paramData.url);
        } else if (isRn()) {
            return paramData != null && !TextUtils.isEmpty(rnAccess);
        }
        return true;
    }

    public boolean isMe() {
        return type == TYPE_ME;
    }

    public boolean isContact() {
        return type == TYPE_CONTACT;
    }

    public boolean isConversationList() {
        return type == TYPE_MESSAGE;
    }

    public boolean isLocalSite() {
        return type == TYPE_LOCAL_SITE;
    }

    public boolean isRemoteUrl() {
        return type == TYPE_REMOTE_URL;
    }

    public boolean isRn() {
        return type == TYPE_RN;
    }

    public boolean isHomePage() {
        return type == TYPE_HOME_PAGE;
    }

    public boolean isMobileOffice() {
        return type == TYPE_MOBILE_OFFICE;
    }

    /**
     * True for every type except TYPE_REMOTE_URL, TYPE_LOCAL_SITE and TYPE_RN, including types with
     * no named check.
     */
    public boolean isNative() {
        return !(type == TYPE_REMOTE_URL
                || type == TYPE_LOCAL_SITE
                || type == TYPE_RN);
    }

    public String toString() {
        return "HomeTabData{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", sel_icon='" + selIcon + '\'' +
                ", unsel_icon='" + unselIcon + '\'' +
                ", param=" + param + "\'" +
                '}';
    }

    public boolean isShare() {
        return type == TYPE_SHARE;
    }


    public HomeTabData() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match HomeTabData(Parcel), which reads the same six values back in
     * sequence.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(name);
        out.writeString(selIcon);
        out.writeString(unselIcon);
        out.writeString(param);
        out.writeInt(showMessageNotify);
    }

    public HomeTabData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Looks up the drawable for this type in iconSelector; types with no entry fall back to the
     * message tab drawable.
     */
    public int getIcon() {
        Integer icon = iconSelector.get(this.type);
        if (icon == null) {
            icon = R.drawable.tab_message_btn;
        }
        return icon;
    }

    /**
     * True only when both icon strings are non-empty; one of them alone does not count.
     */
    public boolean hasCustomizedIcon() {
        return !TextUtils.isEmpty(unselIcon)
                && !TextUtils.isEmpty(selIcon);
    }

    /**
     * Maps tab type to drawable id, and local-site and RN tabs share one drawable.
     */
    public static HashMap<Integer, Integer> iconSelector;

    static {
        iconSelector = new HashMap<Integer, Integer>();
        iconSelector.put(TYPE_MESSAGE, R.drawable.tab_message_btn);
        iconSelector.put(TYPE_CONTACT, R.drawable.tab_contact_btn);
        iconSelector.put(TYPE_LOCAL_SITE, R.drawable.tab_localweb_btn);
        iconSelector.put(TYPE_SHARE,R.drawable.tab_share_btn);
        iconSelector.put(TYPE_MOBILE_OFFICE, R.drawable.tab_work_btn);
        iconSelector.put(TYPE_RN, R.drawable.tab_localweb_btn);
        iconSelector.put(TYPE_ME, R.drawable.tab_me_btn);
        iconSelector.put(TYPE_HOME_PAGE, R.drawable.tab_homepager_btn); // 首页图标
    }

    public static final Parcelable.Creator<HomeTabData> CREATOR = new Parcelable.Creator<HomeTabData>() {
        public HomeTabData createFromParcel(Parcel in) {
            return new HomeTabData(in);
        }

        public HomeTabData[] newArray(int size) {
            return new HomeTabData[size];
        }
    };

    public HomeTabData(Parcel in) {
        type = in.readInt();
        name = in.readString();
        selIcon = in.readString();
        unselIcon = in.readString();
        param = in.readString();
        showMessageNotify = in.readInt();
    }

    /*
     * getter & setter
     */
    public Params getParams() {
        return paramData;
    }

    /**
     * Computed once and cached in tabId. A native tab of type 3 gets tab-3. Otherwise the MD5 hex
     * of paramData.url is used when that URL is non-null, even if it is empty; next comes the MD5
     * of rnAccess plus name, and last tab- plus the name. Later changes to type, url or name do
     * not change an id that is already cached.
     */
    public String getTabId() {
        if (TextUtils.isEmpty(tabId)) {
            if (isNative()) {
                tabId = "tab" + "-" + this.type;
            } else if (paramData != null && paramData.url != null) {
                tabId = MD5.md5Hex(paramData.url);
            } else if (paramData != null && !TextUtils.isEmpty(rnAccess)) {
                tabId = MD5.md5Hex(rnAccess + name);
            } else {
                tabId = "tab" + "-" + this.name;
            }
        }

        return tabId;
    }

    /**
     * Hashes the url of the tab passed in, not this one, and returns null when that url is null or
     * empty.
     */
    public String getMd5Url(HomeTabData data) {
        if (TextUtils.isEmpty(data.url)){
            return null;
        }
        return MD5.md5Hex(data.url);
    }

    /**
     * Gives an empty string for native tabs or when paramData is null; a null url in paramData is
     * returned as it is.
     */
    public String getUrl() {
        if (!isNative() && paramData != null) {
            return paramData.url;
        }

        return "";
    }
}
