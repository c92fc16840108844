/*
 * Contact card that can be built from a Cursor row, from JSON, or from a name and a number.
 */
package com.daldaren.component.commonlib.api;

import android.database.Cursor;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.io.Serializable;

/**
 * 名片
 *
 */

public class NameCard implements IGsonEntity, Serializable {
    public String name;	//姓名
    public String number;	//账号
    public boolean isPublicAccount;
    public String avatar;//头像地址

    public NameCard() {
    }

    public NameCard(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * Reads the cursor's current row and skips any column it lacks. cnName gives name, id gives
     * the trimmed number and isPublicAccount, and headUrl gives avatar. isPublicAccount is
     * computed only when the id column exists, and EduContacts.isPublic receives number even when
     * it is null.
     */
    public NameCard(Cursor c) {
        int index;
        index = c.getColumnIndex("cnName");
        if (index != -1) {
            name = c.getString(index);
        }

        index = c.getColumnIndex("id");
        if (index != -1) {
            number = c.getString(index);
            if (number != null) {
                number = number.trim();
            }

            isPublicAccount = EduContacts.isPublic(number);
        }

        index = c.getColumnIndex("headUrl");
        if (index != -1) {
            avatar = c.getString(index);
        }
    }

    public static NameCard parseJsonString(String jsonStr) {
        return JsonHelper.fromJson(jsonStr, NameCard.class);
    }

}
