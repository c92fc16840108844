/*
 * Checks the conditions for starting a voice or video call, then hands the call to ComCallsUtils.
 * makeCall always applies the friend check, while makeCallChecked lets the caller skip it. Each
 * failed check logs or shows a toast and returns false, so true means only that the call was
 * handed on.
 */
package com.daldaren.basicres.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.daldaren.basicres.R;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.utils.ComCallsUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;

public class MVoipCallManager {
    public static String TAG = "MVoipCallManager";

    /**
     * make call, only to a friend or a group
     *
     * @param callType: voip call type, video or audio
     */
    public static boolean makeCall(Context context, IMConstants.CallType callType,String phone){
        // With the friend check on, a number that is neither a group nor a friend is refused.
        return makeCallChecked(context,callType,phone,true);
    }

    public static boolean makeCallChecked(Context context, IMConstants.CallType callType,String phone,boolean checkFriend) {
        if (TextUtils.isEmpty(phone)) {
            Log.verbose(TAG, "phoneNumber is empty");
            return false;
        }
        // Group ids pass without the friend lookup, which runs only when checkFriend is true and
        // the id is not a group.
        if (checkFriend && !EduContacts.isGroup(phone) && !EduContacts.isMyFriend(context, phone)) {
            Log.verbose(TAG, phone + " is not your friend, can not make call");
            return false;
        }
        Bundle bundle = new Bundle();
        // Video needs camera, audio and storage permission, while any other call type needs audio
        // and storage only. Permissions are checked here, not requested: a missing one shows a
        // toast and returns false.
        if (callType == IMConstants.CallType.VIDEO) {
            if (!ContactsPermission.hasCameraAudioStoragePermission(context)) {

                ToastHelper.showToast(context,R.string.permission_video);
                return false;
            }
            // Only video calls set this flag, so audio calls send an empty bundle.
            bundle.putBoolean("opt_call_video", true);
        } else {
            if (!ContactsPermission.hasAudioAndStoragePermission(context)) {
                ToastHelper.showToast(context,R.string.permission_record_audio);
                return false;
            }
        }
        ComCallsUtils.makeCall(phone, context, bundle);
        return true;
    }

}
