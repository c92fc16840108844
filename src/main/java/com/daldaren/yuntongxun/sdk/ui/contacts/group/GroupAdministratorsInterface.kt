/*
 * Callbacks for the add and remove actions on the administrator list.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group

interface GroupAdministratorsInterface {
    fun onAddAdministrator()

    fun onRemoveAdministrator(position: Int, userName: String)
}
