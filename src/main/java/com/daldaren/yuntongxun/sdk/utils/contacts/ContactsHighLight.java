/*
 * Colours the first occurrence of a search string inside a TextView's text with the current skin
 * theme colour. It does this by rebuilding the text as HTML with a font tag around the match.
 */
package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

public class ContactsHighLight {

    public static CharacterStyle boldSpan = new StyleSpan(Typeface.BOLD);
    public static CharacterStyle highlightSpan = new ForegroundColorSpan(0xFF33B5E5);

    /**
     * Matching lowercases the view text but not filterText, so the caller must pass filterText
     * already lowercase. An empty filterText or no match leaves the view untouched and returns
     * false.
     */
    public static boolean highlightMatch(String filterText, TextView tv) {
        //高亮显示匹配到的字符串filterText
        if (filterText.length() > 0) {
            String name = tv.getText().toString();
            int start = name.toLowerCase().indexOf(filterText);
            if (start >= 0) {
                int color = SkinManager.getInstance().getThemeColor();
                // Masking drops the alpha byte so the font tag gets plain RGB; for example,
                // 0xFF33B5E5 becomes "#33B5E5".
                final String hexColor = String.format("#%06X", (0xFFFFFF & color));
                // Four cases split on whether the match starts the text and whether it ends it.
                // Each piece is HTML-encoded, so characters such as < in names show literally. For
                // "Alice" and "li", start is 1 and 3 < 5, so the third branch gives "A", then a
                // coloured "li", then "ce".
                if (start == 0 && filterText.length() + start < name.length()) {
                    tv.setText(Html.fromHtml("<font color=\""
                            + hexColor + "\">"
                            + TextUtils.htmlEncode(name.substring(start, start + filterText.length())) + "</font>"
                            + TextUtils.htmlEncode(name.substring(start + filterText.length()))));
                } else if (start == 0 && (filterText.length() + start) == name.length()) {
                    tv.setText(Html.fromHtml("<font color=\""
                            + hexColor + "\">"
                            + TextUtils.htmlEncode(name) + "</font>"));
                } else if (start > 0 && filterText.length() + start < name.length()) {
                    tv.setText(Html.fromHtml(TextUtils.htmlEncode(name.substring(0, start))
                            + "<font color=\""
                            + hexColor + "\">"
                            + TextUtils.htmlEncode(name.substring(start, start + filterText.length())) + "</font>"
                            + TextUtils.htmlEncode(name.substring(start + filterText.length()))));
                } else if (start > 0 && (filterText.length() + start) == name.length()) {
                    tv.setText(Html.fromHtml(TextUtils.htmlEncode(name.substring(0, start))
                            + "<font color=\""
                            + hexColor + "\">"
                            + TextUtils.htmlEncode(name.substring(start)) + "</font>"));
                }
                return true;
            }
        }
        return false;
    }
}
