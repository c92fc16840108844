/*
 * Gson entity for a saved draft: the draft text, a list of Range entries, and two maps, one from
 * string to string and one from string to AtNumber.
 */
package com.daldaren.component.commonlib.api.at;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftBean implements IGsonEntity {

    public String draft;
    /**
     * Gson restores this as a list of Range objects, using the setter name's field.
     */
    public List<Range> mRangeArrayList;
    public Map<String, String> x_atMap;
    public HashMap<String, AtNumber> x_hasAddMap;
    public DraftBean() {

    }

    public String getDraft() {
        return draft;
    }

    public List<Range> getRangeArrayList() {
        return mRangeArrayList;
    }

    public Map<String, String> getX_atMap() {
        return x_atMap;
    }

    /**
     * The getters return the stored collections themselves, so changes made through them also
     * change this bean.
     */
    public HashMap<String, AtNumber> getX_hasAddMap() {
        return x_hasAddMap;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
    public void setRangeArrayList(List<Range> rangeArrayList) {
        this.mRangeArrayList = rangeArrayList;
    }
    public void setX_atMap(Map<String,String> x_atMap) {
        this.x_atMap = x_atMap;
    }
    public void setX_hasAddMap(HashMap<String, AtNumber> x_hasAddMap) {
        this.x_hasAddMap = x_hasAddMap;
    }

}
