/*
 * Holds the shared string and enum constants that modules use to name navigation routes and the
 * extras passed between screens, so both sides of a jump read the same literal. Path values are
 * grouped by their first segment, such as voipSdk, work, share, clouddisk or live, while key
 * values name bundle or intent entries. Several constants with different names hold the same
 * string, so they address the same entry. Nothing here holds state; every member is a compile-time
 * constant or an enum.
 */
package com.daldaren.component.commonlib.router

/**
 * Each const val is inlined into calling code at compile time, so changing a value needs every
 * module that reads it to be rebuilt, or that module keeps the old literal.
 */
object ARouterConstants {
    const val reactNativeActivityPath = "/reactnative/reactnativeactivity"
    const val cloudReactNativeFragmentPath = "/reactnative/cloudreactnativefragment"

    const val eduWebActivityPath = "/voipSdk/eduwebactivity"
    const val pickupSipUriPath = "/voipSdk/PICKUPSIPURI"
    const val scanResultActivityPath = "/voipSdk/scanresultactivity"
    const val scanActivityPath = "/voipSdk/scanactivity"
    const val imageChooserActivityPath = "/voipSdk/imagechooseractivity"
    const val photoViewActivityPath = "/voipSdk/photoviewactivity"
    const val msgForwardActivityPath = "/voipSdk/msgforwardactivity"
    const val pickContactGroupActivityPath = "/voipSdk/pickcontactgroupactivity"
    const val pickContactsOrGroupsPath ="/voipSdk/pickcontactsorgroups"
    const val previewPhotosActivityPath = "/voipSdk/previewphotosactivity"
    /**
     * videoThumbnailKey and videoThumbnailExtraKey both hold key_video_thumbnail, so a value put
     * under one is read back under the other.
     */
    const val videoThumbnailKey = "key_video_thumbnail"
    const val isWorkOrCircleKey = "key_is_work_or_circle"
    const val approveIsGroupKey = "key_approve_is_group"
    const val approveTypeKey = "key_approve_type"
    const val videoInfoKey = "key_video_info"
    const val titleExtraKey = "key_title"
    const val iconKey = "icon"
    const val groupInfoActivityPath = "/voipSdk/groupinfoactivity"
    const val userPersonalInfoActivityPath = "/voipSdk/userpersonalinfoactivity"
    /**
     * noneCode is -1, so it never equals either of the other two codes, 1 and 2.
     */
    const val firstCode = 1
    const val secondCode = 2
    const val noneCode = -1
    /**
     * These keys hold their own uppercase names as values; lookups are case-sensitive, so "mode"
     * would not match MODE.
     */
    const val FROM = "FROM"
    const val MODE = "MODE"
    const val ORIGINALURLS = "ORIGINALURLS"
    const val CURRENT = "CURRENT"
    const val FILES = "FILES"
    const val entranceKey = "entrance"
    const val circleTypeKey = "circle_type"
    const val subTypeKey = "sub_type"
    /**
     * contactInfoKey and contactInfoExtraKey share contact_info, and usernameExtraKey and
     * usernameKey share username, while userNameKey holds KEY_USER_NAME, so it reaches a different
     * entry.
     */
    const val contactInfoKey = "contact_info"
    const val selectedContactsKey = "selected_contacts"
    const val minSelectedContactCountKey = "min_selected_contact_count"
    const val messagePath = "/conversation/message"
    const val contactInfoExtraKey = "contact_info"
    const val usernameExtraKey = "username"
    const val scanResultKey = "scanResult"
    const val audioFilePathKey = "audio_file_path"
    const val audioFileTimeKey = "audio_file_time_interconst val"
    const val conversationListPath = "/conversation/list"
    const val forbiddenSeekToKey = "forbidenSeekto"
    const val showVideoKey = "bundle_key_show_video"
    const val videoPathKey = "VIDEO_PATH"
    const val chooseMaxCountKey = "bundle_key_choose_max_count"
    const val RATIO = "RATIO"
    const val IS_LIVE = "IS_LIVE"
    /**
     * needToolbarKey and toolbarNeededKey name the same needToolbar entry.
     */
    const val needToolbarKey = "needToolbar"
    const val jsBundleFileName = "index.android.jsbundle"
    const val routerKey = "router"
    const val bundlePathKey = "bundle_path"
    const val bundleTitleKey = "bundle_title"
    const val selectedImageListKey = "selected_image_list"
    const val imageListKey = "image_list"
    const val initialPositionKey = "initial_position"
    const val imageDeletingKey = "image_deleting"
    const val fileInformationKey = "file_information"
    const val postDataKey = "post_data"
    const val usePostKey = "use_post"
    const val bodyListKey = "body_list"
    const val grantKey = "grant"
    const val myWorkThreeTypeActivityPath = "/work/myworkthreetypeactivity"
    const val cloudAllWorkFragmentPath = "/work/cloudallworkfragment"
    const val selectApproveTypeActivityPath = "/work/selectapprovetypeactivity"
    const val workInfoActivityPath = "/work/workinfoactivity"
    const val writeWorkActivityPath = "/work/writeworkactivity"
    const val selectLogTypeActivityPath = "/work/selectlogtypeactivity"
    const val shareToCircleActivityPath = "/share/sharetocircleactivity"
    /**
     * This path is mixed case while videoPlayFragmentPath is lower case; paths must match exactly,
     * case included.
     */
    const val videoPlayActivityPath = "/video/VideoPlayActivity"
    const val voiceRecordPreviewActivityPath = "/share/voicerecordpreviewactivity"
    const val myCircleActivityPath = "/share/mycircleactivity"
    const val cloudCircleFragmentPath = "/share/cloudcirclefragment"
    const val mySpaceActivityPath = "/share/myspaceactivity"
    const val myCloudDiskHomePageActivityPath = "/clouddisk/myclouddiskhomepageactivity"
    const val netDiskFileDetailActivityPath = "/clouddisk/netdiskfiledetailactivity"
    const val shareInfoActivityPath = "/share/shareinfoactivity"
    const val rtmpPublishFragmentPath = "/live/rtmppublishfragment"
    const val rtmpUrlKey = "rtmp_url"
    const val liveVideoFragmentPath = "/live/livevideofragment"
    const val videoPlayFragmentPath = "/video/videoplayfragment"
    const val inCallMediaControlPath = "/call/InCallMediaControl"
    const val cloudPickFilesPath = "/clouddisk/cloudpickfiles"
    const val cloudAllActivityPath = "/clouddisk/cloudallactivity"
    const val myCollectActivityPath = "/collect/MyCollectActivity"
    const val mapLocationActivityPath = "/location/maplocationactivity"
    const val contactPhotoKey = "contactPhoto"
    const val addressKey = "address"
    const val lonKey = "lon"
    const val latKey = "lat"
    const val startToKey = "startTo"
    const val shareContentKey = "shareContent"
    const val shareLinkUrlKey = "shareLinkUrl"
    const val shareImageUrlKey = "shareImageUrl"
    const val locationMessageKey = "key_location_message"
    const val toolbarNeededKey = "needToolbar"
    const val videoThumbnailExtraKey = "key_video_thumbnail"
    const val contactsListPath = "/contact/contactslist"
    /**
     * iconExtraKey equals iconKey and imageListExtraKey equals imageListKey, so either name of a
     * pair addresses the same extra.
     */
    const val iconExtraKey = "icon"
    const val contactKey = "key_contact"
    const val userNameKey = "KEY_USER_NAME"
    const val selectionModeKey = "selection_mode"
    const val usernameKey = "username"
    const val titleKey = "title"
    const val urlKey = "key_url"
    const val menuKey = "key_menu"
    const val fromDiskKey = "key_from_disk"
    const val isHomePageKey = "is_home_page"
    const val fromLoginKey = "from_login"
    const val imageListExtraKey = "image_list"
    const val pickCountKey = "KEY_PICK_COUNT"
    const val pickSingleFileKey ="PICK_SINGLE_FILE"

    /**
     * Values passed by name survive reordering, but a stored or sent ordinal() changes meaning if
     * entries are inserted or moved.
     */
    enum class Mode {
        BROWSER, EDIT, PICK, PICK_SINGLE
    }

    /**
     * The same ordering rule as Mode applies, and a new value must also be handled by any
     * exhaustive when over Entrance.
     */
    enum class Entrance {
        RECENT, CLOUD, SHARE, SHARE_TO_ME, EXTERNAL_APP
    }
}
