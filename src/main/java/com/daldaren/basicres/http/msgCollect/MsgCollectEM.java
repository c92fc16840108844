/*
 * Sends message-collection requests and screens which messages may be collected. Each request
 * method builds an AccessPoint from a DomainPreference URL and passes it to the shared
 * JsonHttpClient asynchronously, so results reach the caller only through its
 * ProcessNotifyInterface. canCollectFile checks a candidate against getSupportedTypes and, for
 * images and video, a local file, showing a toast for each refusal.
 */
package com.daldaren.basicres.http.msgCollect;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgCollectEM {
    public static final String TAG = "MsgCollectEM";
    public static MsgCollectEM instance;

    /**
     * Created on the first call and reused by every later one.
     */
    public static MsgCollectEM getInstance() {
        if (instance == null) {
            instance = new MsgCollectEM();
        }
        return instance;
    }

    public void sendCollectMsg(Context context, MsgCollect.MsgCollectRequest request, ProcessNotifyInterface processNotifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getMsgCollectAddUrl(), false);
        // Only this add call sends a body, the request serialized to JSON; the queries send none
        // and carry their key in the URL.
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, JsonHelper.toJson(request), null, processNotifyInterface);
    }

    public void queryAllCollect(Context context, ProcessNotifyInterface processNotifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getMsgCollectListUrl(), true);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, null, null, processNotifyInterface);
    }

    public void queryCollectById(Context context, String id, ProcessNotifyInterface processNotifyInterface) {
        // The id is appended to the base URL as is, with no encoding.
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getMsgCollectGetUrl() + id, true);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, null, null, processNotifyInterface);
    }

    public void queryCollectByAccount(Context context, String account, ProcessNotifyInterface processNotifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getMsgCollectDelUrl() + account, true);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, null, null, processNotifyInterface);
    }

    /**
     * Example: "image/gif" passes with no file check, while "image/jpeg" with a null path or a
     * missing file is refused with the collect_file_dowing toast.
     */
    public boolean canCollectFile(Context context, String messageType, String filePath) {
        // Type checking comes first, so an unsupported type is refused before any file is
        // examined.
        if(!getSupportedTypes().contains(messageType)) {
            ToastHelper.showToast(context, R.string.collect_file_type_not_supported);
            return false;
        }
        if ("image/jpeg".equals(messageType) || "video/mpeg".equals(messageType)) {//如果是图像或者视频，则判断是否在本地缓存
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                ToastHelper.showToast(context, R.string.collect_file_dowing);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a fresh list on each call, holding eight MIME-style type strings; callers may change
     * it without affecting later calls.
     */
    public List<String> getSupportedTypes() {
        List<String> contentType = new ArrayList<>();
        contentType.add("text/plain");
        contentType.add("image/jpeg");
        contentType.add("video/mpeg");
        contentType.add("image/gif");
        contentType.add("text/namecard");
        contentType.add("text/longplain");
        contentType.add("text/share");
        contentType.add("text/actions");
        return contentType;
    }
}
