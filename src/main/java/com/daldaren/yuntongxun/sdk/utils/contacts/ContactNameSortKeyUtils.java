/*
 * Turns contact sort keys into section letters and decides whether a list row shows a letter
 * header. bindSectionHeader compares the current row's letter with the previous row's letter. It
 * reads the previous row by stepping the shared cursor back one row and then forward again. The
 * cursor must therefore sit on the row being bound and carry the SORT_KEY_PRIMARY column.
 */
package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class ContactNameSortKeyUtils {

    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static ContactNameSortKeyUtils getInstance() {
        return SingletonInstance.getInstance();
    }

    public static class SingletonInstance {
        public static final ContactNameSortKeyUtils INSTANCE = new ContactNameSortKeyUtils();

        public static ContactNameSortKeyUtils getInstance() {
            return INSTANCE;
        }
    }

    private ContactNameSortKeyUtils() {
    }

    /**
     * Returns the sort key's first character when it is an uppercase A to Z letter, and "#"
     * otherwise; a null or empty key also gives "#". For example, "Bob" gives "B", while "bob" or
     * "9Lives" gives "#", because only uppercase letters are in the list.
     */
    private String getSortKeyLetter(String sortKey) {
        List LETTERS_LIST = new ArrayList();
        for (int i = 0; i < LETTERS.length(); i++) {
            char temp = LETTERS.charAt(i);
            LETTERS_LIST.add(Character.toString(temp));
        }
        if (!TextUtils.isEmpty(sortKey) && sortKey.length() > 0) {
            String firstLetter = sortKey.substring(0, 1);
            if (!TextUtils.isEmpty(firstLetter) && LETTERS_LIST.contains(firstLetter)) {
                return firstLetter;
            }
        }
        return "#";
    }

    public void bindSectionHeader(Context context, Cursor cursor, String sort_key, TextView tv_sort_key) {
        String sortKeyLetter = getSortKeyLetter(sort_key);
        String lastSortKeyLetter = "";
        boolean isFirstItem = false;
        // Steps back to read the previous row, then moves forward again so the caller's cursor
        // position is unchanged; on the first row moveToPrevious fails and the header is forced
        // on.
        if (cursor.moveToPrevious()) {
            String lastSortKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY));
            lastSortKeyLetter = getSortKeyLetter(lastSortKey);
            cursor.moveToNext();
        } else {
            isFirstItem = true;
        }
        if (TextUtils.isEmpty(sortKeyLetter)) {
            sortKeyLetter = "";
        }
        if (TextUtils.isEmpty(lastSortKeyLetter)) {
            lastSortKeyLetter = "";
        }
        if (isFirstItem) {
            tv_sort_key.setVisibility(View.VISIBLE);
            tv_sort_key.setText(TextUtils.isEmpty(sortKeyLetter) ?
                    context.getResources().getString(R.string.no_group) : sortKeyLetter);
        } else if (lastSortKeyLetter.equals(sortKeyLetter)) {
            tv_sort_key.setVisibility(View.GONE);
        } else {
            tv_sort_key.setVisibility(View.VISIBLE);
            tv_sort_key.setText(TextUtils.isEmpty(sortKeyLetter) ?
                    context.getResources().getString(R.string.no_group) : sortKeyLetter);
        }

    }

}
