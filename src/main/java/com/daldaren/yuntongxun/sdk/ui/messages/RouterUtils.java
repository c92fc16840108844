package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.arouter.LocationModuleUtils;
import com.daldaren.basicres.arouter.WorkModuleUtils;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.NameCard;
import com.daldaren.component.commonlib.api.circle.ApproveMessage;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.component.commonlib.router.ARouterConstants;
import com.daldaren.yuntongxun.sdk.ui.gif.GifDetailActivity;

/**
 * Where the chat opens the content of a message when it is tapped: location on the map, an
 * approval in mobile office, web links, session circles, name cards and stickers.
 */
public class RouterUtils {

    /**
     * Circle kind of the share module's detail screen.
     */
    public static final int CIRCLE = 3;
    /**
     * Work (mobile office) kind of the work module's detail screen.
     */
    public static final int WORK = 4;

    public static final int SESSION_SINGLE = 1;
    public static final int SESSION_GROUP = 2;
    public static final int SESSION_PROJECT = 3;

    public static void toBaiduMap(Context context, LocationMessage location) {
        if (location != null) {
            LocationModuleUtils.navigateToLocation(location);
        }
    }

    public static void toPushApprove(ApproveMessage approveMessage) {
        if (approveMessage != null && !TextUtils.isEmpty(approveMessage.publisherFlowId)) {
            WorkModuleUtils.openWorkInfoWithType(approveMessage.publisherFlowId, true, approveMessage.type, WORK);
        }
    }

    public static void toWeb(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            EduWebUtils.startWeb(context, url);
        }
    }

    public static void toSingleSessionCircle(String session, String dscId) {
        toSessionCircle(session, dscId, SESSION_SINGLE);
    }

    public static void toGroupSessionCircle(String session, String dscId) {
        toSessionCircle(session, dscId, SESSION_GROUP);
    }

    public static void toProjectSessionCircle(String session, String dscId) {
        toSessionCircle(session, dscId, SESSION_PROJECT);
    }

    /**
     * The circle post dscId of a chat session (single, group or project).
     */
    private static void toSessionCircle(String session, String dscId, int sessionType) {
        if (TextUtils.isEmpty(dscId)) {
            return;
        }
        ARouter.getInstance().build("/share/shareinfoactivity")
                .withString("articleId", dscId)
                .withInt(ARouterConstants.isWorkOrCircleKey, CIRCLE)
                .withString("session", session)
                .withInt("session_type", sessionType)
                .navigation();
    }

    public static void toNameCard(Context context, NameCard nameCard) {
        if (nameCard == null || TextUtils.isEmpty(nameCard.number)) {
            return;
        }
        Intent intent = new Intent(context, UserPersonalInfoActivity.class);
        intent.putExtra("contactPhoto", nameCard.number);
        context.startActivity(intent);
    }

    /**
     * A sticker opens its detail (the sticker pack can be added from there); without one the
     * image url is opened.
     */
    public static void toImageBrowser(String url, ExpressionMessage expressionMessage) {
        Context context = MyApplication.getApplication().getContext();
        if (expressionMessage != null) {
            Intent intent = new Intent(context, GifDetailActivity.class);
            intent.putExtra(GifDetailActivity.expressionMessageExtraKey, expressionMessage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(url)) {
            EduWebUtils.startWeb(context, url);
        }
    }
}
