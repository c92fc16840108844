/*
 * Backs a list of group members whose behaviour depends on the viewType fixed at construction: an
 * @-mention picker with an "@all" row, a plain member list, a single-choice owner transfer, and
 * multi-choice admin-add and member-delete lists. getView reuses rows through ViewHolder. It wires
 * each row's click to update selectedMember or selectedMembers, then calls notifyDataSetChanged so
 * every row redraws its check state, and then notifies onItemClickListener. Letter headings and
 * divider lines are worked out from neighbouring entries' convertName, so they only group
 * correctly when entries sharing an initial sit next to each other. updateList swaps in a new list
 * and adminLimit and redraws.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.daldaren.component.commonlib.api.GroupMember
import com.daldaren.component.commonlib.manager.ContactUtils
import com.daldaren.component.commonlib.manager.IMPluginManager
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.contacts.group.bean.GroupMemberViewType

import java.util.Locale

class GroupMembersAtAdapter(
    private val context: Context,
    var groupMemberList: ArrayList<GroupMember>,
    viewType: GroupMemberViewType
) :
    BaseAdapter() {
    private val inflater: LayoutInflater
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Used only in CHANGE_OWNER mode as the single choice; a row is checked when its member equals
     * this value.
     */
    var selectedMember: GroupMember? = null
    /**
     * Multi-choice state for ADD_GROUP_ADMIN and DELETE_MEMBER; clicks toggle membership, and it
     * survives updateList.
     */
    var selectedMembers: ArrayList<GroupMember> =
        ArrayList<GroupMember>()
    val viewType: GroupMemberViewType
    /**
     * Only read in DELETE_MEMBER mode: when it equals 1, rows of type 1 are locked against
     * selection.
     */
    var adminLimit = 9

    init {
        inflater = LayoutInflater.from(context)
        this.viewType = viewType
    }


    override fun getCount(): Int {
        return groupMemberList.size
    }

    override fun getItem(position: Int): Any {
        return groupMemberList.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0
    }


    /**
     * Holds the row's view lookups once per inflated row; it is stored in the row's tag and read
     * back when the row is recycled.
     */
    class ViewHolder {
        lateinit var linUserInfo: LinearLayout
        lateinit var tvItemTag: TextView
        lateinit var avatarImageView: ImageView
        lateinit var relAtAll: RelativeLayout
        lateinit var ivAvatarImage: ImageView
        lateinit var tvAvatarImage: TextView
        lateinit var nameTextView: TextView
        lateinit var groupMemberAttribute: TextView
        lateinit var checkBox: CheckBox
        lateinit var ivUnSelect: ImageView
        lateinit var ivLine: ImageView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(R.layout.group_member_at_item, null)
            holder.linUserInfo = view.findViewById(R.id.lin_user_info)
            holder.tvItemTag = view.findViewById(R.id.tv_item_tag)
            holder.avatarImageView = view.findViewById(R.id.group_member_item_image)
            holder.relAtAll = view.findViewById(R.id.rel_at_all)
            holder.ivAvatarImage = view.findViewById(R.id.iv_group_member_item)
            holder.tvAvatarImage = view.findViewById(R.id.tv_group_member_item)
            holder.nameTextView = view.findViewById(R.id.group_member_item_text)
            holder.groupMemberAttribute = view.findViewById(R.id.group_member_attribute)
            holder.checkBox = view.findViewById(R.id.group_member_chckbox)
            holder.ivUnSelect = view.findViewById(R.id.iv_unselect)
            holder.ivLine = view.findViewById(R.id.iv_member_line)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row keeps whatever visibility and text it had before, so a view that a
            // branch below leaves untouched shows the state of the member it last displayed.
            holder = view.tag as ViewHolder
        }
        val member = getItem(position) as GroupMember
        if (member == null) {
            return view
        }
        // Set again on every bind so the lambda captures this position and member; some branches
        // below clear it with null to make the row unclickable.
        holder.linUserInfo.setOnClickListener {
            // Single choice: clicking replaces the previous pick, and clicking the same row again
            // leaves it selected.
            if (GroupMemberViewType.CHANGE_OWNER == viewType) {
                selectedMember = member
                notifyDataSetChanged()
            } else if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType ||
                GroupMemberViewType.DELETE_MEMBER == viewType
            ) {
                // Toggle relies on GroupMember equality for both contains and remove.
                if (getSelectedList().contains(member)) {
                    getSelectedList().remove(member)
                } else {
                    getSelectedList().add(member)
                }
                notifyDataSetChanged()
            }
            // Runs after the selection has changed, in every mode, including those that keep no
            // selection.
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(position, member)
            }
        }

        val displayName = member.displayName
        val headUrl = member.headUrl
        val userName = member.userName

        val sectionPosition: Boolean = isFirstInLetterGroup(position)
        if (GroupMemberViewType.VIEW_ATALL == viewType) {
            holder.groupMemberAttribute.visibility = View.GONE
            holder.checkBox.visibility = View.GONE
            // The "@all" row hides the letter heading and the loaded avatar and shows a themed
            // placeholder instead.
            if ("@all" == member.userName) {
                holder.tvItemTag.visibility = View.GONE
                holder.relAtAll.visibility = View.VISIBLE
                holder.avatarImageView.visibility = View.GONE
                //公共配置enable时，用头像适配，否则用背景适配
                if (IMPluginManager.getManager(context).isCircleAvatar()) {
                    holder.ivAvatarImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.theme_shap_group_app_circle_bg))
                } else {
                    holder.ivAvatarImage.setBackgroundColor(SkinManager.getInstance().getThemeColor())
                }
            } else {
                // convertName must be non-empty here, because indexing [0] on an empty string
                // throws.
                holder.tvItemTag.text = member.convertName.uppercase(Locale.getDefault())[0].toString()
                holder.tvItemTag.visibility = if (sectionPosition) View.VISIBLE else View.GONE
                holder.relAtAll.visibility = View.GONE
                holder.avatarImageView.visibility = View.VISIBLE
            }
            updateSectionHeader(position, member, holder)
        } else if (GroupMemberViewType.VIEW_MEMBER == viewType) {
            holder.checkBox.visibility = View.GONE
        } else if (GroupMemberViewType.CHANGE_OWNER == viewType) {
            setMemberTag(holder.groupMemberAttribute, member.type)
            holder.checkBox.visibility = View.VISIBLE
            holder.checkBox.setChecked(member == selectedMember)
            holder.tvItemTag.text = member.convertName.uppercase(Locale.getDefault())[0].toString()
            holder.tvItemTag.visibility = if (sectionPosition) View.VISIBLE else View.GONE
            updateSectionHeader(position, member, holder)
        } else if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType) {
            holder.checkBox.visibility = View.VISIBLE
            // Only type 9 rows can be picked; any other type shows ivUnSelect and loses its click
            // listener, so neither the toggle nor onItemClickListener fires.
            if (member.type != 9) {
                holder.ivUnSelect.visibility = View.VISIBLE
                holder.linUserInfo.setOnClickListener(null)
            } else {
                holder.ivUnSelect.visibility = View.GONE
            }
            holder.checkBox.setChecked(selectedMembers.contains(member))
        } else if (GroupMemberViewType.DELETE_MEMBER == viewType) {
            holder.checkBox.visibility = View.VISIBLE
            // Type 0 is always locked. Type 1 is locked only when adminLimit is 1:
            // updateList(list, 1) locks every type-1 row, while the default 9 leaves them
            // selectable.
            if (member.type == 0) {
                holder.ivUnSelect.visibility = View.VISIBLE
                holder.linUserInfo.setOnClickListener(null)
            } else if (member.type == 1) {
                if (adminLimit == 1) {
                    holder.ivUnSelect.visibility = View.VISIBLE
                    holder.linUserInfo.setOnClickListener(null)
                } else {
                    holder.ivUnSelect.visibility = View.GONE
                }
                holder.ivLine.visibility = View.VISIBLE
            } else {
                holder.ivUnSelect.visibility = View.GONE
            }
            holder.checkBox.setChecked(selectedMembers.contains(member))
        }
        // Shared layout for VIEW_MEMBER, ADD_GROUP_ADMIN and DELETE_MEMBER, run after the
        // mode-specific settings above.
        if (GroupMemberViewType.VIEW_ATALL != viewType && GroupMemberViewType.CHANGE_OWNER != viewType) {
            //群组属性
            setMemberTag(holder.groupMemberAttribute, member.type)
            //正常群人数列表
            holder.relAtAll.visibility = View.GONE
            holder.avatarImageView.visibility = View.VISIBLE
            //当前需要显示成员列表索引条目位置
            if (position == 0 && member.type != 9) {
                holder.tvItemTag.visibility = View.VISIBLE
                if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType || GroupMemberViewType.DELETE_MEMBER == viewType) {
                    holder.tvItemTag.setText(R.string.group_admin)
                } else {
                    holder.tvItemTag.setText(R.string.group_owner_and_admin)
                }
            } else if (member.type == 9) {
                holder.tvItemTag.text = member.convertName.uppercase(Locale.getDefault())[0].toString()
                holder.tvItemTag.visibility = if (sectionPosition) View.VISIBLE else View.GONE
            } else {
                holder.tvItemTag.visibility = View.GONE
            }

            //同一分组内显示分隔线，最后一行不显示
            if (position < groupMemberList.size - 1) {
                val nextGroupMember = groupMemberList.get(position + 1)
                if (9 == nextGroupMember.type) {
                    if (member.convertName[0] == nextGroupMember.convertName[0]) {
                        holder.ivLine.visibility = View.VISIBLE
                    } else {
                        holder.ivLine.visibility = View.GONE
                    }
                } else {
                    holder.ivLine.visibility = View.VISIBLE
                }
            } else {
                holder.ivLine.visibility = View.GONE
            }
        }
        // 优先显示通讯录中的名称，没有则显示displayName
        if (!ContactUtils.bindContactName(context, holder.nameTextView, member.userName)) {
            if ("@all" == member.userName) {
                holder.nameTextView.text = displayName + "(" + (count - 1) + ")"
            } else {
                holder.nameTextView.setText(displayName)
            }
        }
        // Runs for every row, including the "@all" row whose avatarImageView is hidden.
        ContactsAsyncHelper.loadAvatar(context, holder.avatarImageView, userName, null, headUrl,
                SipProfile.getActiveProfile()
            , false, false
        )
        return view
    }

    /**
     * Scans from index 0 for the first entry whose uppercased initial equals the raw initial at
     * position, and reports whether that entry is position itself. In modes other than VIEW_ATALL
     * and CHANGE_OWNER, matches whose type is not 9 are skipped. Example: with "Ben" at 0 and
     * "Bob" at 1, position 1 returns false. The scan costs O(n) per bound row.
     */
    private fun isFirstInLetterGroup(position: Int): Boolean {
        for (i in 0 until groupMemberList.size) {
            val name = groupMemberList.get(i)
            val convertName = name.convertName
            if (!TextUtils.isEmpty(convertName) && convertName.uppercase(Locale.getDefault())[0] == groupMemberList.get(
                    position
                )
                    .getConvertName()
                    .get(0)
            ) {
                if (GroupMemberViewType.VIEW_ATALL == viewType || GroupMemberViewType.CHANGE_OWNER == viewType) {
                    return i == position
                } else if (9 == groupMemberList.get(i).getType()) {
                    return i == position
                }
            }
        }
        return false
    }

    /**
     * Only the divider is decided here: it shows when the next row shares the first raw character
     * of convertName and is hidden on the last row.
     */
    private fun updateSectionHeader(
        position: Int,
        member: GroupMember,
        holder: ViewHolder
    ) {
        //同一分组内显示分隔线，最后一行不显示
        if (position < groupMemberList.size - 1) {
            val nextGroupMember: GroupMember = groupMemberList.get(position + 1)
            if (member.getConvertName()
                    .get(0) == nextGroupMember.getConvertName().get(0)
            ) {
                holder.ivLine.visibility = View.VISIBLE
            } else {
                holder.ivLine.visibility = View.GONE
            }
        } else {
            holder.ivLine.visibility = View.GONE
        }
    }

    /**
     * 设置成员标签
     *
     * @param v
     * @param type
     */
    private fun setMemberTag(v: TextView, type: Int) {
        v.visibility = View.VISIBLE
        if (0 == type) {
            v.setText(R.string.group_owner)
            val skinManager: SkinManager = SkinManager.getInstance()
            val color: Int = skinManager.getThemeColor()
            v.setTextColor(color)
            v.setBackgroundResource(R.drawable.shape_group_owner_bg)
        } else if (1 == type) {
            v.setText(R.string.group_admin)
            v.setTextColor(context.getResources().getColor(R.color.color_4598f0))
            v.setBackgroundResource(R.drawable.shape_group_admin_bg)
        } else {
            v.visibility = View.GONE
        }
    }

    /**
     * Stores the given list itself rather than a copy and keeps the current selections, then
     * redraws.
     */
    fun updateList(list: ArrayList<GroupMember>, adminLimit: Int) {
        groupMemberList = list
        this.adminLimit = adminLimit
        notifyDataSetChanged()
    }

    /**
     * Returns the live selectedMembers instance, so changes made by callers show on the next
     * redraw.
     */
    fun getSelectedList(): ArrayList<GroupMember> {
        return selectedMembers
    }

    /**
     * 条目点击事件接口
     */
    interface OnItemClickListener {
        /**
         * 条目点击回调方法
         *
         * @param position
         * @param groupMember
         */
        fun onItemClick(position: Int, groupMember: GroupMember)
    }

}
