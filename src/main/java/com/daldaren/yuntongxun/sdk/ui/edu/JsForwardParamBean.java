package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * forward接口
 */
public class JsForwardParamBean extends JsCallBackDao{

  /*
    "url":"file:///android_asset/H5_V1.0/index.html" //  要转发的webAPP的url
    int flag； // 不同widget的flag
    String title;  // 显示用的title
    "needMenuButton" ： true | false                     // 是否需要menu button（三个点点）
    "needToolbar" ： true | false                        // 是否需要toolbar
    分享：
    shareContent：分享的文字内容
    shareLinkUrl：分享的h5链接Url
    shareImageUrl：分享的图片URL
*/

    public String url;
    public int flag;
    public String title;
    public boolean needMenuButton;
    public boolean needToolbar;
    public String shareContent;
    public String shareLinkUrl;
    public String shareImageUrl;

    /**
     * needMenuButton and needToolbar default to false, unlike the true defaults in
     * JsControlMsgLayoutParamBean.
     */
    public static JsForwardParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsForwardParamBean.class);
    }

}
