/*
 * Singleton factory that builds ContactSelectWithInfo settings for a contact picker. newSelectInfo
 * sets the base limit, mode and self entry, and the other builders layer further flags on it,
 * except newNamedSelectInfo, which starts from a fresh object.
 */
package com.daldaren.basicres.utils;

import com.daldaren.basicres.api.ContactSelectWithInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectUtils {

    /**
     * Holder class; INSTANCE is created when the holder is first initialised, on the first
     * getInstance call.
     */
    public static class SingletonInstance {
        public static final ContactSelectUtils INSTANCE = new ContactSelectUtils();

        public static ContactSelectUtils getInstance() {
            return INSTANCE;
        }
    }

    public static ContactSelectUtils getInstance() {
        return SingletonInstance.getInstance();
    }

    /**
     * 选择联系人
     * @param maxLimit 最大选择数
     * @param fromType 来自模块
     */
    public ContactSelectWithInfo newSelectInfo(int maxLimit, int fromType) {
        ContactSelectWithInfo selectWithInfo = new ContactSelectWithInfo();
        selectWithInfo.maxCount = maxLimit;
        // The base selection includes the user's own entry.
        selectWithInfo.showSelf = true;
        selectWithInfo.selectMode = fromType;
        return selectWithInfo;
    }

    /**
     * 选择联系人，可以指定是否多选
     * @param maxLimit 最大选择数
     * @param fromType 来自模块
     * @param allowMultiSelect 是否多选
     */
    public ContactSelectWithInfo newSelectInfoWithFlag(int maxLimit, int fromType, boolean allowMultiSelect) {
        ContactSelectWithInfo selectWithInfo = newSelectInfo(maxLimit, fromType);
        selectWithInfo.allowMultiSelect = allowMultiSelect;
        return selectWithInfo;
    }

    /**
     * 选择联系人
     * @param maxLimit 最大选择数
     * @param fromType 来自模块
     */
    public ContactSelectWithInfo newSelectableInfo(int maxLimit, int fromType) {
        // Adds phone display to the base selection.
        ContactSelectWithInfo selectWithInfo = newSelectInfo(maxLimit, fromType);
        selectWithInfo.showPhone = true;
        return selectWithInfo;
    }

    /**
     * Copies both lists into new ArrayLists so later changes to the caller's lists do not alter
     * the settings; a null list makes addAll throw.
     */
    public ContactSelectWithInfo newSelectInfoWithLists(int maxLimit, List<String> numberList, List<String> nameList, int fromType) {
        ContactSelectWithInfo selectWithInfo = newSelectableInfo(maxLimit, fromType);
        selectWithInfo.selectedNumbers = new ArrayList<String>();
        selectWithInfo.selectedNumbers.addAll(numberList);
        selectWithInfo.selectedNames = new ArrayList<String>();
        selectWithInfo.selectedNames.addAll(nameList);
        return selectWithInfo;
    }

    /**
     * 带标题、提示和操作文字的选择
     * @param maxLimit 最大选择数
     * @param fromType 来自模块
     * @param title 标题
     * @param hint 提示文字
     * @param actionText action 文字
     */
    public ContactSelectWithInfo newNamedSelectInfo(int maxLimit, int fromType,
    		String title, String hint, String actionText) {
        // Built from scratch rather than through newSelectInfo, so showSelf keeps the class
        // default while groups are shown.
        ContactSelectWithInfo selectWithInfo = new ContactSelectWithInfo();
        selectWithInfo.maxCount = maxLimit;
        selectWithInfo.selectMode = fromType;
        selectWithInfo.showGroups = true;
        selectWithInfo.title = title;
        selectWithInfo.hint = hint;
        selectWithInfo.actionText = actionText;
        return selectWithInfo;
    }

    /**
     * Private so instances come only from the holder.
     */
    private ContactSelectUtils() {

    }
}
