package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns names into pinyin for sorting and searching (pinyin4j): each Chinese character becomes its
 * pinyin without tone, other characters are kept.
 */
public class PinyinConverter {

    private static final String TAG = "PinyinConverter";

    private static PinyinConverter instance;

    /**
     * The conversion needs no context; the parameter matches how callers create converters.
     */
    public PinyinConverter(Context context) {
    }

    public static synchronized PinyinConverter getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinConverter(context.getApplicationContext());
        }
        return instance;
    }

    public static PinyinConverter of(Context context) {
        return getInstance(context);
    }

    /**
     * @param fullSpell true for the whole pinyin of each character ("ZHANGSAN"), false for its
     *                  first letter only ("ZS")
     * @param upperCase true for upper-case letters
     * @return "" for null or empty text
     */
    public String convert(String text, boolean fullSpell, boolean upperCase) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        format.setCaseType(upperCase ? HanyuPinyinCaseType.UPPERCASE : HanyuPinyinCaseType.LOWERCASE);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.logException(TAG, "convert failed", e);
            }
            if (pinyins != null && pinyins.length > 0 && !TextUtils.isEmpty(pinyins[0])) {
                builder.append(fullSpell ? pinyins[0] : pinyins[0].substring(0, 1));
            } else {
                builder.append(upperCase ? Character.toUpperCase(c) : c);
            }
        }
        return builder.toString();
    }

    public String toSortKey(String text, boolean fullSpell, boolean upperCase) {
        return convert(text, fullSpell, upperCase);
    }
}
