/*
 * Builds and fires ARouter navigations to the messaging screens: contact or group pickers, message
 * forwarding, an image chooser, photo viewers and a user info page. It also reads the picker's
 * result back. Some methods only return a configured Postcard so the caller can navigate it later,
 * while the navigate* methods start the screen for a result with the ContactSelectWithInfo's
 * maxCount as the request code. getSelectedContacts unpacks the "selected_contacts" map from the
 * returned Intent. The nested Mode enum travels as a Serializable extra and tells a picker what
 * can be chosen and how.
 */
package com.daldaren.basicres.arouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.daldaren.basicres.api.ContactSelectWithInfo
import com.daldaren.component.commonlib.app.BasicAppComapctActivity
import com.daldaren.component.commonlib.ktextendfunction.setImageList
import com.daldaren.component.commonlib.utils.Utils

object MessageModuleUtils {
    /**
     * @param selectionMode 选择联系人或者讨论组的模式：
     *                      单选联系人。
     *                      多项选择联系人。
     *                      多项选择联系人带预览。
     *                      单项选择讨论组。
     *                      多项选择讨论组。
     *                      单选联系人或者讨论组。
     *                      多选联系人或者讨论组。
     *                      多选联系人或者讨论组带预览。
     */
    @JvmStatic
    fun pickContactGroupPostcard(
        activity: Activity,
        selectWithInfo: ContactSelectWithInfo,
        selectionMode: Mode,
        maxCount: Int
    ): Postcard =
        ARouter.getInstance().build("/voipSdk/pickcontactgroupactivity")
            .withSerializable("selection_mode", selectionMode)
            .withInt("min_selected_contact_count", maxCount)
            .withParcelable("contact_info", selectWithInfo)

    @JvmStatic
    fun imageChooserPostcard(activity: BasicAppComapctActivity, nMaxChooseCount: Int): Postcard =
        ARouter.getInstance()
            .build("/voipSdk/imagechooseractivity")
            .withInt("bundle_key_choose_max_count", nMaxChooseCount)


    /**
     * Sets the deleting flag, hands the list to the setImageList extension, then adds the start
     * index on the Postcard that setImageList returns. The activity is used only as setImageList's
     * context.
     */
    @JvmStatic
    fun photoViewPostcard(
        activity: BasicAppComapctActivity,
        isDeletePhoto: Boolean,
        imagesList: ArrayList<String>,
        position: Int
    ): Postcard = (
        ARouter.getInstance().build("/voipSdk/photoviewactivity")
            .withBoolean("image_deleting", isDeletePhoto)).setImageList(activity, imagesList
    )
        .withInt("initial_position", position)

    @JvmStatic
    fun navigateToPickContactGroup(
        activity: Activity,
        selectWithInfo: ContactSelectWithInfo,
        selectionMode: Mode,
        minCount: Int
    ) {
        // The minCount argument feeds pickContactGroupPostcard's maxCount parameter.
        // selectWithInfo.maxCount is the request code that the result comes back with.
        pickContactGroupPostcard(activity, selectWithInfo, selectionMode, minCount).navigation(
            activity,
            selectWithInfo.maxCount
        )
    }

    @JvmStatic
    fun navigateToPickContactsOrGroups(
        activity: Activity,
        selectWithInfo: ContactSelectWithInfo
    ) {
        // Uses a separate route from pickContactGroupPostcard and always fixes the mode to
        // multiple contacts or groups with preview.
        ARouter.getInstance().build("/voipSdk/pickcontactsorgroups")
            .withSerializable(
                "selection_mode",
                Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW
            )
            .withParcelable("contact_info", selectWithInfo)
            .navigation(activity, selectWithInfo.maxCount)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getSelectedContacts(data: Intent?): Array<String>? {
        if (data != null) {
            val selectedTmp =
                data.getSerializableExtra("selected_contacts") as? HashMap<String, String>
            if (selectedTmp != null && selectedTmp.size > 0) {
                val selectContacts = Utils.toStringArray(selectedTmp)
                if (selectContacts != null && selectContacts.size > 0)
                    return selectContacts
            }
        }
        return null
    }

    @JvmStatic
    fun navigateToMsgForward(
        activity: FragmentActivity,
        contactsMap: HashMap<String, String>,
        selectWithInfo: ContactSelectWithInfo
    ) {
        // Sends the chosen contacts under the same "selected_contacts" key that
        // getSelectedContacts reads from a result.
        ARouter.getInstance()
            .build("/voipSdk/msgforwardactivity")
            .withSerializable("selected_contacts", contactsMap)
            .withParcelable("contact_info", selectWithInfo)
            .navigation(activity, selectWithInfo.maxCount)
    }

    @JvmStatic
    fun previewPhotos(
        context: Context,
        tagView: View,
        urls: ArrayList<String>,
        position: Int
    ) {
        // Passes no body list, and through previewPhotosWithList also no original pictures.
        previewPhotosWithList(context, tagView, urls, null, position)
    }

    @JvmStatic
    fun previewPhotosWithList(
        context: Context,
        tagView: View,
        urls: ArrayList<String>,
        bodyList: java.util.ArrayList<String>?,
        position: Int
    ) {
        previewPhotosInternal(context, tagView, null, urls, bodyList, position)
    }

    @JvmStatic
    fun previewPhotosInternal(
        context: Context, tagView: View?,
        originalPic: ArrayList<String>?,
        urls: ArrayList<String>,
        bodyList: java.util.ArrayList<String>?,
        position: Int
    ) {
        // A null originalPic is still put under ORIGINALURLS as a null extra.
        val postCard = ARouter.getInstance().build("/voipSdk/previewphotosactivity")
            .withStringArrayList("ORIGINALURLS", originalPic)
        val imageListPostCard = postCard.setImageList(context, urls)
            .withStringArrayList("body_list", bodyList)
            .withInt("CURRENT", position)

        // With a view, the screen scales up from the view's centre starting at zero size. For
        // example, a 200 by 100 view starts the animation at offset 100, 50 inside it. Without a
        // view, no activity options are set.
        if (tagView != null) {
            val activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(
                tagView,
                tagView.width / 2, tagView.height / 2, 0, 0
            )
            imageListPostCard.withOptionsCompat(activityOptions)
        }
        imageListPostCard.navigation()
    }

    /**
     * Every entry enables both the indexer and the search box. The entries differ in single or
     * multiple selection, whether contacts, groups or both can be picked, and whether a preview is
     * shown.
     */
    enum class Mode(
        @JvmField val isSingleSelection: Boolean,
        @JvmField val selectContact: Boolean,
        @JvmField val selectGroup: Boolean,
        @JvmField val showIndexer: Boolean,
        @JvmField val showSearchBox: Boolean,
        @JvmField val showPreview: Boolean
    ) {
        SELECT_ONE_CONTACT_ONLY(true, true, false, true, true, false),
        SELECT_MULTIPLY_CONTACT_ONLY(false, true, false, true, true, false),
        SELECT_MULTIPLY_CONTACT_WITH_PREVIEW(false, true, false, true, true, true),
        SELECT_ONE_GROUP_ONLY(true, false, true, true, true, false),
        SELECT_MULTIPLY_GROUP_ONLY(false, false, true, true, true, false),
        SELECT_ONE_CONTACT_OR_GROUP(true, true, true, true, true, false),
        SELECT_MULTIPLY_CONTACT_OR_GROUP(false, true, true, true, true, false),
        SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW(false, true, true, true, true, true);

        /**
         * True for the three contact-only entries and false for any entry that also allows groups.
         */
        fun isContactOnly(): Boolean {
            return selectContact && !selectGroup
        }

        /**
         * True only for SELECT_ONE_GROUP_ONLY and SELECT_MULTIPLY_GROUP_ONLY.
         */
        fun isGroupOnly(): Boolean {
            return selectGroup && !selectContact
        }

        fun isSingleSelectionMode(): Boolean {
            return isSingleSelection
        }

        fun canSelectContact(): Boolean {
            return selectContact
        }
    }


    @JvmStatic
    fun openUserPersonalInfo(id: String) {
        ARouter.getInstance()
            .build("/voipSdk/userpersonalinfoactivity")
            .withString("contactPhoto", id)
            .navigation()
    }

}
