/*
 * Opens the page for a message menu item by type, compared without case. "RN" launches a React
 * Native page, "H5" opens a web page, and any other type does nothing.
 */
package com.caldavex.home;

import android.content.Context;
import android.os.Bundle;

import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.arouter.ReactNativeModuleUtils;
import com.daldaren.component.commonlib.api.MsgType;
import com.daldaren.component.commonlib.interfaces.OnMenuItemClickListener;

public class MessageMenuItemClickListener implements OnMenuItemClickListener {

    @Override
    public void onMenuItemClick(Context context, MsgType msgType,String userSig) {
        if("RN".equalsIgnoreCase(msgType.getType())){

            ReactNativeModuleUtils.openReactNativeWithType(context, userSig,msgType);
        }else if("H5".equalsIgnoreCase(msgType.getType())){
            // The web page receives the item's icon, URL and name, plus userSig under the username
            // key.
            Bundle extras=new Bundle();
            extras.putString("icon",msgType.getIcon());
            extras.putString("username",userSig);
            extras.putString("key_url",msgType.getUrl());
            extras.putString("key_title",msgType.getName());
            EduWebUtils.startWebWithExtras(context,extras);
        }
    }
}
