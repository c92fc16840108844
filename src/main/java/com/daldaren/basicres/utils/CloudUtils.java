/*
 * Maps file suffixes to cloud-file icons and builds display names for contact numbers.
 * getContactName resolves one name from parallel number and name arrays, and joinContactNames
 * joins up to three such names after a given prefix.
 */
package com.daldaren.basicres.utils;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.api.SuffixMineTypeMap;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Utils;

import java.util.HashMap;

public class CloudUtils {

    /**
     * Fixed types match case-insensitively; the video and audio checks get the suffix unchanged; a
     * null or unmatched suffix keeps the generic icon.
     */
    public static int getFileIconRes(final String suffix) {
        int drawableifd = R.drawable.cloud_type_icon_others;
        if (suffix != null) {
            final String lowerSuffix = suffix.toLowerCase();
            if (lowerSuffix.equals("pdf")) {
                drawableifd = R.drawable.cloud_type_icon_pdf;
            } else if (lowerSuffix.equals("doc") || lowerSuffix.equals("docx")) {
                drawableifd = R.drawable.cloud_type_icon_word;
            } else if (lowerSuffix.equals("xls") || lowerSuffix.equals("xlsx")) {
                drawableifd = R.drawable.cloud_type_icon_xls;
            } else if (lowerSuffix.equals("ppt") || lowerSuffix.equals("pptx")) {
                drawableifd = R.drawable.cloud_type_icon_ppt;
            }  else if (lowerSuffix.equals("txt") || lowerSuffix.equals("html")
                    || lowerSuffix.equals("htm")) {
                drawableifd  = R.drawable.cloud_type_icon_txt; //txt
            } else if(SuffixMineTypeMap.isVideoSuffix(suffix)) {
                drawableifd  = R.drawable.cloud_type_icon_vedio; //vedio
            } else if (SuffixMineTypeMap.isAudioSuffix(suffix)) {
                drawableifd  = R.drawable.cloud_type_icon_audio; //audio
            }
        }

        return drawableifd;
    }

    /**
     * Picks the name at index i, replaces it with the txt_my_pc string when the number is the
     * active profile's username, and falls back to the cached caller name, then to the number
     * itself. Returns "" when names lacks index i and numbers does too.
     */
    public static String getContactName(Context context, String numbers[],
            String names[], int i) {
        String name = "";
        if (names != null && names.length > i) {
            name = names[i];
        }
        if (numbers != null && numbers.length > i) {
            String username = SipProfile.getActiveProfileUsername();
            // This replacement wins even over a name supplied in names.
            if (numbers[i].equals(username)) {
                name = context.getResources().getString(R.string.txt_my_pc);
            }
            if (TextUtils.isEmpty(name)) {
                CallerInfo callerInfo = CallerInfo.getCallerInfoFromCache(context, numbers[i]);
                if (callerInfo == null || TextUtils.isEmpty(callerInfo.name)) {
                    name = numbers[i];
                } else {
                    name = callerInfo.name;
                }
            }
        }
        return name;
    }

    /**
     * Appends to firstname: one name, or "A、B" for two, or "A、B、C" plus the cloud_forward_etc
     * string for three or more, dropping the rest. Order follows the keys returned for the
     * HashMap; an empty or null map returns firstname alone.
     */
    public static String joinContactNames(Context context, HashMap<String, String> names, String firstname) {
        StringBuffer sb = new StringBuffer(firstname);
        if (names != null && names.size() > 0) {
            String numbers[] = Utils.getMapKeys(names);

            String contactNames[] = Utils.getMapValues(names, numbers);
            if (numbers != null && contactNames != null && numbers.length == contactNames.length) {
                if (numbers.length == 1) {
                    sb.append(getContactName(context, numbers, contactNames, 0));
                } else if (numbers.length > 1 && numbers.length <= 2) {
                    sb.append(getContactName(context, numbers, contactNames, 0) + "、" + getContactName(context, numbers, contactNames, 1));
                } else if (numbers.length > 2) {
                    for(int i = 0; i < numbers.length; i++) {
                        // The third name ends the list and carries the trailing text.
                        if (i == 2) {
                            sb.append(getContactName(context, numbers, contactNames, i) + context.getResources().getString(R.string.cloud_forward_etc));
                            break;
                        } else {
                            sb.append(getContactName(context, numbers, contactNames, i) + "、");
                        }
                    }
                }
            }

        }
        return sb.toString();
    }
}
