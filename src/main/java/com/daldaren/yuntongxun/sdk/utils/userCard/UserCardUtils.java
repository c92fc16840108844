/*
 * Turns card data into lists of CardProperty name/value pairs. The pairs can come from a flat JSON
 * object, from an array of names with empty values, or as generated sample entries. Each method
 * builds a new ArrayList, fills propertyName and propertyValue directly, and returns that list to
 * the caller.
 */
package com.daldaren.yuntongxun.sdk.utils.userCard;

import android.text.TextUtils;

import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.remote.users.CardProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardUtils {

    /**
     * 解析名片json
     */
    public static List<CardProperty> parseCardJson(String card) {
        // The list is returned even if parsing throws. A string that is not a JSON object gives an
        // empty list, and a JSONException mid-loop keeps the pairs added so far.
        List<CardProperty> cards = new ArrayList<CardProperty>();
        Log.info("UserCardUtils", "card: "+card);
        try {
            JSONObject jsonObject = new JSONObject(card);
            Iterator<String> stringIterator = jsonObject.keys();
            while (stringIterator.hasNext()) {
                CardProperty cardProperty = new CardProperty();
                String name = String.valueOf(stringIterator.next());
                String value = jsonObject.getString(name);
                // Empty values and the text "null" both become "". For example,
                // {"a":"","b":"null","c":"x"} gives a="", b="" and c="x".
                if (TextUtils.isEmpty(value) || jsonObject.getString(name) == null
                        || "null".equals(value)) {//可能包含null字符串
                    value = "";
                }
                cardProperty.propertyName = name;
                cardProperty.propertyValue = value;
                cards.add(cardProperty);
            }
        } catch (JSONException e) {
            Log.logException("", "", e);
        }
        return cards;
    }

    /**
     * 从字符串数组构建名片
     */
    public static List<CardProperty> fromNames(String [] names) {
        final List<CardProperty> cards = new ArrayList<>();
        // Each name becomes one entry with an empty value, in array order, and duplicates are
        // kept; names itself must not be null.
        for (String name : names) {
            CardProperty cardProperty = new CardProperty();
            cardProperty.propertyName = name;
            cardProperty.propertyValue = "";
            cards.add(cardProperty);
        }
        return cards;
    }

    /**
     * Builds 15 entries, from 名称0/xxxx0 through 名称14/xxxx14.
     */
    public static List<CardProperty> createSampleCards() {
        List<CardProperty> cardProperties = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            CardProperty cardProperty = new CardProperty();
            cardProperty.propertyName = "名称" + i;
            cardProperty.propertyValue = "xxxx" + i;
            cardProperties.add(cardProperty);
        }
        return cardProperties;
    }

}
