/*
 * Bridges a WebView page and native app features. The page calls the @JavascriptInterface methods
 * below, which parse JSON or plain string arguments and then do one of three things: open screens,
 * delegate to the hosting EduWebFragment, or create video and live-stream fragments through
 * ARouter. Results go back through callBackJs, which serializes a dao, wraps it as callback(json)
 * and evaluates it in webView on the UI thread; the dao's callback field names the page handler
 * the result is for. The host must forward its lifecycle: onResume registers an app-message
 * receiver, drains stored app messages and notifies the page; onPause unregisters the receiver;
 * onDestory nulls webView so later callbacks are dropped. Calls, messages, custom messages and the
 * access token first pass canAccessPrivateNativeMethod, which checks the current page host against
 * JsDomainsBean.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.arouter.LocationModuleUtils;
import com.daldaren.basicres.arouter.ReactNativeModuleUtils;
import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.basicres.arouter.WorkModuleUtils;
import com.daldaren.basicres.componentservice.VideoPlayService;
import com.daldaren.basicres.componentservice.live.LiveService;
import com.daldaren.basicres.componentservice.live.LiveViewService;
import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.basicres.ui.edu.CustomMsgPresenter;
import com.daldaren.basicres.ui.rtmp.OnFragmentManagerInterface;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.disk.DiskRecentFileList;
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.api.message.ShareMessageData;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.manager.IMConfiguration;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.SessionManager;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.router.ARouterConstants;
import com.daldaren.component.commonlib.sipapi.MessageEntity;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.friend.Friend;
import com.daldaren.yuntongxun.sdk.ui.codescan.MipcaActivityCapture;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.MyContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteGroupsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteMassActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemotePublicAccountsActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageListActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.PreviewPhotosActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ChangePwdActivity;
import com.daldaren.yuntongxun.sdk.ui.share.ShareWithContactsActivity;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;
import com.daldaren.yuntongxun.sdk.utils.LogoutUtils;
import com.daldaren.yuntongxun.sdk.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Web页面与客户端交互的JS接口
 * 客户端通过callBackJs(String json)和callBackJs(JsCallBackDao dao)回调js
 */
public class HybridJsInterface {

    /**
     * Log tag for the messages this bridge writes.
     */
    public static final String THIS_FILE = "HybridJsInterface";

    /**
     * 回调js方法名
     */
    public static final String JS_CALLBACK_FUNCTION = "callback";

    /**
     * js交互对象名
     */
    public static final String JS_INTERFACE = "zhixin";

    /**
     * 从登录跳转的标识key
     */
    public static final String FROM_LOGIN = "key_from_login";

    /**
     * Event names sent to the page by callBackOnResume, onPause and onAppMessageReceiver. The page
     * receives each one as the callback field of the JSON object passed to callback(...).
     */
    public static final String ON_RESUME = "onResume";

    public static final String ON_PAUSE = "onPause";

    public static final String ON_APP_MESSAGE_RECEIVER = "onAppMessageReceiver";

    /**
     * Transition flags read by toForward and toForwardV3. -1 plays the left-in animations and 1
     * the right-in ones; any other value leaves the default transition.
     */
    public static final int FLAG_LEFT_IN = -1;

    public static final int FLAG_RIGHT_IN = 1;

    /**
     * Target of every callBackJs evaluation. It is null with the one-argument constructor and
     * again after onDestory; in that case callbacks are logged and dropped instead of run.
     */
    public WebView webView = null;

    /**
     * 分享到好友和朋友圈需要的字段
     */
    public String orginalUrl = "";

    /**
     * js调用可以创建RTMP直播的Fragment
     */
    public Fragment rtmpPublishFragment;

    /**
     * js调用可以创建RTMP直播播放的Fragment
     */
    public Fragment liveVideoFragment = null;

    /**
     * Set by playVideo each time it succeeds. stopRtmp, hideVideoPlayer and onLiveCompleted act on
     * it only while isAdded reports true.
     */
    public Fragment videoPlayFragment = null;

    /**
     * Each service is looked up through ARouter right after its fragment is created and kept for
     * later calls, such as stopRtmp or showOneDm. Every use here null-checks it first, so a
     * missing provider just makes those calls do nothing.
     */
    public LiveService liveService;

    public LiveViewService liveViewService;

    public VideoPlayService videoPlayService;

    /**
     * Passed to bindFragment and unbindFragment for the player and live fragments, and used to
     * create the openMessage dialog. Only the four-argument constructor sets it.
     */
    public FragmentManager fragmentManager;

    /**
     * Every constructor sets this. It is used for starting activities, posting work to the UI
     * thread and registering the app-message receiver.
     */
    public FragmentActivity activity;

    /**
     * Most page calls delegate to this fragment. It is null with the one-argument constructor, and
     * then canAccessPrivateNativeMethod returns true without checking any host.
     */
    public EduWebFragment eduWebFragment;

    /**
     * Base file limit for uploadToDiskV2. The entries already listed by the page are subtracted
     * from it; for example, three listed files leave 9 - 3 = 6.
     */
    public static final int DEFAULT_MAX_DIS_FILE_LIMIT = 9;


    //广播接收消息
    public BroadcastReceiver messageReceiver = null;

    /**
     * 通讯录库已选择的号码集合
     */
    public List<String> selectedNumbersList;

    /**
     * 可没有eduWebFragment构造方法
     */
    public HybridJsInterface(FragmentActivity activity) {
        // Leaves webView, eduWebFragment and fragmentManager null. callBackJs then drops every
        // script, and methods that dereference the fragment need the four-argument constructor.
        this.activity = activity;
    }

    public HybridJsInterface(FragmentActivity activity, EduWebFragment eduWebFragment, WebView webView, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.webView = webView;
        this.eduWebFragment = eduWebFragment;
        // Asks JsDomainsBean to refresh its domain list. canAccessPrivateNativeMethod later checks
        // page hosts against that list.
        JsDomainsBean.getInstance(activity).refreshDomains();
    }

    /**
     * 由Web页面设置返回键拦截
     */
    @JavascriptInterface
    public void interceptBackPress(String task) {
        // The task string from the page is handed to the fragment unchanged; the fragment decides
        // how the back key is intercepted.
        eduWebFragment.interceptBackPress(task);
    }


    /**
     * 客户端主动回调
     */
    public void callBackJs(JsCallBackDao dao) {
        // Callers pass subclasses such as SidDao or UnreadCountDao that add result fields. The
        // whole object is turned into JSON and sent through the string overload.
        String json = JsonHelper.toJson(dao);
        callBackJs(json);
    }

    /**
     * 客户端回调js
     */
    public void callBackJs(final String callBackDaoJson) {

        // Posted to the UI thread because JavaScript-interface methods arrive on a WebView
        // background thread, while WebView must be driven from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //确保js回调语句正确
                final String callbackString = JS_CALLBACK_FUNCTION + "(" + callBackDaoJson + ")";
                // For example, a dao whose callback is onPause becomes callback({...}), with the
                // dao's JSON as the single argument. The page therefore needs a global function
                // named callback to receive every reply.
                Log.warn(THIS_FILE, callbackString);

                //防止页面意外销毁
                if (webView == null) {
                    // onDestory nulls webView, so callbacks posted after destruction end here and
                    // evaluate nothing.
                    Log.info(THIS_FILE, "callback js webview has been destroyed");
                    return;
                }

                //系统版本兼容处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript exists from API 19 on and reports the script's return
                    // value, which is only logged here.
                    webView.evaluateJavascript(callbackString, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.warn(THIS_FILE, "callback js " + callbackString + " value: " + value);
                        }
                    });
                } else {
                    // Older WebViews run the same script as a javascript: URL, which gives back no
                    // return value.
                    String javaString = JS_CALLBACK_FUNCTION + "(" + callBackDaoJson + ")";
                    webView.loadUrl("javascript:" + javaString);
                }
            }
        });
    }

    /**
     * 宿主页面onResume
     */
    public void callBackOnResume() {
        // Sent from onResume, so the page hears about the resume after the receiver is set up and
        // the stored-message scan has started.
        JsCallBackDao dao = new JsCallBackDao();
        dao.callback = ON_RESUME;
        callBackJs(dao);
    }

    /**
     * app有消息回调
     */
    public void onAppMessageReceiver() {
        // Called once per app message, both by the broadcast receiver and by delAllAppMsg. The
        // page gets only the event name, not the message id.
        JsCallBackDao dao = new JsCallBackDao();
        dao.callback = ON_APP_MESSAGE_RECEIVER;
        callBackJs(dao);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void finish() {
        // Reports RESULT_OK to whoever started the host activity, then closes it. Posted to the UI
        // thread because the bridge call arrives on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    /**
     * 刷新当前页面
     */
    @JavascriptInterface
    public void refresh() {
        // With the one-argument constructor there is no fragment, and the call does nothing.
        if (eduWebFragment != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    eduWebFragment.reloadFromRefresh();
                }
            });
        }
    }

    /**
     * 返回到联系人首页
     */
    @JavascriptInterface
    public void toContact() {
        MyContactsActivity.start(activity);
    }

    /**
     * 返回到云办公首页
     */
    @JavascriptInterface
    public void toFlowlist() {
        WorkModuleUtils.openMyWorkThreeType();
    }

    /**
     * 返回到分享圈
     */
    @JavascriptInterface
    public void toSharelist() {
        ShareModuleUtils.openMyCircle();
    }

    /**
     * 返回到消息列表
     */
    @JavascriptInterface
    public void toMessageList() {
        // Started by implicit action, so whichever activity declares
        // SipManager.conversationListAction handles it.
        activity.startActivity(new Intent(SipManager.conversationListAction));
    }

    /**
     * 空实现
     */
    @JavascriptInterface
    public void toAppSetting() {
    }

    /**
     * 显示用户包括自己的详细资料
     */
    @JavascriptInterface
    public void showUserDetailInfo(String phoneNumber) {
        UserPersonalInfoActivity.start(activity, phoneNumber, null);
    }

    /**
     * 跳转到新的Web页面
     */
    @JavascriptInterface
    public void toForward(final String url, final int flag, final boolean needToolbar) {
        // The transition override must come right after startActivity to apply to it, so both run
        // together in one UI-thread task.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // key_url and needToolbar are the extras given to EduWebUtils.startWebWithExtras.
                // toForwardV3 adds title, menu and share extras in the same bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("needToolbar", needToolbar);
                bundle.putString("key_url", url);
                EduWebUtils.startWebWithExtras(activity, bundle);
                if (FLAG_LEFT_IN == flag) {
                    activity.overridePendingTransition(R.anim.edu_web_in_left, R.anim.edu_web_out_right);
                } else if (FLAG_RIGHT_IN == flag) {
                    activity.overridePendingTransition(R.anim.edu_web_in_right, R.anim.edu_web_out_left);
                }
            }
        });
    }

    /**
     * 跳转到新的Web页面并刷新
     */
    @JavascriptInterface
    public void toForwardAndRefresh(String url, String callback, int flag, boolean needToolbar) {
        // Unlike toForward, this does not start the page here: it hands the URL, callback name,
        // flag and toolbar choice to the fragment.
        eduWebFragment.toForward(url, callback, flag, needToolbar);
    }

    /**
     * 跳转到新的Web页面，参数为json
     */
    @JavascriptInterface
    public void toForwardV3(String webParams) {
        // When parsing yields null, nothing opens and no callback is sent.
        final JsForwardParamBean jsForwardParamBean = JsForwardParamBean.jsonToObject(webParams);
        if (jsForwardParamBean != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_url", jsForwardParamBean.url);
                    bundle.putString("key_title", jsForwardParamBean.title);
                    bundle.putBoolean("needToolbar", jsForwardParamBean.needToolbar);
                    bundle.putBoolean("key_menu", jsForwardParamBean.needMenuButton);
                    bundle.putString("shareContent", jsForwardParamBean.shareContent);
                    bundle.putString("shareImageUrl", jsForwardParamBean.shareImageUrl);
                    bundle.putString("shareLinkUrl", jsForwardParamBean.shareLinkUrl);
                    EduWebUtils.startWebWithExtras(activity, bundle);
                    // Same flag rule as toForward: -1 slides in from the left, 1 from the right,
                    // and other values use the default transition.
                    if (FLAG_LEFT_IN == jsForwardParamBean.flag) {
                        activity.overridePendingTransition(R.anim.edu_web_in_left, R.anim.edu_web_out_right);
                    } else if (FLAG_RIGHT_IN == jsForwardParamBean.flag) {
                        activity.overridePendingTransition(R.anim.edu_web_in_right, R.anim.edu_web_out_left);
                    }
                }
            });

        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logout() {
        LogoutUtils.getInstance().logout(activity);
    }

    /**
     * 跳转到消息列表
     */
    @JavascriptInterface
    public void toMessageList(String user) {
        activity.startActivity(new Intent(SipManager.conversationListAction));
    }

    /**
     * 跳好友
     */
    @JavascriptInterface
    public void showUser(String user) {
        // Sends user in the contactPhoto extra of an explicit intent, rather than through
        // UserPersonalInfoActivity.start as showUserDetailInfo does.
        Intent intent = new Intent(activity, UserPersonalInfoActivity.class);
        intent.putExtra("contactPhoto", user);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void showShare(String user) {
        int permissionFlag = 7;
        String moment = user;
        // Ids of public-account members are turned into a plain username by EduContacts before the
        // share space opens; any other id is passed as given.
        if (EduContacts.isPublicAccountMember(user)) {
            moment = EduContacts.parsePublicAccountMemberUsername(user);
        }
        ShareModuleUtils.openMySpaceWithPhone(permissionFlag, moment);
    }


    @JavascriptInterface
    public void fixLocation(String param) {
        eduWebFragment.fixLocation(param);
    }

    /**
     * 拨打语音电话
     */
    @JavascriptInterface
    public void placeCall(String user) {
        // A voice call needs canAccessPrivateNativeMethod to pass. Otherwise only a verbose log
        // line is written, and the page gets no reply.
        if (canAccessPrivateNativeMethod()) {
            MVoipCallManager.makeCallChecked(activity, IMConstants.CallType.VOICE, user, false);
        } else {
            Log.verbose(THIS_FILE, "placeCall has not been authoritied");
        }
    }

    /**
     * 打开聊天界面
     */
    @JavascriptInterface
    public void openMessage(final String phoneNumber, final String nickName) {
        Log.warn(THIS_FILE, "js interface openMessage invoke " + phoneNumber);

        // The page title is read before the dialog shows, so a shared card carries the title as it
        // was at call time.
        final String strTitle = eduWebFragment.getTitle();
        // 弹出提示框，是否发送分享内容
        final BasicDialog dialog = new BasicDialog();
        dialog.create(activity, fragmentManager);
        dialog.setTitleResId(R.string.share_prompt_title);  // 标题
        dialog.setMessageResId(R.string.share_message_confirm); // 内容
        // This button only opens the chat with phoneNumber and nickName; nothing is sent.
        dialog.setPositiveButton(R.string.callLog_delDialog_no, new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                HttpMessageUtils.openChat(activity, phoneNumber, nickName);
            }
        });
        // This button first broadcasts a text/share message built from the page title, with
        // orginalUrl passed twice, and then opens the chat. orginalUrl is whatever shareToContacts
        // or shareToCircle last stored, or empty if neither has run.
        dialog.setNegativeButton(R.string.callLog_delDialog_yes, new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MessageEntity messageEntity = new MessageEntity(
                        "text/share",
                        JsonHelper.toJson(new ShareMessageData(strTitle, orginalUrl, orginalUrl, null)), phoneNumber);
                HttpMessageUtils.sendMessageBroadcast(activity, messageEntity);
                HttpMessageUtils.openChat(activity, phoneNumber, nickName);
            }
        });
        dialog.showSafely();
    }


    /**
     * 由Web页面发起消息发送
     */
    @JavascriptInterface
    public void placeMessage(String phoneNumber, String content) {
        // Gated like placeCall. When allowed, it starts the message screen by implicit action with
        // a URI from Uri.fromParts; for example, number 1001 gives csip:1001. The text goes in the
        // content extra.
        if (canAccessPrivateNativeMethod()) {
            Log.warn(THIS_FILE, "js interface placeMessage invoke " + phoneNumber);
            Intent intent = new Intent("android.intent.action.sip.Message");
            intent.setData(Uri.fromParts("csip", phoneNumber, null));
            intent.putExtra("content", content);
            activity.startActivity(intent);
        } else {
            Log.verbose(THIS_FILE, "placeMessage has not been authoritied");
        }
    }


    /**
     * 由Web页面调用多选联系人
     */
    @JavascriptInterface
    public void userMultiSelect(final String multiSelect) {
        // The raw selection string goes to the fragment unparsed; the fragment carries out the
        // pick.
        eduWebFragment.jsPickMutiContacts(multiSelect);
    }

    /**
     * 由Web页面调用并且返回已选择的单个号码
     */
    @JavascriptInterface
    public void userSelect(final String singleSelect) {
        eduWebFragment.jsPickSingleContact(singleSelect);
    }

    /**
     * 添加好友成功后拉取好友信息
     */
    @JavascriptInterface
    public void addFriendsSucc(String[] numbers) {
        // A null or empty array is ignored. Each number starts its own Friend.fetchFriendInfo call
        // with a null third argument, and nothing is reported to the page.
        if (numbers != null && numbers.length > 0) {
            for (String phone : numbers) {
                Friend.fetchFriendInfo(activity, phone, null);
            }
        }
    }

    /**
     * 删除账号
     */
    @JavascriptInterface
    public void deleteAccount(String user) {
        MyeManager.getInstance().logout();
    }

    /**
     * 播放视频
     */
    @JavascriptInterface
    public void playRemoteVideo(String path) {
        eduWebFragment.playLocalVideo(path);
    }

    /**
     * 播放本地视频
     */
    @JavascriptInterface
    public void playLocalVideo(String path) {
        eduWebFragment.playLocalVideo(path);
    }

    /**
     * 删除本地缓存视频
     */
    @JavascriptInterface
    public void deleteVideo(String mediaList) {
        eduWebFragment.deleteVideo(mediaList);
    }

    /**
     * 删除本地缓存音频
     */
    @JavascriptInterface
    public void deleteAudio(String mediaList) {
        eduWebFragment.deleteAudio(mediaList);
    }

    /**
     * 录音
     */
    @JavascriptInterface
    public void record(String callback) {
        eduWebFragment.record(callback);
    }

    /**
     * 播放录音
     */
    @JavascriptInterface
    public void playRecord(String webUrl) {
        eduWebFragment.playRecord(webUrl);
    }

    /**
     * Web页面调整MessageLayout
     */
    @JavascriptInterface
    public void controlMessageLayout(String params) {
        // Builds an IMConfiguration from the page's three flags and userName array and hands it to
        // IMPluginManager. A null parse result changes nothing.
        JsControlMsgLayoutParamBean jsControlMsgLayoutParamBean = JsControlMsgLayoutParamBean.jsonToObject(params);
        if (jsControlMsgLayoutParamBean != null) {
            IMConfiguration imConfiguration = new IMConfiguration.IMConfigBuilder(activity)
                    .setNeedMenuBar(jsControlMsgLayoutParamBean.needMenuBar)
                    .setNeedTextInputLayout(jsControlMsgLayoutParamBean.needTextInputLayout)
                    .setNeedHeadClick(jsControlMsgLayoutParamBean.needheadClick)
                    .setStringArray(jsControlMsgLayoutParamBean.userName).build();

            IMPluginManager.getManager(activity).loadNotifySettings(imConfiguration);
        }
    }

    /**
     * 设置是否允许在移动网络下播放视频
     */
    @JavascriptInterface
    public void playVideoOnCellular(String params) {
        // Stores the page's flag under the allow_3g_or_4g preference. Nothing is reported back to
        // the page.
        JsVideo3G4GParamBean bean = JsVideo3G4GParamBean.jsonToObject(params);
        if (bean != null) {
            PreferencesWrapper.getInstance(activity).setPreference("allow_3g_or_4g", bean.flag);
        }
    }

    /**
     * 调用原生播放视频录播视频
     */
    @JavascriptInterface
    public void playVideo(String params) {
        // The parameters are parsed on the bridge thread and read inside the UI-thread task below.
        JsPlayVideoParamBean jsPlayVideoParamBean = JsPlayVideoParamBean.jsonToObject(params);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.warn(THIS_FILE, "playVideo webUrl:" + jsPlayVideoParamBean.webUrl + " ratio:" + jsPlayVideoParamBean.ratio);
                // Only an EduWebActivity host can embed the player; any other host shows the
                // open-in-new-page toast instead.
                if ((activity instanceof EduWebActivity) == false) {
                    ToastHelper.showToastRes(activity, R.string.open_in_new_page, Toast.LENGTH_LONG);
                } else {
                    // ARouter builds the player fragment by path, with the URL, RATIO, startTo and
                    // forbidenSeekto taken from the page. IS_LIVE and needToolbar are fixed to
                    // false.
                    videoPlayFragment = (Fragment) ARouter.getInstance().build("/video/videoplayfragment")
                            .withString("VIDEO_PATH", jsPlayVideoParamBean.webUrl)
                            .withFloat("RATIO", jsPlayVideoParamBean.ratio)
                            .withInt("startTo", jsPlayVideoParamBean.startTo)
                            .withBoolean("IS_LIVE", false)
                            .withBoolean("needToolbar", false)
                            .withBoolean("forbidenSeekto", jsPlayVideoParamBean.forbidenSeekto)
                            .navigation();
                    // The fragment is placed only when the host implements
                    // OnFragmentManagerInterface. The service then gets the same instance, so
                    // later calls reach the shown player.
                    if (activity instanceof OnFragmentManagerInterface) {
                        ((OnFragmentManagerInterface) activity).bindFragment(fragmentManager, videoPlayFragment);
                    }

                    // The reference is kept so stopRtmp, onLiveCompleted, getVideoCurrentDuration
                    // and getVideoStatus can reach the player.
                    videoPlayService = ARouter.getInstance().navigation(VideoPlayService.class);
                    if (videoPlayService != null) {
                        videoPlayService.attachFragment(videoPlayFragment);
                    }
                }
            }
        });
    }

    /**
     * 调用原生播放直播页面并且推直播流
     */
    @JavascriptInterface
    public void pushRtmp(final String rtmpUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.warn(THIS_FILE, "pushRtmp:" + rtmpUrl);
                // Checked in this order: host type, then camera, audio and storage permissions,
                // then whether a publish fragment is already added. An added fragment makes the
                // call do nothing.
                if ((activity instanceof EduWebActivity) == false) {
                    ToastHelper.showToastRes(activity, R.string.open_in_new_page, Toast.LENGTH_LONG);
                } else if (ContactsPermission.hasCameraAudioStoragePermission(activity) == false) {
                    showLivePermission();
                } else if (rtmpPublishFragment != null && rtmpPublishFragment.isAdded()) {

                } else {
                    // This is the only place a publish fragment is created, so repeated calls
                    // while one is added start no second publisher.
                    rtmpPublishFragment = (Fragment) ARouter.getInstance().build("/live/rtmppublishfragment").withString("rtmp_url", rtmpUrl).navigation();
                    if (activity instanceof OnFragmentManagerInterface) {
                        ((OnFragmentManagerInterface) activity).bindFragment(fragmentManager, rtmpPublishFragment);
                    }

                    liveService = ARouter.getInstance().navigation(LiveService.class);
                    if (liveService != null) {
                        liveService.attachFragment(rtmpPublishFragment);
                    }
                }
            }
        });

    }

    /**
     * Explains which permissions are missing and offers the app's system settings page. The button
     * labelled ok opens that page; the one labelled cancel just closes the dialog.
     */
    private void showLivePermission() {
        final BasicDialog basicDialog = new BasicDialog();
        // Uses the activity's own support fragment manager, so the dialog does not depend on the
        // fragmentManager field.
        basicDialog.create(activity, activity.getSupportFragmentManager());
        basicDialog.setTitleResId(R.string.prompt);
        basicDialog.setMessage(ContactsPermission.buildMissingMessage(activity));
        basicDialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                basicDialog.dismiss();
            }
        });
        basicDialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                // If starting the settings screen fails, the error is logged and the dialog is
                // still dismissed below.
                try {
                    Intent rawIntent = new Intent();
                    rawIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    rawIntent.putExtra("package", PackageUtils.getCurrentPackageName());
                    // The package: URI selects this app's details page; for example, package name
                    // a.b.c gives package:a.b.c.
                    rawIntent.setData(Uri.fromParts("package", PackageUtils.getCurrentPackageName(), null));
                    activity.startActivity(rawIntent);
                } catch (Exception e) {
                    Log.verbose(THIS_FILE, "open app detail settings error...");
                }
                basicDialog.dismiss();
            }
        });
        basicDialog.showSafely();
    }

    /**
     * 网页回退，上一页为授权域名页面时不回退
     */
    private boolean webviewBack() {
        if (webView != null) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            if (webView.canGoBack()) {
                WebHistoryItem historyItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
                if (historyItem != null && historyItem.getUrl() != null
                        && !eduWebFragment.containsAuthDomain(historyItem.getUrl())) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 调用关闭直播和直播播放
     */

    public boolean stopRtmp() {
        // Only the first matching case acts, in this order: an added publish fragment, an added
        // live player, a service still publishing, then an added video player. For example, with
        // the publish fragment detached but liveService still publishing, the third case stops
        // publishing. Returns the service's answer, or false when no case matched or its service
        // is null.
        if (rtmpPublishFragment != null && rtmpPublishFragment.isAdded()) {
            if (liveService != null) {
                return liveService.onBackPressed();
            }
        } else if (liveVideoFragment != null && liveVideoFragment.isAdded()) {
            if (liveViewService != null) {
                return liveViewService.onBackPressed();
            }
        } else if (liveService != null && liveService.isPublishing() == true) {
            return liveService.stopPublishing();
        } else if (videoPlayFragment != null && videoPlayFragment.isAdded()) {
            if (videoPlayService != null) {
                return videoPlayService.onBackPressed();
            }
        }
        return false;
    }

    public void hideVideoPlayer() {
        // Unbinds at most one player, and the live player comes first. Nothing happens when the
        // host does not implement OnFragmentManagerInterface.
        if (liveVideoFragment != null && liveVideoFragment.isAdded()) {
            if (activity instanceof OnFragmentManagerInterface) {
                ((OnFragmentManagerInterface) activity).unbindFragment(fragmentManager, liveVideoFragment);
            }
        } else if (videoPlayFragment != null && videoPlayFragment.isAdded()) {
            if (activity instanceof OnFragmentManagerInterface) {
                ((OnFragmentManagerInterface) activity).unbindFragment(fragmentManager, videoPlayFragment);
            }
        }
    }

    /**
     * js层直播完成时调用
     */
    @JavascriptInterface
    public void onLiveCompleted() {
        // Unlike stopRtmp, both checks run, so an added live player and an added video player are
        // each told playback completed.
        if (liveVideoFragment != null && liveVideoFragment.isAdded()) {
            if (liveViewService != null) {
                liveViewService.onCompleted();
            }
        }
        if (videoPlayFragment != null && videoPlayFragment.isAdded()) {
            if (videoPlayService != null) {
                videoPlayService.onCompleted();
            }
        }
    }

    @JavascriptInterface
    public void checkUpdate() {
        UpdateUtils.getSharedInstance().checkUpdate(activity, true);
    }

    @JavascriptInterface
    public void toCloudDisk() {
        ARouter.getInstance().build("/clouddisk/myclouddiskhomepageactivity").navigation();
    }

    @JavascriptInterface
    public void toGoup() {
        activity.startActivity(new Intent(activity, RemoteGroupsActivity.class));
    }

    @JavascriptInterface
    public void toMsglist() {
        MessageListActivity.launch(activity);
    }

    @JavascriptInterface
    public void toMas() {
        activity.startActivity(new Intent(activity, RemoteMassActivity.class));
    }

    @JavascriptInterface
    public void toAddBuddy() {
        activity.startActivity(new Intent(activity, AddContactsActivity.class));
    }

    @JavascriptInterface
    public void toScan() {
        activity.startActivity(new Intent(activity, MipcaActivityCapture.class));
    }

    @JavascriptInterface
    public void toPublicAccount() {
        activity.startActivity(new Intent(activity, RemotePublicAccountsActivity.class));
    }

    @JavascriptInterface
    public void showLocation(String location) {
        // The page's JSON is mapped onto LocationMessage and handed to the location module for
        // navigation.
        LocationMessage numberedLatLng = JsonHelper.fromJson(location, LocationMessage.class);
        LocationModuleUtils.navigateToLocation(numberedLatLng);
    }

    /**
     * 分享到微信好友
     */
    @JavascriptInterface
    public void shareToWechatFriend() {
        // Posted to the UI thread; the fragment builds and sends the share itself.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eduWebFragment.shareToWechatFriend();
            }
        });
    }

    /**
     * 分享到微信朋友圈
     */
    @JavascriptInterface
    public void shareToWechatTimeline() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eduWebFragment.shareToWechatTimeline();
            }
        });
    }

    /**
     * 分享到QQ好友
     */
    @JavascriptInterface
    public void shareToQQFriend() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eduWebFragment.shareToQQFriend();
            }
        });
    }

    @JavascriptInterface
    public void shareToContacts(String url) {
        // Overwrites orginalUrl with the current page URL, which openMessage also reuses. The
        // share screen opens only when both url and that page URL are non-empty; url goes in
        // EXTRA_SUBJECT and the page URL in EXTRA_TEXT.
        orginalUrl = eduWebFragment.getCurrentUrl();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(orginalUrl)) {
            Intent intent = new Intent(activity, ShareWithContactsActivity.class);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, url);
            intent.putExtra(Intent.EXTRA_TEXT, orginalUrl);
            intent.putExtra("share.share_from_myself", true);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void shareToCircle(String url) {
        // Same rule as shareToContacts. orginalUrl is overwritten even when the share does not
        // open.
        orginalUrl = eduWebFragment.getCurrentUrl();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(orginalUrl)) {
            ShareModuleUtils.openShareToCircle(url, orginalUrl);
        }
    }

    /**
     * 预览图片，点击可放大查看
     */
    @JavascriptInterface
    public void openImage(String currentUrl, String[] urlArray) {
        // Empty entries are dropped, and the start index is the position of currentUrl among the
        // kept entries. For example, [a, "", b] with currentUrl b keeps [a, b] and starts at 1. If
        // currentUrl occurs twice the last copy wins; if it is absent the preview starts at 0.
        if (urlArray != null && urlArray.length > 0) {
            ArrayList<String> imgUrlList = new ArrayList<String>();
            int index = 0;
            for (int i = 0; i < urlArray.length; i++) {
                if (!TextUtils.isEmpty(urlArray[i])) {
                    imgUrlList.add(urlArray[i]);
                    if (urlArray[i].equals(currentUrl)) {
                        index = imgUrlList.size() - 1;
                    }
                }
            }
            // Nothing opens unless every kept entry starts with http; https passes because it
            // begins with those letters. One relative or file path cancels the whole preview.
            if (imgUrlList.size() > 0 && ensureUrlValid(imgUrlList)) {
                PreviewPhotosActivity.start(activity, null, imgUrlList, null, index);
            }
        }
    }

    /**
     * Returns false for a null or empty list, and at the first entry that does not start with
     * http, logging that entry. Null entries are skipped.
     */
    private boolean ensureUrlValid(List<String> imgUrlList) {
        if (imgUrlList != null && imgUrlList.size() > 0) {
            for (String url : imgUrlList) {
                if (url != null && !url.startsWith("http")) {
                    Log.warn(THIS_FILE, "ensureUrlValid url:" + url);
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 打开与指定号码的聊天
     */
    @JavascriptInterface
    public void showMessage(String phoneNumber) {
        // An empty number is ignored; the chat opens with a null nickname.
        if (!TextUtils.isEmpty(phoneNumber)) {
            HttpMessageUtils.openChat(activity, phoneNumber, null);
        }
    }

    @JavascriptInterface
    public void openRnActivity(String param) {
        ReactNativeModuleUtils.openReactNative(activity, param);
    }

    @JavascriptInterface
    public void getVersion(String callback) {
        // Replies with a fixed versions value and the page's callback name.
        AppVersion model = new AppVersion();
        model.versions = 10;
        model.callback = callback;
        callBackJs(model);
    }

    @JavascriptInterface
    public void getToken(String callback) {
        // The session access token is returned only when canAccessPrivateNativeMethod passes.
        // Otherwise no callback is made at all.
        if (canAccessPrivateNativeMethod()) {
            SidDao dao = new SidDao();
            dao.callback = callback;
            dao.sid = SessionManager.getSharedInstance().getAccessToken();
            callBackJs(dao);
        } else {
            Log.verbose(THIS_FILE, "getToken has not been authoritied");
        }
    }

    @JavascriptInterface
    public void getDomain(String param) {
        // The param JSON supplies only the callback name. The reply carries the account server
        // from IMPluginManager.
        JsCallBackDao dao = JsAppDomainBean.jsonToObject(param);
        AppDomainDao domainDao = new AppDomainDao();
        domainDao.callback = dao.callback;
        domainDao.domain = IMPluginManager.getManager(activity).getAccountServer();
        callBackJs(domainDao);
    }

    @JavascriptInterface
    public void getAppName(String param) {
        // Same pattern as getDomain: parse for the callback name, fill one field, reply.
        JsCallBackDao dao = JsAppNameBean.jsonToObject(param);
        AppNameDao nameDao = new AppNameDao();
        nameDao.callback = dao.callback;
        nameDao.appName = PackageUtils.getAppLabel(activity);
        callBackJs(nameDao);
    }

    @JavascriptInterface
    public void getAppVersionName(String param) {
        JsCallBackDao dao = JsAppVersionNameBean.jsonToObject(param);
        AppVersionNameDao versionNameDao = new AppVersionNameDao();
        versionNameDao.callback = dao.callback;
        versionNameDao.appVersionName = PackageUtils.getVersionName(activity);
        callBackJs(versionNameDao);
    }

    @JavascriptInterface
    public void getUnreadMessagesCount(String param) {
        // The count is read from SipMessage.getUnreadCount at the moment of the call.
        JsCallBackDao dao = JsUnreadMsgParamBean.jsonToObject(param);
        UnreadCountDao countDao = new UnreadCountDao();
        countDao.callback = dao.callback;
        countDao.unreadCount = SipMessage.getUnreadCount();
        callBackJs(countDao);
    }

    @JavascriptInterface
    public void getAppUpgradeUrl(String param) {
        JsCallBackDao dao = JsAppUpgradeParamBean.jsonToObject(param);
        // A null parse result sends nothing. Otherwise the reply carries the stored update_url
        // preference.
        if (dao != null) {
            String upgradeUrl = PreferencesWrapper.getInstance(activity).getPreferenceString("update_url");
            UpgradeInfoDao upgradeInfoDao = new UpgradeInfoDao();
            upgradeInfoDao.url = upgradeUrl;
            upgradeInfoDao.callback = dao.callback;
            callBackJs(upgradeInfoDao);
        }
    }

    /**
     * 获取重置、修改密码和注册的URL
     */
    @JavascriptInterface
    public void getAccountUrl(String param) {
        JsCallBackDao dao = JsAccountParamBean.jsonToObject(param);
        if (dao != null) {
            AccountDao accountDao = new AccountDao();
            // Each URL falls back to an empty string when HttpUrlConfig returns null, so the reply
            // always holds three string fields.
            accountDao.resetPwdUrl = HttpUrlConfig.getInstance(activity).getCachedOrgUrl() != null ? HttpUrlConfig.getInstance(activity).getCachedOrgUrl() : "";
            accountDao.changePwdUrl = HttpUrlConfig.getInstance(activity).getQuaternaryUrl() != null ? HttpUrlConfig.getInstance(activity).getQuaternaryUrl() : "";
            accountDao.registerPwdUrl = HttpUrlConfig.getInstance(activity).getCachedOrgSelectUrl() != null ? HttpUrlConfig.getInstance(activity).getCachedOrgSelectUrl() : "";
            accountDao.callback = dao.callback;
            callBackJs(accountDao);
        }
    }

    @JavascriptInterface
    public void getUserInfo(String param) {
        JsUserInfoParamBean bean = JsUserInfoParamBean.jsonToObject(param);
        if (bean != null) {
            // Looks the user up with CallerInfo.getCallerInfoFromCache. A null result means the
            // page gets no callback.
            CallerInfo callerInfo = CallerInfo.getCallerInfoFromCache(activity, bean.userName);
            if (callerInfo != null) {
                UserInfoDao userInfoDao = new UserInfoDao();
                userInfoDao.name = callerInfo.name;
                userInfoDao.headUrl = callerInfo.avatar;
                userInfoDao.callback = bean.callback;
                callBackJs(userInfoDao);
            }
        }
    }

    /**
     * 拨打电话，参数需以tel:开头
     */
    @JavascriptInterface
    public void makeIPCall(String param) {
        Log.warn(THIS_FILE, "Call Tell:" + param);
        // Gated first, then only tel: URIs are accepted; for example, tel:123 starts ACTION_CALL
        // and anything else is ignored. ACTION_CALL dials without a confirmation screen and needs
        // the CALL_PHONE permission.
        if (!canAccessPrivateNativeMethod()) {
            Log.verbose(THIS_FILE, "makeIPCall has not been authoritied");
            return;
        }
        if (!TextUtils.isEmpty(param) && param.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(param));
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void choosePictureOrTake(String param) {
        eduWebFragment.choosePictureOrTake(param);
    }

    @JavascriptInterface
    public void choosePictureOrTakeV2(String param, String mediaList) {
        Log.warn(THIS_FILE, "choosePictureOrTakeV2:" + mediaList + "," + param);

        // An empty mediaList becomes an empty array; otherwise JsonHelper converts the JSON array
        // string. The false argument fills the slot where V3 passes usedForSetHead.
        String[] array = new String[0];
        if (!TextUtils.isEmpty(mediaList)) {
            array = JsonHelper.toStringArray(mediaList);
        }
        eduWebFragment.choosePictureOrTake(param, array, false);
    }

    @JavascriptInterface
    public void choosePictureOrTakeV3(String param) {
        JsChoosePictureParamBean bean = JsChoosePictureParamBean.jsonToObject(param);
        // All three values come from one JSON object: callback, mediaList (itself a JSON array
        // string) and usedForSetHead.
        Log.warn(THIS_FILE, "choosePictureOrTakeV3:" + bean.mediaList + "," + bean.callback);

        String[] array = new String[0];
        if (!TextUtils.isEmpty(bean.mediaList)) {
            array = JsonHelper.toStringArray(bean.mediaList);
        }
        eduWebFragment.choosePictureOrTake(bean.callback, array, bean.usedForSetHead);
    }

    @JavascriptInterface
    public void choosePictures(String params) {
        eduWebFragment.choosePictures(params);
    }

    @JavascriptInterface
    public void uploadToDisk(String params) {
        eduWebFragment.uploadToDisk(params);
    }

    @JavascriptInterface
    public void uploadToDiskV2(String params, String mediaList) {
        Log.warn(THIS_FILE, "uploadToDiskV2:" + mediaList + "," + params);
        // The limit passed on is 9 minus the entries already in mediaList; for example, two
        // entries give 7. A null conversion result keeps the full 9.
        String[] array = new String[]{};
        if (!TextUtils.isEmpty(mediaList)) {
            array = JsonHelper.toStringArray(mediaList);
        }
        if (array == null) {
            eduWebFragment.uploadToDisk(params, DEFAULT_MAX_DIS_FILE_LIMIT);
        } else {
            eduWebFragment.uploadToDisk(params, DEFAULT_MAX_DIS_FILE_LIMIT - array.length);
        }
    }

    @JavascriptInterface
    public void takePicture(String params) {
        eduWebFragment.takePicture(params);
    }

    @JavascriptInterface
    public void getH5ViewPagerInfo(String param) {
        JsH5ViewPagerParamBean bean = JsH5ViewPagerParamBean.jsonToObject(param);
        // Only pagerDesc is forwarded; a null parse result does nothing.
        if (bean != null) {
            eduWebFragment.getH5ViewPagerInfo(bean.pagerDesc);
        }
    }

    @JavascriptInterface
    public void removeContactsFromRemote(String[] numbers, String[] pickGroupIds) {
        eduWebFragment.removeRemoteContacts(numbers, pickGroupIds);
    }

    @JavascriptInterface
    public void pickContactsFromRemote(String[] numbers, String[] pickGroupIds) {
        // Shows an already-exists toast only when exactly one number is picked and that number is
        // in the list given to setSelectedNumbers. The numbers still go to the fragment either
        // way.
        if (selectedNumbersList != null && numbers != null && numbers.length == 1) {
            if (selectedNumbersList.contains(numbers[0])) {
                ToastHelper.showToast(activity, activity.getString(R.string.txt_contacts_has_exsist), Toast.LENGTH_SHORT);
            }
        }
        eduWebFragment.addRemoteContacts(numbers, pickGroupIds);
    }

    /**
     * 清除缓存
     */
    @JavascriptInterface
    public void clearCache() {
        ClearCacheUtils.getInstance().clear();
    }

    @JavascriptInterface
    public void modifyPassword() {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 关闭当前页面并跳转到首页
     */
    @JavascriptInterface
    public void gotoHomePage(String param) {
        // Finishes this activity, then starts the web login action with FROM_LOGIN set to true.
        // NEW_TASK together with CLEAR_TASK clears the target task, so the started activity
        // becomes its only activity.
        activity.finish();
        Intent intent = new Intent(SipManager.webLoginAction);
        intent.putExtra(FROM_LOGIN, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void scanQrCode(String param) {
        eduWebFragment.openScan(param);
    }

    @JavascriptInterface
    public void scanNameCard(String param) {
        eduWebFragment.scanNameCard(param);
    }

    @JavascriptInterface
    public void fileQrCode(String param, String tile) {
        eduWebFragment.openScan(param, tile);
    }

    /**
     * 调用原生方式把自定义消息记录插入IM数据库
     */
    @JavascriptInterface
    public void sendCustomMessage(String flag, String name, String content, String time, String from) {
        // Two conditions apply: the page must pass canAccessPrivateNativeMethod, and the host must
        // implement CustomMsgPresenter. The host's getUsername, getName and getIcon values are
        // placed among the page's fields before insertion.
        if (canAccessPrivateNativeMethod()) {
            if (activity instanceof CustomMsgPresenter) {
                HttpMessageUtils.sendCustomMessage(activity, ((CustomMsgPresenter) activity).getUsername(),
                        flag, name, ((CustomMsgPresenter) activity).getName(), ((CustomMsgPresenter) activity).getIcon(),
                        content, time, from);
            } else {
                Log.verbose(THIS_FILE, "should from EduWebActivity or ReactNativeActivity");
            }
        } else {
            Log.verbose(THIS_FILE, "sendCustomMessage has not been authoritied");
        }
    }

    /**
     * 获取当前页面url的host
     */
    public String getHost() {
        // Returns the host part of the current page URL, without scheme, port or path.
        String url = eduWebFragment.getCurrentUrl();
        String host = Uri.parse(url).getHost();
        return host;
    }

    /**
     * 判断当前域名是否为信任域
     */
    private boolean canAccessPrivateNativeMethod() {
        // Order matters: getHost dereferences eduWebFragment, so the null check must come first.
        // The check passes when there is no fragment, when the fragment reports a local site, or
        // when JsDomainsBean accepts the host.
        if (eduWebFragment == null || eduWebFragment.isLocalSite() || JsDomainsBean.getInstance(activity).isDomainValid(getHost())) {
            return true;
        }
        return false;
    }

    public void onResume() {
        // Registers only when no receiver is held, so resuming twice without a pause does not
        // register twice. onPause unregisters the receiver and clears the field.
        if (messageReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SipManager.appMessageReceivedAction);
            messageReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast counts only if it has a non-empty receiver extra. Each such
                    // message is reported to the page, and its stored record is deleted by
                    // sip_msg_app_id.
                    if (intent.getAction().equals(SipManager.appMessageReceivedAction)) {
                        String type = intent.getStringExtra("receiver");
                        if (!TextUtils.isEmpty(type)) {
                            String msgAppId = intent.getStringExtra("sip_msg_app_id");
                            onJSAndDelAppMsg(msgAppId);
                        }
                    }
                }
            };

            activity.registerReceiver(messageReceiver, intentFilter);
        }


        //界面resume，主动检查app消息
        delAllAppMsg();

        // The stored-message scan runs on another thread, so its app-message callbacks and this
        // onResume callback may reach the page in either order.
        callBackOnResume();
    }

    private void delAllAppMsg() {
        // Queries stored app messages on an IO thread through AsyncTaskMgr; the emitted value
        // itself is not used. Each row's app id is reported and deleted, and the cursor is closed
        // after the loop.
        AsyncTaskMgr.just(1).subscribeOnIo()
                .subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
                    @Override
                    public void onReceived(Integer integer) {
                        Cursor appcursor = HttpMessageUtils.queryAppMessages(MyApplication.getApplication().getContext());
                        if (appcursor != null && appcursor.moveToFirst()) {
                            do {
                                String msgAppId = appcursor.getString(appcursor.getColumnIndex("sip_msg_app_id"));
                                onJSAndDelAppMsg(msgAppId);
                            } while (appcursor.moveToNext());
                        }
                        if (appcursor != null) {
                            appcursor.close();
                        }
                    }
                });
    }

    private void onJSAndDelAppMsg(String appId) {
        // The page is notified first, then the stored message is deleted; the notification carries
        // no id.
        onAppMessageReceiver();
        HttpMessageUtils.deleteAppMessage(MyApplication.getApplication().getContext(), appId);
    }

    /**
     * 宿主页面onPause
     */
    public void onPause() {
        // Unregistering and clearing the field lets the next onResume register a fresh receiver.
        // The page then gets the onPause callback, which still goes out because webView is not yet
        // null.
        if (messageReceiver != null) {
            activity.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        JsCallBackDao dao = new JsCallBackDao();
        dao.callback = ON_PAUSE;
        callBackJs(dao);
    }

    public void onDestory() {
        // After this, every callBackJs call stops at its null check. The receiver is not touched
        // here, so onPause must already have run to unregister it.
        webView = null;
    }

    public void setSelectedNumbers(List<String> selectedNumbersList) {
        // Supplies the list that pickContactsFromRemote checks for duplicates; only the reference
        // is stored.
        this.selectedNumbersList = selectedNumbersList;
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Applies only when the fragment is visible to the user, its host has a toolbar
                // and needToolbar is set. Then the toolbar title and the fragment's own title both
                // change; otherwise the call is ignored.
                if (eduWebFragment.getUserVisibleHint() && eduWebFragment.getToolBarCompactActivity() != null && eduWebFragment.getToolBarCompactActivity().getToolBar() != null && eduWebFragment.needToolbar) {
                    eduWebFragment.getToolBarCompactActivity().getToolBar().setTitle(title);
                    eduWebFragment.setTitle(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void getVideoCurrentDuration(String param) {
        // Replies only after playVideo has obtained videoPlayService; before that the page gets no
        // callback.
        JsCallBackDao dao = JsVideoCurDurationBean.jsonToObject(param);
        if (videoPlayService != null) {
            VideoDurationDao durationDao = new VideoDurationDao();
            durationDao.callback = dao.callback;
            durationDao.duration = videoPlayService.getCurrentDuration();
            callBackJs(durationDao);
        }
    }

    @JavascriptInterface
    public void getVideoStatus(String param) {
        // Same rule as getVideoCurrentDuration, with the status taken from
        // videoPlayService.getVideoStatus.
        JsCallBackDao dao = JsVideoStateParamBean.jsonToObject(param);
        if (videoPlayService != null) {
            VideoStatusDao durationDao = new VideoStatusDao();
            durationDao.callback = dao.callback;
            durationDao.videoStatus = videoPlayService.getVideoStatus();
            callBackJs(durationDao);
        }
    }

    @JavascriptInterface
    public void previewCloudFile(String params) {
        // Parses the JSON as DiskRecentFileList.Response and passes it as a parcelable to the file
        // detail screen, with the external-app entrance. A null parse result opens nothing.
        ICloudFileInformation tmp = JsonHelper.fromJson(params, DiskRecentFileList.Response.class);
        if (tmp != null) {
            ARouter.getInstance().build("/clouddisk/netdiskfiledetailactivity").withParcelable("file_information", tmp).withSerializable("entrance", ARouterConstants.Entrance.EXTERNAL_APP).navigation();
        }
    }

    @JavascriptInterface
    public void previewPicture(String params, String currentUrl) {
        // The fragment receives currentUrl first and params second, the reverse of this method's
        // order.
        eduWebFragment.previewPicture(currentUrl, params);
    }

    @JavascriptInterface
    public void publish(String param) {
        eduWebFragment.publish(param);
    }

    @JavascriptInterface
    public void playLocalRecord(String params) {
        eduWebFragment.playAudioRecord(params);
    }

    @JavascriptInterface
    public boolean login(final String userName, final String passWord, final String callBack) {
        // The fragment performs the login on the UI thread. The true returned to the page only
        // means the request was posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eduWebFragment.login(userName, passWord, callBack);
            }
        });

        return true;
    }

    @JavascriptInterface
    public boolean login(String param) {
        // Reads username, password and callback from one JSON object. Returns false when parsing
        // yields null, otherwise true once the login is posted.
        final JsLoginParamBean jsLoginParamBean = JsLoginParamBean.jsonToObject(param);
        if (jsLoginParamBean != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    eduWebFragment.login(jsLoginParamBean.username, jsLoginParamBean.password, jsLoginParamBean.callback);
                }
            });

            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void toFlowlist(String param) {
        WorkModuleUtils.openMyWorkThreeTypeWithTitle(param);
    }

    @JavascriptInterface
    public void toSharelist(String param) {
        ShareModuleUtils.openMyCircleWithTitle(param);
    }

    /**
     * 调用原生播放直播
     */
    @JavascriptInterface
    public void playRtmpurl(final String webUrl, final float ratio) {
        // Same host check as playVideo. Each call creates and binds a new live player fragment and
        // replaces liveVideoFragment and liveViewService.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.warn(THIS_FILE, "playRtmpurl webUrl:" + webUrl + " ratio:" + ratio);
                if ((activity instanceof EduWebActivity) == false) {
                    ToastHelper.showToastRes(activity, R.string.open_in_new_page, Toast.LENGTH_LONG);
                } else {
                    liveVideoFragment = (Fragment) ARouter.getInstance().build("/live/livevideofragment").withString(
                            "VIDEO_PATH", webUrl).withFloat("RATIO", ratio).navigation();
                    if (activity instanceof OnFragmentManagerInterface) {
                        ((OnFragmentManagerInterface) activity).bindFragment(fragmentManager, liveVideoFragment);
                    }
                    liveViewService = ARouter.getInstance().navigation(LiveViewService.class);
                    if (liveViewService != null) {
                        liveViewService.attachFragment(liveVideoFragment);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showOneDm(String message) {
        // The text goes to the publisher when liveService exists and to the live player when both
        // its fragment and service exist, so either one, both or neither may show it.
        if (liveService != null) {
            liveService.showDanmaku(message);
        }
        if (liveVideoFragment != null) {
            if (liveViewService != null) {
                liveViewService.showDanmaku(message);
            }
        }
    }

}
