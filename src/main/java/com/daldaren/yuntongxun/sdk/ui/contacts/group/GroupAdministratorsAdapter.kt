/*
 * Shows a group's administrators in a RecyclerView, one row each, followed by a single footer row.
 * getItemCount and getItemViewType split positions by the list size, onCreateViewHolder inflates
 * the layout that matches the view type, and onBindViewHolder fills it in. When the owner flag is
 * set, each row's remove button and the footer's add area send their clicks to the registered
 * GroupAdministratorsInterface listener; without a listener those clicks do nothing.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldaren.component.commonlib.api.GroupMember
import com.daldaren.component.commonlib.manager.ContactUtils
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper
import com.daldaren.yuntongxun.sdk.R

class GroupAdministratorsAdapter(private val context: Context, groupAdmins: List<GroupMember>, private val owner: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Held as a var so setAdminMembers can swap in a new list; positions below its size are
     * administrator rows.
     */
    private var admins = groupAdmins

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private val viewTypeItem = 1
    private val viewTypeFooter = 2

    /**
     * Receives add and remove clicks; it is null until setListener is called, and the safe calls
     * then drop any click.
     */
    private var listener: GroupAdministratorsInterface? = null

    fun getAdminMembers(): List<GroupMember>{
        return admins
    }

    fun setAdminMembers(admins: List<GroupMember>){
        this.admins = admins
    }

    fun isOwner(): Boolean{
        return owner
    }

    fun getListener(): GroupAdministratorsInterface?{
        return listener
    }

    fun setListener(listener: GroupAdministratorsInterface?){
        this.listener = listener
    }

    // One row per administrator plus a trailing footer row
    override fun getItemCount(): Int {
        // An empty list yields 1, the footer alone; three admins give four rows, with the footer
        // at position 3.
        if (admins.isNotEmpty()) {
            return admins.size + 1
        }

        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 0 until size are admin rows, and position size, the last one, becomes the
        // footer.
        return if (position < admins.size){
            viewTypeItem
        }else{
            viewTypeFooter
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is GroupAdministratorsViewHolder){
            // This index is in range because only positions below admins.size get this holder
            // type.
            val member: GroupMember = admins[position]

            if(owner){
                holder.removeView.visibility = View.VISIBLE

                holder.removeView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        // Sends the position captured when the row was bound, together with that
                        // member's user name.
                        listener?.onRemoveAdministrator(position, member.userName)
                    }
                })
            }

            ContactsAsyncHelper.loadHeadImage(context, holder.headImage, member.userName, null, member.headUrl, SipProfile.getActiveProfile(), false, false);
            // Fall back to the member's display name when no contact name could be bound
            if (!ContactUtils.bindContactName(context, holder.nameView, member.userName)) {
                holder.nameView.text = member.displayName;
            }
        }else if(holder is FootViewHolder){
            if (!owner){
                // Non-owners still get the footer row, but its add-administrator area is hidden.
                holder.addAdminLayout.visibility = View.GONE
            }else {
                holder.addAdminLayout.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        listener?.onAddAdministrator()
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == viewTypeItem){
            val view: View =  LayoutInflater.from(parent.context).inflate(R.layout.item_group_administrators, parent, false)
            GroupAdministratorsViewHolder(view)
        }else if (viewType == viewTypeFooter) {
            val view: View =  LayoutInflater.from(parent.context).inflate(R.layout.item_group_administrators_footer, parent, false)
            FootViewHolder(view)
        }else{
            val view: View = TextView(parent.context)
            FootViewHolder(view)
        }
    }

    inner class GroupAdministratorsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var headImage: ImageView = itemView.findViewById(R.id.iv_group_admin_head)
        var nameView: TextView = itemView.findViewById(R.id.tv_group_admin_name)
        var removeView: TextView = itemView.findViewById(R.id.tv_group_admin_remove)
    }

    inner class FootViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var addAdminLayout: LinearLayout = itemView.findViewById(R.id.lin_group_owner_add_administrator)
    }
}
