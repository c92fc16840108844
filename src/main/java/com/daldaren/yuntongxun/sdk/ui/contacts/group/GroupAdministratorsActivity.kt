/*
 * Shows a group's administrators in a list and lets the user add or remove them. onCreate reads
 * the group id and an access type from the launching intent, builds the adapter around the shared
 * adminList, then fills that list from the locally stored group members. The database read runs on
 * an IO coroutine, and the list is updated back on the main thread. Adding opens the member picker
 * and reloads from the database when it returns OK. Removing sends a request, saves the returned
 * group and drops the row; either change sets RESULT_OK so the caller can react.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.startForResult
import com.daldaren.component.commonlib.api.GroupMember
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.db.room.entity.EduContacts
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.httprequest.GroupDataEM
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupMemberActivity
import com.daldaren.yuntongxun.sdk.ui.contacts.group.bean.GroupMemberViewType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupAdministratorsActivity : BasicToolBarAppComapctActivity() {

    lateinit var recyclerView: RecyclerView

    lateinit var groupId: String

    lateinit var adminList: ArrayList<GroupMember>
    lateinit var groupAdministratorsAdapter: GroupAdministratorsAdapter
    /**
     * Only when this is 0 does the adapter receive true as its third argument.
     */
    var accessType: Int = 0

    companion object {
        var tag = "GroupAdministratorsActivity"
        var requestCode = 100010
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_administrators
    }

    override fun getTitleStringId(): Int {
        return R.string.txt_group_administrators
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recyclerView = findViewById(R.id.recyclerview_group_administrators)

        groupId = intent.getStringExtra(
            "number"
        )

        accessType = intent.getIntExtra(
            GroupManagementActivity.groupMemberTypeKey,
            0
        )

        // init must run first: the load coroutine touches adminList and the adapter, which are
        // lateinit and would throw if not yet assigned.
        init()
        loadGroupInfoFromDb()
    }

    private fun loadGroupInfoFromDb() {
        GlobalScope.launch(Dispatchers.IO) {
            val groupInfo = EduContacts.loadGroupInfo(groupId)
            withContext(Dispatchers.Main) {
                // use closes the cursor after reading. A null cursor or an empty result skips
                // everything and leaves the list as it was.
                groupInfo?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Clearing before refilling keeps a reload after adding an administrator
                        // from duplicating rows.
                        adminList.clear()
                        val memString = cursor.getString(cursor.getColumnIndex(EduContacts.EDU_CONTACTS_MEMBERS))
                        memString?.let {
                            // The TypeToken keeps the generic element type so the stored JSON
                            // array parses into a list of GroupMember.
                            var type: Type = object : TypeToken<ArrayList<GroupMember?>?>() {}.type
                            val members: ArrayList<GroupMember>? = JsonHelper.fromJson(it, type)

                            if (members != null) {
                                for (member in members) {
                                    // Type 1 members are collected and a type 9 member ends the
                                    // scan; other types are skipped. For example, stored types [1,
                                    // 2, 1, 9, 1] yield two administrators, and the last one is
                                    // never reached.
                                    if (member.type == 1) {
                                        adminList.add(member)
                                    } else if (member.type == 9) {
                                        break
                                    }
                                }
                            }

                        }

                        groupAdministratorsAdapter.notifyDataSetChanged()
                    }

                }

            }
        }
    }

    private fun init() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adminList = ArrayList()
        // The adapter holds this same list instance, so later clear, add and removeAt calls show
        // up after notifyDataSetChanged.
        groupAdministratorsAdapter = GroupAdministratorsAdapter(this, adminList, accessType == 0)

        recyclerView.adapter = groupAdministratorsAdapter
        groupAdministratorsAdapter.setListener(object : GroupAdministratorsInterface {
            override fun onRemoveAdministrator(position: Int, userName: String) {
                removeAdministrator(position, userName)
            }

            override fun onAddAdministrator() {
                // A main-thread coroutine is used because startForResult suspends until the picker
                // activity returns.
                GlobalScope.launch(Dispatchers.Main) {
                    val intent = Intent(context, GroupMemberActivity::class.java)
                    intent.putExtra("number", groupId)
                    intent.putExtra(
                        "type",
                        GroupMemberViewType.ADD_GROUP_ADMIN
                    )

                    val result = this@GroupAdministratorsActivity.startForResult(intent)

                    if (result?.resultCode == Activity.RESULT_OK) {
                        // Marks the result OK before reloading, so the caller learns of the change
                        // regardless of what the reload finds.
                        setResult(Activity.RESULT_OK)
                        loadGroupInfoFromDb()
                    }
                }
            }

        })
    }

    private fun removeAdministrator(position: Int, userName: String) {
        showWaitDialog()
        val admins: ArrayList<String> = ArrayList()
        // The request names only the tapped user, so only that administrator is affected.
        admins.add(userName)
        val request = GroupDataEM.GroupRequest()
        request.id = groupId
        request.admin = admins
        request.type = false
        GroupDataEM.sharedInstance
            .submitGroupRequest(
                this,
                request,
                object :
                    ProcessNotifyInterface {
                    override fun onFailure(statusCode: Int) {
                        // On failure the list is left unchanged; only this toast is shown.
                        ToastHelper.showToast(
                            this@GroupAdministratorsActivity,
                            R.string.connection_not_valid,
                            Toast.LENGTH_SHORT
                        )
                    }

                    override fun onSuccess(content: String) {

                        // The response content is passed on to be saved as the group's data before
                        // the local list is touched.
                        GroupDataEM.sharedInstance
                            .saveGroupFromJson(this@GroupAdministratorsActivity, content)
                        setResult(Activity.RESULT_OK)
                        // The row is removed at the position reported by the adapter instead of
                        // re-reading the database.
                        adminList.removeAt(position)
                        groupAdministratorsAdapter.notifyDataSetChanged()
                    }

                    override fun onComplete(statusCode: Int, content: String?) {
                        // The wait dialog opened at the start of removeAdministrator is hidden
                        // only here.
                        hideWaitDialog()
                    }

                })
    }

}
