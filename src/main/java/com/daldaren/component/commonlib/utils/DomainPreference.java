/*
 * Builds the URLs of the app's server endpoints, each as a base address plus a fixed path. Most
 * bases first look up a subdomain key in the module map from StaticConstantConfig. When that entry
 * is missing or empty, they build the scheme, a host label and the data-server suffix from
 * IMPluginManager instead. The scheme is http or https depending on the plugin manager's flag, and
 * nothing is cached, so every call reflects the current configuration. Leaf getters only add a
 * path to one base, so changing a base moves every endpoint built on it. getPinyinAppName is
 * separate and turns the app label into pinyin.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.manager.IMPluginManager;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 本类用于管理各个域名设置, 修改域名只需修改此类 <br/>
 */
public class DomainPreference
{
    
    /**
     * Tag for the two warnings written by getPinyinAppName.
     */
    public static final String LOG_TAG = "DomainPreference";

    public static final String HTML_SUFFIX = ".html";
    
    public static final String HTM_SUFFIX = ".htm";
    
    // 帮助中心
    public static final String HELP_URL = "http://www.help-center.example/help.html";
    
    /**
     * Used both as the key read from the module map and as the fallback host label in
     * getApisBaseUrl.
     */
    public static final String APIS_SUBDOMAIN = "apis";
    
    /**
     * Used as the map key in getOauthBaseUrl, whose fallback host label is different.
     * getOauthHostUrl puts this value directly in front of the domain suffix.
     */
    public static final String OAUTH_SUBDOMAIN = "oauth";
    
    /**
     * Key and fallback host label for getCloudDiskBaseUrl.
     */
    public static final String CLOUDDISK_SUBDOMAIN = "clouddisk";
    
    /**
     * Key and fallback host label for getShareBaseUrl.
     */
    public static final String SHARE_SUBDOMAIN = "share";
    
    /**
     * Map key read by getFlowBaseUrl.
     */
    public static final String WORK_SUBDOMAIN = "work";

    /**
     * Map key read by getAppExtBaseUrl, whose fallback host label is written without the
     * underscore.
     */
    public static final String APP_EXT_SUBDOMAIN = "app_ext";
    
    public static String getAddCommentUrl()
    {
        // Flow endpoints rely on getFlowBaseUrl ending in a slash, so this path has no leading
        // slash.
        return getFlowBaseUrl() + "addComment";
    }
    
    public static String getMsgStatusQueryUrl()
    {
        return getApisBaseUrl() + "msgStatus/query/";
    }
    
    public static String getGoodUrl()
    {
        return getFlowBaseUrl() + "good/";
    }
    
    public static String getApisRootUrl()
    {
        return getApisBaseUrl();
    }
    
    /** cancelGood/ */
    public static String getCancelGoodUrl()
    {
        return getFlowBaseUrl() + "cancelGood/";
    }
    
    public static String getOauthBaseUrl()
    {
        String returl = getConfigValue(OAUTH_SUBDOMAIN);
        // TextUtils.isEmpty treats an empty string the same as null, so a blank configured value
        // falls back to the built host.
        if (TextUtils.isEmpty(returl))
        {
            returl = getHttpScheme(MyApplication.getApplication()
                    .getContext())
                    + "openapi."
                    + getDomainSuffix(MyApplication.getApplication().getContext());
        }
        // The slash is appended after either branch, so a configured value that already ends in a
        // slash comes out with two. Callers such as getAppTokenUrl append paths without a leading
        // slash.
        returl += "/";
        return returl;
    }
    public static String getCancelCommentUrl()
    {
        return getFlowBaseUrl() + "cancelComment";
    }
    
    /** find password */
    public static String getFindPasswordUrl()
    {
        return getApiRootUrl() + "passport/findPassword";
    }
    
    public static String getBuyUrl()
    {
        return getTrafficBaseUrl() + "buyUrl";
    }
    
    /** publicAccount/getDetail/ */
    public static String getPublicAccountDetailUrl()
    {
        return getApiRootUrl() + "publicAccount/getDetail/";
    }
    
    public static String getShareCancelGoodUrl()
    {
        return getShareBaseUrl() + "cancelGood/";
    }

    /** publicAccount/setAcceptMsg */
    public static String getPublicAccountSetAcceptMsgUrl()
    {
        return getApiRootUrl() + "publicAccount/setAcceptMsg";
    }

    public static String getShareBaseUrl()
    {
        // With no share entry, the result is the scheme, then share., then the domain suffix, then
        // /share/.
        String docUrl = getConfigValue(SHARE_SUBDOMAIN);
        if (TextUtils.isEmpty(docUrl))
        {
            docUrl = getHttpScheme(MyApplication.getApplication()
                    .getContext())
                    + SHARE_SUBDOMAIN
                    + "."
                    + getDomainSuffix(MyApplication.getApplication().getContext());
        }
        // Both branches get /share/, so every share getter's path starts without a slash.
        docUrl += "/share/";
        return docUrl;
    }
    
    public static String getPublishUrl()
    {
        return getFlowBaseUrl() + "publish";
    }
    
    public static String getDiskBaseUrl()
    {
        // getCloudDiskBaseUrl adds no trailing slash, unlike getApisBaseUrl, so paths added to it
        // here and in getMsgCollectBaseUrl and getDiskDoUploadUrl begin with a slash.
        return getCloudDiskBaseUrl() + "/disk/";
    }
    
    public static String getSharePublishUrl()
    {
        return getShareBaseUrl() + "publish";
    }
    
    public static String getHeadUploadFileUrl()
    {
        return getDiskBaseUrl() + "head/uploadFile";
    }
    
    public static String getTeamQuitUrl()
    {
        return getApiRootUrl() + "team/quit/";
    }
    
    public static String getDiskUploadFileUrl()
    {
        return getDiskBaseUrl() + "uploadFile";
    }
    
    public static String getMassQuitUrl()
    {
        return getApiRootUrl() + "mass/quit";
    }
    
    public static String getCloudDiskBaseUrl()
    {
        String returl = getConfigValue(CLOUDDISK_SUBDOMAIN);
        if (TextUtils.isEmpty(returl))
        {
            returl = getHttpScheme(MyApplication.getApplication()
                    .getContext())
                    + CLOUDDISK_SUBDOMAIN
                    + "."
                    + getDomainSuffix(MyApplication.getApplication().getContext());
        }
        // Returned without a trailing slash; callers supply the separator themselves.
        return returl;
    }
    
    public static String getReceiptGetUrl()
    {
        return getApisPrefix() + "receipt/v2/get/";
    }
    
    
    /** address/listAll */
    public static String getAddressListAllUrl()
    {
        return getApiRootUrl() + "address/listAll";
    }
    
    /**
     * Same result as getApisRootUrl and getApiRootUrl. All three just return getApisBaseUrl, so
     * changing that method moves every endpoint built on any of them.
     */
    public static String getApisPrefix()
    {
        return getApisBaseUrl();
    }
    
    /** address/publicAccount */
    public static String getAddressPublicAccountUrl()
    {
        return getApiRootUrl() + "address/publicAccount";
    }
    
    public static String getReceiptNewUrl()
    {
        return getApisPrefix() + "receipt/v2/new/";
    }
    
    public static String getTeamCreateUrl()
    {
        return getApiRootUrl() + "team/create";
    }
    
    
    public static String getReceiptSetUrl()
    {
        return getApisPrefix() + "receipt/v2/set/";
    }
    
    public static String getMassCreateUrl()
    {
        return getApiRootUrl() + "mass/create";
    }
    
    public static String getCreateUserUrl()
    {
        return getApiRootUrl() + "register/createUser";
    }
    
    public static String getCardDefUrl()
    {
        return getApisRootUrl() + "users/cardDef";
    }
    
    /** register/getVerifyCode */
    public static String getVerifyCodeUrl()
    {
        return getApiRootUrl() + "register/getVerifyCode";
    }
    
    /** flow/finish/ */
    public static String getFinishUrl()
    {
        return getFlowBaseUrl() + "finish/";
    }
    
    public static String getFlowRemoveUrl()
    {
        return getFlowBaseUrl() + "remove/";
    }
    
    public static String getFlowGetUrl()
    {
        return getFlowBaseUrl() + "get/";
    }
    
    /** cancelComment */
    public static String getShareCancelCommentUrl()
    {
        return getShareBaseUrl() + "cancelComment";
    }
    
    public static String getFlowNewsUrl()
    {
        return getFlowBaseUrl() + "getNews";
    }

    /** team/remove/ */
    public static String getTeamRemoveUrl()
    {
        return getApiRootUrl() + "team/remove/";
    }
    
    public static String getFlowCommentsUrl()
    {
        return getFlowBaseUrl() + "getComments/";
    }

    /** team/removeMembers */
    public static String getTeamRemoveMembersUrl()
    {
        return getApiRootUrl() + "team/removeMembers";
    }
    
    public static String getApproversUrl()
    {
        return getFlowBaseUrl() + "getApprovers/";
    }
    
    /** mass/remove/ */
    public static String getMassRemoveUrl()
    {
        return getApiRootUrl() + "mass/remove/";
    }
    
    public static String getMyCcUrl()
    {
        return getFlowBaseUrl() + "myCc";
    }
    
    /** mass/removeMembers */
    public static String getMassRemoveMembersUrl()
    {
        return getApiRootUrl() + "mass/removeMembers";
    }
    
    /** getComment/ */
    public static String getShareCommentUrl()
    {
        return getShareBaseUrl() + "getComment/";
    }
    
    /** remove/ */
    public static String getShareRemoveUrl()
    {
        return getShareBaseUrl() + "remove/";
    }
    
    public static String getSysAppsUrl()
    {
        return getApisRootUrl() + "sys/apps";
    }
    
    /** team/replaceMembers */
    public static String getTeamReplaceMembersUrl()
    {
        return getApiRootUrl() + "team/replaceMembers";
    }
    
    public static String getTeamGetUrl()
    {
        return getApiRootUrl() + "team/get/";
    }
    
    /** mass/replaceMembers */
    public static String getMassReplaceMembersUrl()
    {
        return getApiRootUrl() + "mass/replaceMembers";
    }
    
    public static String getTeamListUrl()
    {
        return getApiRootUrl() + "team/list";
    }
    
    public static String getSessionAttributeUrl()
    {
        // The session endpoints sit under the oauth base, which already ends in a slash.
        return getOauthBaseUrl() + "mauth/session/attribute";
    }
    
    
    public static String getNoticeUrl(String appId)
    {
        // A slash is added before the notice path because getAppExtBaseUrl has no trailing slash.
        // appId is concatenated exactly as given.
        return getAppExtBaseUrl() + "/notice/" + appId;
    }

    /** team/members/ */
    public static String getTeamMembersUrl()
    {
        return getApiRootUrl() + "team/members/";
    }
    
    public static String getSessionAttributeListUrl()
    {
        return getOauthBaseUrl() + "mauth/session/attribute/list";
    }
    
    /** sdk认证 */
    public static String getSdkAuthUrl()
    {
        // Built directly from the scheme, the dev. label and the suffix, with no module-map
        // lookup, so a config entry cannot redirect this URL. getAppLogUrl and getThemesUrl work
        // the same way.
        return getHttpScheme(MyApplication.getApplication()
                .getContext()) + "dev."
                + getDomainSuffix(MyApplication.getApplication().getContext())
                + "/plat/sdkAuth";
    }
    
    /** team/owner */
    public static String getTeamOwnerUrl()
    {
        return getApiRootUrl() + "team/owner";
    }
    
    /** users/setExt */
    public static String getSetExtUrl()
    {
        return getApisRootUrl() + "users/setExt";
    }
    
    public static String getAppExtBaseUrl()
    {
        String returl = getConfigValue(APP_EXT_SUBDOMAIN);
        if (TextUtils.isEmpty(returl))
        {
            returl = getHttpScheme(MyApplication.getApplication()
                    .getContext())
                    + "appext."
                    + getDomainSuffix(MyApplication.getApplication().getContext());
        }
        return returl;
    }

    /** team/admin */
    public static String getTeamAdminUrl()
    {
        return getApiRootUrl() + "team/admin";
    }
    
    public static String getTrafficBaseUrl()
    {
        String returl = getHttpScheme(MyApplication.getApplication()
                .getContext()) + "traffic." + getDomainSuffix(MyApplication.getApplication().getContext());
        // The traffic base ignores the module map and ends in /apis/, so getBuyUrl, getProductUrl
        // and getAccountInfoUrl all land under that path.
        returl += "/apis/";
        
        return returl;
    }

    
    /** 日志 */
    public static String getAppLogUrl()
    {
        return getHttpScheme(MyApplication.getApplication()
                .getContext()) + "dev."
                + getDomainSuffix(MyApplication.getApplication().getContext())
                + "/plat/v1/appLog";
    }

    /** sys/internalApps */
    public static String getInternalAppsUrl()
    {
        return getApisRootUrl() + "sys/internalApps";
    }
    
    public static String getProductUrl()
    {
        return getTrafficBaseUrl() + "product/";
    }

    public static String getOauthHostUrl()
    {
        // Returns the host plus a trailing slash with no scheme, and always uses the oauth label,
        // even when the map holds an oauth entry.
        return OAUTH_SUBDOMAIN + "."
                + getDomainSuffix(MyApplication.getApplication().getContext()) + "/";
    }

    public static String getMassGetUrl()
    {
        return getApiRootUrl() + "mass/get/";
    }

    public static final String getFlowRuleUrl()
    {
        // Always plain http, whatever the https flag read by getHttpScheme; getWwwHost does the
        // same.
        return "http://static." + getDomainSuffix(MyApplication.getApplication().getContext()) + "/flowrule.html";
    }
    public static String getOauthSegmentName()
    {
        String oauthUrl = getOauthBaseUrl();
        
        // 去掉末尾的 "/", 取最后一段
        oauthUrl = oauthUrl.substring(0, oauthUrl.length() - 1);
        // The last slash is searched only after the trailing one is cut. A base ending in /auth/
        // yields auth; a base made only of scheme and host yields everything after the double
        // slash.
        int pos = oauthUrl.lastIndexOf("/");
        String segmentName = oauthUrl.substring(pos + 1, oauthUrl.length());
        
        return segmentName;
    }

    /** mass/list */
    public static String getMassListUrl()
    {
        return getApiRootUrl()+ "mass/list";
    }

    public static String getFlowBaseUrl()
    {
        String docUrl = getConfigValue(WORK_SUBDOMAIN);
        // Reads the work key. An empty or missing value falls back to a built host, and /flow/ is
        // appended in both cases.
        if (TextUtils.isEmpty(docUrl))
        {
            docUrl = getHttpScheme(MyApplication.getApplication()
                    .getContext())
                    + SHARE_SUBDOMAIN
                    + "."
                    + getDomainSuffix(MyApplication.getApplication().getContext());
        }
        docUrl += "/flow/";
        return docUrl;
    }
    
    /** getVisible/ */
    public static String getVisibleUrl()
    {
        return getShareBaseUrl() + "getVisible/";
    }
    
    public static String getMassMembersUrl()
    {
        return getApiRootUrl() + "mass/members/";
    }
    
    public static String getMaxIdParam()
    {
        // A query fragment that callers complete by appending an id value.
        return "?maxId=";
    }
    
    public static String getMsgCollectBaseUrl()
    {
        // Starts with a slash because the cloud disk base has none; the add, del/, list and get/
        // getters below append without one.
        return getCloudDiskBaseUrl() + "/msgCollect/";
    }
    
    /** publicAccount/getMenus/ */
    public static String getPublicAccountMenusUrl()
    {
        return getApisRootUrl() + "publicAccount/getMenus/";
    }
    
    /** flow/getMaxId */
    public static String getFlowMaxIdUrl()
    {
        return getFlowBaseUrl() + "getMaxId";
    }
    
    /** msgCollect/add */
    public static String getMsgCollectAddUrl()
    {
        return getMsgCollectBaseUrl() + "add";
    }

    public static String getShareGetUrl()
    {
        return getShareBaseUrl() + "get/";
    }
    
    
    public static String getSBaseUrl()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getHttpScheme(MyApplication.getApplication().getContext()));
        sb.append("s.");
        sb.append(getDomainSuffix(MyApplication.getApplication().getContext()));
        sb.append("/");
        // Always ends in a slash and never consults the module map.
        return sb.toString();
    }
    
    /** msgCollect/del/ */
    public static String getMsgCollectDelUrl()
    {
        return getMsgCollectBaseUrl() + "del/";
    }
    
    public static String getShareNewCountUrl()
    {
        return getShareBaseUrl() + "getNewCount";
    }
    
    public static String getPinyinAppName()
    {
        // This default is kept when package info is null or when any step below throws.
        String pinyin = "cloud";
        try
        {
            PackageInfo pi = PackageUtils.getPackageInfo(MyApplication.getApplication().getContext());
            if (pi != null)
            {
                // The label is loaded by resource id; a failed lookup throws into the catch below,
                // which leaves the default in place.
                String appNameText = MyApplication.getApplication().getContext().getString(pi.applicationInfo.labelRes);
                
                HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                format.setVCharType(HanyuPinyinVCharType.WITH_V);
                format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                Log.warn(LOG_TAG, "app name：" + appNameText);
                
                // Produces lowercase syllables without tones, ü written as v, and no separator. A
                // two-character label read as yun and pan becomes yunpan.
                pinyin = PinyinHelper.toHanYuPinyinString(appNameText, format, "", true);
            }
        }
        catch (Exception e)
        {
            Log.logException("", "", e);
        }
        
        // An empty label converts to an empty string, which this line replaces with the default.
        pinyin = TextUtils.isEmpty(pinyin) ? "cloud" : pinyin; // 强制默认
        Log.warn(LOG_TAG, "sdcard dir name：" + pinyin);
        
        return pinyin;
    }
    
    public static String getMsgCollectListUrl()
    {
        return getMsgCollectBaseUrl() + "list";
    }


    public static String getShareNewsUrl()
    {
        return getShareBaseUrl() + "getNews";
    }
    
    /** doUpload */
    public static String getDiskDoUploadUrl()
    {
        // Uses getCloudDiskBaseUrl directly rather than getDiskBaseUrl, so this path has no /disk/
        // segment.
        return getCloudDiskBaseUrl() + "/clouddisk/v1/doUpload";
    }
    
    public static String getMsgCollectGetUrl()
    {
        return getMsgCollectBaseUrl() + "get/";
    }
    
    /** onesPublish */
    public static String getOnesPublishUrl()
    {
        return getShareBaseUrl() + "onesPublish";
    }
    
    /** mauth/app/token */
    public static String getAppTokenUrl()
    {
        return getOauthBaseUrl() + "mauth/app/token";
    }
    
    public static final String getWwwHost()
    {
        return "http://www." + getDomainSuffix(MyApplication.getApplication().getContext());
    }
    
    public static String getMyOpinionUrl()
    {
        return getFlowBaseUrl() + "myOpinion";
    }
    
    /** disk/share/uploadFile */
    public static String getDiskShareUploadUrl()
    {
        return getDiskBaseUrl() + "share/uploadFile";
    }
    
    public static String getShowOtherUrl()
    {
        return getApisRootUrl() + "users/showOther";
    }
    
    public static String getThemesUrl()
    {
        return getHttpScheme(MyApplication.getApplication()
                .getContext()) + "dev."
                + getDomainSuffix(MyApplication.getApplication().getContext())
                + "/cache/dev/getThemes";
    }
    
    public static String getShowUrl()
    {
        return getApisRootUrl() + "users/show";
    }
    
    /** 查看账户余额 **/
    public static String getAccountInfoUrl()
    {
        return getTrafficBaseUrl() + "accountInfo";
    }

    public static String getMyPublishUrl()
    {
        return getFlowBaseUrl() + "myPublish";
    }
    
    public static String getAddPersonUrl()
    {
        return getFlowBaseUrl() + "addPerson";
    }

    /** passport/login */
    public static String getLoginUrl()
    {
        return getApisRootUrl() + "passport/login";
    }

    /** addComment */
    public static String getShareAddCommentUrl()
    {
        return getShareBaseUrl() + "addComment";
    }
    
    public static String getSipTokenUrl()
    {
        return getOauthBaseUrl() + "mauth/oauth2/sip/token";
    }

    public static String getShareGoodUrl()
    {
        return getShareBaseUrl() + "good/";
    }
    
    /**
     * 获取二维码的图片
     */
    public static String getQrCodeUrl(String clientId)
    {
        // clientId is appended to the query string exactly as given.
        return getOauthBaseUrl() + "mauth/bin/tang/code?clientId=" + clientId;
    }
    
    /** mauth/oauth2/login */
    public static String getOauth2LoginUrl()
    {
        return getOauthBaseUrl() + "mauth/oauth2/login";
    }

    /** 添加人到群 **/
    public static String getTeamAddMembersUrl()
    {
        return getApiRootUrl() + "team/addMembers";
    }

    /** 获得未处理状态数量 */
    public static String getUntreatedCountUrl()
    {
        return getFlowBaseUrl() + "getUntreatedCount";
    }
    
    /** 添加人到群 **/
    public static String getMassAddMembersUrl()
    {
        return getApiRootUrl() + "mass/addMembers";
    }

    public static String getApiRootUrl()
    {
        return getApisBaseUrl();
    }

    public static String getAddOpinionUrl()
    {
        return getFlowBaseUrl() + "addOpinion";
    }
    
    public static String getPhoneCallUrl()
    {
        return getApiRootUrl() + "phone/call";
    }
    
    public static String getGoodsListUrl()
    {
        return getApiRootUrl() + "pay/order/getGoodsList";
    }
    
    /** share/getMaxId */
    public static String getShareMaxIdUrl()
    {
        return getShareBaseUrl() + "getMaxId";
    }
    
    
    /**
     * new orderInfo Url
     */
    public static String getNewOrderInfoUrl()
    {
        return getApiRootUrl() + "pay/order/getNewOrderInfo";
    }

    /** team/modify */
    public static String getTeamModifyUrl()
    {
        return getApiRootUrl() + "team/modify";
    }
    
    
    public static String getPaySignUrl()
    {
        return getApiRootUrl() + "pay/sign";
    }
    
    /** mass/modify */
    public static String getMassModifyUrl()
    {
        return getApiRootUrl() + "mass/modify";
    }
       
    public static String getApisBaseUrl()
    {
        // The central base for the apis, api-root and apis-prefix getters. An empty or missing
        // entry falls back to the scheme, apis. and the suffix.
        String docUrl = getConfigValue(APIS_SUBDOMAIN);
        if (TextUtils.isEmpty(docUrl))
        {
            docUrl = getHttpScheme(MyApplication.getApplication()
                    .getContext())
                    + APIS_SUBDOMAIN
                    + "."
                    + getDomainSuffix(MyApplication.getApplication().getContext());
        }
        // Appended after either branch, so every getter built on this base adds its path without a
        // leading slash.
        docUrl += "/";
        return docUrl;
    }

    /** users/v2/password */
    public static String getPasswordUrl()
    {
        return getApisRootUrl() + "users/v2/password";
    }
    
    public static String getHttpScheme(Context context)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("http");
        IMPluginManager imPlugMgr = IMPluginManager.getManager(context);
        // Checked again on every call, so a change to the plugin manager's https flag applies to
        // the next URL built.
        if (imPlugMgr.isUseHttps())
        {
            sb.append("s");
        }
        
        sb.append("://");
        return sb.toString();
    }
    
    /**
     * An instance method, unlike every other method here, so calling it needs a DomainPreference
     * object.
     */
    public String getHomepageAdUrl()
    {
        return getHttpScheme(MyApplication.getApplication().getContext())
                + "static." + getDomainSuffix(MyApplication.getApplication().getContext()) + "/ad/homepage.jpg";
    }
    
    public static String getDomainSuffix(Context context)
    {
        // Every fallback and fixed host is formed as a label, a dot, then this data-server value.
        return IMPluginManager.getManager(context).getDataServer();
    }
    
    /** 从配置中读取子域名对应的地址, 无配置时返回 null */
    public static String getConfigValue(String subDomain)
    {
        // getModules is called twice, once for the null test and once to read. The keys looked up
        // are the subdomain constants above.
        return StaticConstantConfig.getModules() != null
                ? StaticConstantConfig.getModules().get(subDomain)
                : null;
    }
}
