/*
 * Gson-mapped group of EduContacts entries labelled by a tag and a type string. items starts as an
 * empty ArrayList, so addItem works without setup. setItems can replace that list with any list,
 * including null, after which addItem would fail.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;
import java.util.List;

public class EduContactsGroup implements IGsonEntity {

    public String tag;
    public String type;
    public List<EduContacts> items = new ArrayList<>();


    public void addItem(EduContacts item) {
        items.add(item);
    }

    public List<EduContacts> getItems() {
        return items;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setItems(List<EduContacts> items) {
        this.items = items;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
