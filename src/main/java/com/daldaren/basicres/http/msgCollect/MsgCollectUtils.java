/*
 * Builds one pending collection request and submits it with progress and result toasts.
 * collectByKey and collectMessage derive an MD5 collection id and store a new request through
 * buildCollectRequest, replacing any earlier one. submitCollect must follow a build, since it
 * reads that stored request, fills in display names, shows a waiting dialog and sends it through
 * MsgCollectEM. The dialog closes in onComplete whatever the status.
 */
package com.daldaren.basicres.http.msgCollect;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldaren.basicres.R;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.ToastHelper;

public class MsgCollectUtils {
    public static final String TAG = "MsgCollectUtils";
    public static MsgCollectUtils instance;
    public MsgCollect.MsgCollectRequest request;
    public WaitingDialogHandler waitingDialog = null;

    public static MsgCollectUtils getInstance() {
        if (instance == null) {
            instance = new MsgCollectUtils();
        }
        return instance;
    }

    public void collectByKey(String key, String content, String msgType, String account){
        // The key takes the media-account slot and messageId is empty, so the id is hashed from
        // content followed by key.
        collectMessage(key, "", content, msgType, account);
    }

    public void buildCollectRequest(String key, String collectContent, String messageType, String account, String groupId){
        this.request = new MsgCollect.MsgCollectRequest();
        request.collectId = key;
        request.collectContent = collectContent;
        request.msgType = messageType;
        request.account = account;
        request.groupId = groupId;

    }

    public void collectMessage(String mediaAccount, String messageId, String content, String msgType, String account) {
        // 以MD5生成收藏ID
        String key = MD5.md5Hex(((TextUtils.isEmpty(messageId) ? content : messageId) + "") + mediaAccount);
        // groupId is left null, so submitCollect resolves no group name for this request.
        buildCollectRequest(key, content, msgType, account, null);
    }

    private String getCallerName(Context context, String callerId) {
        // Empty or null ids yield a null name rather than a lookup.
        if(!TextUtils.isEmpty(callerId)){
            return CallerInfo.getName(callerId);
        }
        return null;
    }

    public MsgCollect.MsgCollectRequest getRequest() {
        return request;
    }

    public void submitCollect(final Context context) {
        final WaitingDialogHandler dialog = new WaitingDialogHandler(context);
        waitingDialog = dialog;
        dialog.show(R.string.loading);
        MsgCollect.MsgCollectRequest request = getRequest();
        request.name = getCallerName(context, request.account);
        request.groupName = getCallerName(context, request.groupId);
        MsgCollectEM.getInstance().sendCollectMsg(context, request, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String resultCode) {
                Log.info(TAG, "msg collect: " + resultCode);
                MsgCollect.MsgCollectResultResponse response = null;
                // An empty body or "[]" is not parsed, leaving no success or repeat toast.
                if (!TextUtils.isEmpty(resultCode) && !"[]".equals(resultCode)) {
                    response = MsgCollect.parseMsgCollectResult(resultCode);
                }
                if (response != null) {
                    if (response.data) {
                        ToastHelper.showToast(context, response.msg, Toast.LENGTH_SHORT);
                    } else {
                        ToastHelper.showToast(context, context.getString(R.string.collect_msg_repeat), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(int status) {
            }

            @Override
            public void onComplete(int status, String resultCode) {
                Log.info(TAG, "statusCode: " + status + "----msg collect: " + resultCode);
                // Any status other than 200 shows the upload-failed toast, and the dialog is
                // dismissed in both cases.
                if (status != 200) {
                    ToastHelper.showToast(context, context.getString(R.string.upload_failed), Toast.LENGTH_SHORT);
                }
                dialog.dismiss();
            }
        });
    }
}
