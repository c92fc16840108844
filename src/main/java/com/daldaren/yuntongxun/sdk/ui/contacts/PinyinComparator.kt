/*
 * Sorts GroupMember entries ascending by convertName with String.compareTo, which is
 * case-sensitive and ordered by character code.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts

import com.daldaren.component.commonlib.api.GroupMember

/**
 * 用来对list中的数据进行升序排列
 *
 */
class PinyinComparator : Comparator<GroupMember> {
    override fun compare(o1: GroupMember, o2: GroupMember): Int {
        val s1 = o1.convertName
        val s2 = o2.convertName
        return s1.compareTo(s2)
    }
}
