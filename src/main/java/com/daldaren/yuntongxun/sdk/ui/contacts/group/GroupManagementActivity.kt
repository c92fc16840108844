/*
 * Shows a group management screen with two rows: one opens the group administrators screen, and
 * the other opens a member picker for handing over group ownership. onCreate reads the group id
 * and the member type from the launching intent before any click can be handled, and onClick
 * passes them on to the child screens. A RESULT_OK from either child is reported back as this
 * screen's own result, and a successful ownership transfer also closes this screen.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.startActivityForResult
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupMemberActivity
import com.daldaren.yuntongxun.sdk.ui.contacts.group.bean.GroupMemberViewType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GroupManagementActivity : BasicToolBarAppComapctActivity(), View.OnClickListener {
    companion object {
        @JvmField
        var groupMemberTypeKey = "key_group_member_type"
    }

    lateinit var ll_group_administrators: LinearLayout
    lateinit var ll_group_transfer_group_manager: LinearLayout
    lateinit var groupId: String
    /**
     * Set in onCreate; the value 1 hides the ownership transfer row and its divider, while any
     * other value, including the default 0, leaves them shown.
     */
    var memberType: Int = 0

    override fun getLayoutId() = R.layout.activity_group_management

    override fun getTitleStringId() = R.string.txt_title_group_management

    /**
     * Repeated clicks are filtered by SingleClickAspect, which wraps this method.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_group_administrators -> {
                // Launching on the main dispatcher lets the suspending startActivityForResult wait
                // for the child screen's result without blocking the UI thread.
                GlobalScope.launch(Dispatchers.Main) {
                    var intent = Intent(context, GroupAdministratorsActivity::class.java)
                    intent.putExtra("number", groupId)
                    intent.putExtra(groupMemberTypeKey, memberType)
                    val result = startActivityForResult(intent)
                    // A null result or any code other than RESULT_OK leaves this screen's result
                    // untouched.
                    if (result?.resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK)
                    }
                }
            }
            R.id.ll_group_transfer_group_manager -> {
                GlobalScope.launch(Dispatchers.Main) {
                    var intent = Intent(context, GroupMemberActivity::class.java)
                    intent.putExtra("number", groupId)
                    intent.putExtra("type", GroupMemberViewType.CHANGE_OWNER)
                    val result = startActivityForResult(intent)
                    if (result?.resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK)
                        // Only the transfer path closes this screen after success; the
                        // administrators path keeps it open.
                        this@GroupManagementActivity.finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ll_group_administrators = findViewById(R.id.ll_group_administrators)
        var adminLine = findViewById<View>(R.id.view_group_admin_line) as View
        ll_group_transfer_group_manager = findViewById(R.id.ll_group_transfer_group_manager)
        ll_group_administrators.setOnClickListener(this)
        ll_group_transfer_group_manager.setOnClickListener(this)
        // The !! throws when the extra is missing, so the screen fails during creation instead of
        // on a later click.
        groupId = intent.getStringExtra("contactPhoto")!!
        memberType = intent.getIntExtra(groupMemberTypeKey, 0)
        if (memberType == 1) {
            adminLine.visibility = View.GONE
            ll_group_transfer_group_manager.visibility = View.GONE
        }
    }
}
