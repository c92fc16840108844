/*
 * Opens the destination of a custom message when it is clicked, once SingleClickAspect's
 * aroundClick advice runs the closure. A non-empty url wins: it opens an in-app web page, passing
 * the url, title and toolbar and menu flags in a Bundle. Otherwise, a non-empty rnAccess opens a
 * React Native screen. If both are empty, the click does nothing.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.arouter.ReactNativeModuleUtils;
import com.daldaren.component.commonlib.api.message.CustomMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageCustomLinkClickListener implements android.view.View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final CustomMessage customMessage;
    public final MessageAdapter messageAdapter;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageCustomLinkClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$17", "android.view.View", "v", "", "void"), 1991);
    }

    public MessageCustomLinkClickListener(MessageAdapter messageAdapter, CustomMessage customMessage) {
        this.messageAdapter = messageAdapter;
        this.customMessage = customMessage;
    }

    public static final void openLink(MessageCustomLinkClickListener listener, View view, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(listener.customMessage.url)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", listener.customMessage.url);
            bundle.putString("key_title", listener.customMessage.title);
            // true ^ x is simply !x. For example, noNeedToolbar false gives needToolbar true, so a
            // message that sets no flag asks for a toolbar.
            bundle.putBoolean("needToolbar", true ^ listener.customMessage.noNeedToolbar);
            // Same inversion for the menu: noNeedMenu true gives key_menu false.
            bundle.putBoolean("key_menu", true ^ listener.customMessage.noNeedMenu);
            EduWebUtils.startWebWithExtras(listener.messageAdapter.context, bundle);
        } else if (!TextUtils.isEmpty(listener.customMessage.rnAccess)) {
            ReactNativeModuleUtils.openReactNative(listener.messageAdapter.context, listener.customMessage.rnAccess);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new MessageCustomLinkClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows the advice's throwables without wrapping, even checked ones.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
