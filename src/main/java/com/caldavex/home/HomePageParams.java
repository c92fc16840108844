/*
 * JSON parameters of a home-page tab: its start page URL and title, plus an intro and banner URLs.
 * The factory treats a null parse result as "no override".
 */
package com.caldavex.home;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class HomePageParams implements IGsonEntity {

    public String indexTitle;
    public String indexUrl;
    public String indexIntro;
    public String[] indexBannerUrl;

    public static HomePageParams parseJsonString(String jsonStr) {
        return JsonHelper.fromJson(jsonStr, HomePageParams.class);
    }
}
