/*
 * Shows local images in a swipeable pager and returns the result to the hosting activity in one of
 * three modes chosen from the fragment arguments: browsing, selecting with a count limit, or
 * deleting. A fourth branch, for images from a message, keeps the browse mode value but turns the
 * toolbar button into a send action. onViewCreated reads the arguments, fills photoFileList, wires
 * the buttons of the host PhotoViewActivity and then attaches a PhotoViewAdapter to the pager.
 * Pager position i always refers to photoFileList[i], and the checkbox, delete and result code all
 * index by viewPager.currentItem. onCreate must compute screenArea and onCreateView must find
 * viewPager and bottomLayout before onViewCreated uses them.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.daldaren.basicres.home.IBackListener
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayContainerView
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayView
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.ktextendfunction.getImageList
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity
import com.daldaren.yuntongxun.sdk.ui.gallery.LocalAlbum
import com.daldaren.yuntongxun.sdk.ui.gallery.SimpleCheckBox

import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.text.DecimalFormat

class PhotoViewFragment : Fragment(), IBackListener {

    /**
     * Reused map that getCurrentPhotoInfo overwrites and returns on each call, so callers get the
     * same instance every time.
     */
    private val photoInfo = HashMap<String, String>()
    /**
     * Paths shown by the pager, in page order; deleting removes entries in place and the select
     * result looks up rotation by index in this list.
     */
    private var photoFileList: ArrayList<String> = ArrayList()
    /**
     * Set only in select mode; maps a path to its LocalAlbum, used both to return video covers and
     * to check the video file size before selection.
     */
    private var albumMap: HashMap<String, LocalAlbum>? = null
    /**
     * Indexed by the current pager position in getCurrentDownloadUrl, so it is read as parallel to
     * photoFileList.
     */
    private var downloadUrlList: ArrayList<String>? = null
    private var viewPager: HackyViewPager? = null

    private var imagePath: String? = null
    private var bottomLayout: View? = null
    private var originalImageCheckBox: CheckBox? = null

    private var imageCheckBox: SimpleCheckBox? = null
    /**
     * Paths ticked on this screen; the checkbox listener adds to it and removes from it, and it is
     * returned by createSelectResultIntent.
     */
    private var selectedImages: ArrayList<String>? = null
    private var maxSelectedCountLimit: Int = 0
    private var previewing: Boolean = false
    /**
     * Count of picks made outside this screen: INITIAL_SIZE minus the passed selection, e.g. 5 − 2
     * = 3, added to selectedImages.size for every limit check and button label.
     */
    private var baseSelectedCount: Int = 0
    /**
     * Indexed by position in photoFileList, not by position in selectedImages.
     */
    private var imageDegrees: IntArray? = null //旋转角度
    /**
     * Stays MODE_BROWSE (0) when there are no arguments and in the from-message branch.
     */
    private var mode: Int = 0
    private var finishText: String? = null

    private var adapter: PhotoViewAdapter? = null

    /**
     * Pixel count of the display, e.g. 1080 × 1920 = 2073600, handed to the adapter.
     */
    private var screenArea: Int = 0

    private var extraCheckBox: CheckBox? = null

    /**
     * Resolution comes from the decoded bounds in BitmapFactory options; the size text comes from
     * formatFileSize applied to the file length.
     */
    private fun getCurrentPhotoInfo(): HashMap<String, String> {
        val imageFilePath = photoFileList[viewPager!!.currentItem]
        photoInfo[IMAGE_FILE_PATH] = imageFilePath
        var exifInterface: ExifInterface? = null
        try {
            exifInterface = ExifInterface(imageFilePath)
        } catch (e: IOException) {
            Log.e(TAG, "adjust image orientation failed")
        }

        if (exifInterface != null) {
            //设置显示图片的尺寸
            exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
            exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
            photoInfo[IMAGE_FILE_RESOLUTION] = "0 × 0"
        }

        var width = 0
        var height = 0
        val options: BitmapFactory.Options? =
            HttpMessageUtils.decodeImageOptions(imageFilePath) //图片实际大小
        if (options != null) {
            width = options.outWidth
            height = options.outHeight
            photoInfo[IMAGE_FILE_RESOLUTION] = "$width × $height"
        }

        // Because the "0 × 0" placeholder is replaced either here or by the decoded size, the
        // stored resolution is never zero; a missing or unreadable image reports 480 × 640.
        if (width <= 0 || height <= 0) {
            photoInfo[IMAGE_FILE_RESOLUTION] =
                String.format("%d × %d", 480, 640)
        }
        photoInfo[IMAGE_FILE_SIZE] = formatFileSize(FileUtils.getFileSize(File(imageFilePath)))
        return photoInfo
    }

    /**
     * Confirming removes the current page, refreshes the adapter and title, and closes the
     * activity with the delete result once nothing is left.
     */
    private fun showConfirmDeleteDialog() {
        val dialog = Dialog(activity!!, R.style.throw_share_draft_dialog_style)
        val view: View = View.inflate(getActivity(), R.layout.throw_share_draft_dialog, null)
        val ok: Button = view.findViewById(R.id.ok)
        val cancel: Button = view.findViewById(R.id.cancel)

        dialog.setContentView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val window: Window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // Dialog width is 94% of the screen width, truncated, e.g. 1080 px gives 1015 px.
        layoutParams.width = (resources.displayMetrics.widthPixels * 0.94).toInt()
        dialog.show()

        dialog.setCanceledOnTouchOutside(true)
        val title = view.findViewById<View>(R.id.dialog_title) as TextView
        val desc = view.findViewById<View>(R.id.dialog_desc) as TextView
        title.setText(R.string.image_chooser_image)
        desc.setText(R.string.image_chooser_make_sure_to_delete)
        ok.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            var nextShowPosition = viewPager!!.currentItem
            photoFileList.removeAt(nextShowPosition)
            adapter!!.notifyDataSetChanged()

            // Keeps the title in range after removing the last page: with 3 items at position 2,
            // the size drops to 2 and the title becomes "2/2". An empty list yields -1, so the
            // title reads "0/0" just before finishing.
            if (nextShowPosition >= photoFileList.size) {
                nextShowPosition = photoFileList.size - 1
            }

            updateToolbarTitle(nextShowPosition + 1)
            if (photoFileList.size == 0) {
                // The remaining list travels under IMAGE_LIST even though the result code is
                // RESULT_CANCELED.
                activity!!.setResult(Activity.RESULT_CANCELED, createDeleteResultIntent())
                activity!!.finish()
            }
        })

        cancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    private fun computeScreenArea() {
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        screenArea = dm.widthPixels * dm.heightPixels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        computeScreenArea()
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.photo_view, container, false /* attachToRoot */)
        viewPager = view.findViewById(R.id.viewpager)
        bottomLayout = view.findViewById(R.id.image_chooser_bottom_layout)
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Stops any sight video that is still playing when the screen leaves view.
        SightVideoDisplayView.pausePlayingView()
    }

    /**
     * A tap on a page ends the screen the same way the back key does.
     */
    var photoClickListener: View.OnClickListener = View.OnClickListener {
        finishWithResult()
    }

    /**
     * Returns null outside select mode. The bundle carries the previewing flag, the selection, one
     * rotation per selected path in selection order, and the album entries of the selected paths.
     * Example: photoFileList [a,b,c], imageDegrees [0,90,180], selected [c,a] gives degrees
     * [180,0].
     */
    private fun createSelectResultIntent(): Intent? {
        if (mode == MODE_SELECT) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putBoolean(IS_PREVIEWING, previewing)
            bundle.putStringArrayList(SELECTED_IMAGE_LIST, selectedImages)

            val degrees = IntArray(selectedImages!!.size)
            var index = 0

            val map: HashMap<String, LocalAlbum?> = HashMap<String, LocalAlbum?>()

            for (selectedImage in selectedImages!!) {
                if (albumMap != null && albumMap!![selectedImage] != null) { //将视频中选中的视频封面放入返回intent中
                    map.put(selectedImage, albumMap!![selectedImage])
                }
                // Requires imageDegrees to be non-null and every selected path to appear in
                // photoFileList; otherwise this line throws.
                degrees[index++] = imageDegrees!![photoFileList.indexOf(selectedImage)]
            }

            intent.putExtra("key_video_thumbnail", map);
            bundle.putIntArray(SELECTED_IMAGE_DEGREES_ARRAY, degrees)

            intent.putExtras(bundle)
            return intent
        } else {
            return null
        }
    }

    private fun createDeleteResultIntent(): Intent? {
        if (mode == MODE_DELETE) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putStringArrayList(IMAGE_LIST, photoFileList)
            intent.putExtras(bundle)
            return intent
        } else {
            return null
        }
    }

    /**
     * Returns true after finishing in select or delete mode. In browse mode it returns false and
     * leaves the activity running, which is what onBackPressed reports.
     */
    private fun finishWithResult(): Boolean {
        val activity: Activity? = activity
        if (mode == MODE_SELECT) {
            activity!!.setResult(Activity.RESULT_CANCELED, createSelectResultIntent())
            activity.finish()
            return true
        } else if (mode == MODE_DELETE) {
            activity!!.setResult(Activity.RESULT_CANCELED, createDeleteResultIntent())
            activity.finish()
            return true
        }
        return false
    }

    /**
     * Label example: finishText "Done", base 3, selected 2, limit 9 gives "Done(5/9)". At zero the
     * plain text is shown, and the button is disabled only while previewing.
     */
    private fun updateConfirmButton() {
        val selectedImagesCount: Int = baseSelectedCount + selectedImages!!.size
        if (selectedImagesCount > 0) {
            (activity as PhotoViewActivity).rightButton!!.text = "$finishText($selectedImagesCount/$maxSelectedCountLimit)"
            (activity as PhotoViewActivity).rightButton!!.isEnabled = true
        } else {
            (activity as PhotoViewActivity).rightButton!!.text = finishText
            if (previewing) {
                (activity as PhotoViewActivity).rightButton!!.isEnabled = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must extend BasicToolBarAppComapctActivity here, and it must also be a
        // PhotoViewActivity wherever the buttons are accessed below.
        val appCompatActivity: BasicToolBarAppComapctActivity = getActivity() as BasicToolBarAppComapctActivity
        val toolbar: Toolbar = appCompatActivity.getToolBar()!!
        // Navigation sets a mode-specific result (none in browse mode) and always finishes.
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            if (mode == MODE_SELECT) {
                getActivity()!!.setResult(Activity.RESULT_CANCELED, createSelectResultIntent())
            } else if (mode == MODE_DELETE) {
                getActivity()!!.setResult(Activity.RESULT_CANCELED, createDeleteResultIntent())
            }
            getActivity()!!.finish()
        })

        var arguments = arguments
        var index = -1
        // A non-null image list selects delete, message or select handling, in that priority;
        // without a list the fragment browses files or folders.
        if (arguments != null) {
            this.downloadUrlList = arguments.getStringArrayList(DOWNLOAD_URL_LIST)
            val list = arguments.getImageList(context!!)
            val imageFilePath = arguments.getString("file_path")
            if (list != null) {
                val deleting = arguments.getBoolean(IMAGE_DELETING, false)
                val fromMessage = arguments.getBoolean(IMAGE_FROM_MESSAGE, false)
                // Delete mode hides the text button and shows the image button that opens the
                // confirmation dialog.
                if (deleting) {
                    this.mode = MODE_DELETE
                    index = arguments.getInt(INITIAL_POSITION, 0)
                    this.photoFileList = list

                    (activity as PhotoViewActivity).rightImageButton!!.visibility = View.VISIBLE
                    (activity as PhotoViewActivity).rightButton!!.visibility = View.GONE
                    (activity as PhotoViewActivity).rightImageButton!!.setOnClickListener {
                        showConfirmDeleteDialog()
                    }
                } else if (fromMessage) {
                    // Sending returns the whole photoFileList, and asks for compression unless the
                    // original-image box is ticked.
                    originalImageCheckBox = bottomLayout!!.findViewById(R.id.cb_original_img) as CheckBox
                    originalImageCheckBox!!.visibility = View.VISIBLE
                    bottomLayout!!.visibility = View.VISIBLE
                    (activity as PhotoViewActivity).rightButton!!.text = "发送"
                    index = arguments.getInt(INITIAL_POSITION, 0)
                    this.photoFileList = list
                    (activity as PhotoViewActivity).rightButton!!.setOnClickListener {
                        val intent: Intent = Intent()
                        intent.putExtra(SELECTED_IMAGE_LIST, photoFileList)
                        intent.putExtra(IMAGE_NEED_COMPRESS, !originalImageCheckBox!!.isChecked)
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        activity!!.finish()
                    }
                } else {
                    this.mode = MODE_SELECT
                    this.photoFileList = list
                    val tempAlbumMap =
                        arguments.getSerializable("key_video_thumbnail") as HashMap<String, LocalAlbum>?
                    if (tempAlbumMap != null) this.albumMap = tempAlbumMap

                    this.imageDegrees = arguments.getIntArray(SELECTED_IMAGE_DEGREES_ARRAY)
                    this.previewing = arguments.getBoolean(IS_PREVIEWING, false)
                    this.selectedImages = arguments.getStringArrayList(SELECTED_IMAGE_LIST)
                    this.maxSelectedCountLimit = arguments.getInt(SELECTED_MAX_COUNT_LIMIT)
                    index = arguments.getInt(INITIAL_POSITION, 0)
                    // Defaults to the size of the passed selection, which makes baseSelectedCount
                    // 0 when INITIAL_SIZE is absent.
                    val selectedImagesCount: Int = arguments.getInt(INITIAL_SIZE, selectedImages!!.size)
                    baseSelectedCount = selectedImagesCount - selectedImages!!.size
                    finishText = arguments.getString(ImageChooserActivity.KEY_BUTTON_TEXT);
                    if (TextUtils.isEmpty(finishText)) {
                        finishText = getString(R.string.image_chooser_finish);
                    }

                    var text: String?
                    if (baseSelectedCount + selectedImages!!.size == 0) {
                        text = finishText;
                    } else {
                        text = finishText + "(" + (baseSelectedCount + selectedImages!!.size) + "/" + maxSelectedCountLimit + ")";
                    }
                    (activity as PhotoViewActivity).rightButton!!.text = text

                    (activity as PhotoViewActivity).rightButton!!.setOnClickListener {
                        // Three outcomes: with picks on this screen, return them as OK; with no
                        // picks anywhere, take the current page as the only pick; otherwise (picks
                        // only outside) return CANCELED with an empty selection.
                        if (selectedImages!!.size > 0) {

                            activity!!.setResult(Activity.RESULT_OK, createSelectResultIntent())
                            activity!!.finish()
                        } else if (baseSelectedCount == 0 && selectedImages!!.size == 0) {
                            selectedImages!!.add(photoFileList[viewPager!!.currentItem])

                            activity!!.setResult(Activity.RESULT_OK, createSelectResultIntent())
                            activity!!.finish()
                        } else {
                            activity!!.setResult(Activity.RESULT_CANCELED, createSelectResultIntent())
                            activity!!.finish()
                        }
                    }

                    bottomLayout!!.visibility = View.VISIBLE

                    imageCheckBox =
                        bottomLayout!!.findViewById<View>(R.id.image_chooser_image_checkbox) as SimpleCheckBox
                    imageCheckBox!!.setCheckImages(R.drawable.select_yes, R.drawable.select_no)
                    // The larger parent area forwards taps to the small checkbox.
                    bottomLayout!!.findViewById<View>(R.id.image_chooser_image_grid_item_check_parent)!!.setOnClickListener {
                        imageCheckBox!!.performClick()
                    }
                    // Initial tick state follows the starting page, because onPageSelected only
                    // runs on later page changes.
                    imageCheckBox!!.isChecked = selectedImages!!.contains(photoFileList[index])
                    imageCheckBox!!.setOnCheckedChangeListener(object : SimpleCheckBox.OnCheckedChangeListener {
                        override fun onCheckedChanged(checkBox: SimpleCheckBox, isChecked: Boolean) {
                            if (!isChecked) {
                                val currentTransitioningImagePosition = viewPager!!.currentItem;
                                selectedImages!!.remove(photoFileList[currentTransitioningImagePosition]);
                                updateConfirmButton();
                            } else {
                                // At the limit the tick is undone, e.g. base 3 plus 6 selected
                                // equals limit 9 gives a revert and a toast.
                                if (baseSelectedCount + selectedImages!!.size == maxSelectedCountLimit) {
                                    // The listener is detached while reverting so that setting the
                                    // box back to false does not run the removal branch.
                                    checkBox.setOnCheckedChangeListener(null)
                                    checkBox.isChecked = false
                                    checkBox.setOnCheckedChangeListener(this)

                                    Toast.makeText(
                                        activity,
                                        getString(R.string.image_chooser_reach_to_limit_count, maxSelectedCountLimit),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    return;
                                } else {
                                    val currentTransitioningImagePosition = viewPager!!.currentItem
                                    val tempMapAlbum: LocalAlbum?
                                    if (albumMap != null) {
                                        tempMapAlbum = albumMap!!.get(photoFileList[currentTransitioningImagePosition])
                                        if (tempMapAlbum != null) {
                                            // Video entries whose data file fails the size check
                                            // cannot be ticked; the box is reverted the same
                                            // silent way.
                                            if (!FileUtils.isFileSizeValid(tempMapAlbum.data)) {
                                                checkBox.setOnCheckedChangeListener(null);
                                                checkBox.isChecked = false;
                                                checkBox.setOnCheckedChangeListener(this);
                                                ToastHelper.showToast(activity, R.string.txt_file_size_too_big)
                                                return;
                                            }
                                        }
                                    }
                                    selectedImages!!.add(photoFileList[currentTransitioningImagePosition]);

                                    updateConfirmButton();
                                }
                            }
                        }
                    })
                }
            } else {
                // Sources in order: each folder in IMAGE_FOLDER_LIST, else IMAGE_FOLDER, else the
                // SELECTED_IMAGE_LIST paths as given.
                this.mode = MODE_BROWSE
                val imageFolderList = arguments.getStringArrayList(IMAGE_FOLDER_LIST)
                val isOldData = arguments.getBoolean("old_data", false)
                if (imageFolderList == null) {
                    this.imagePath = arguments.getString(IMAGE_FOLDER)
                    if (imagePath != null) {
                        Log.d(TAG, "imagePath=$imageFilePath    isOldData=$isOldData")
                        if (!isOldData) {
                            collectImageFiles(File(imagePath ?: CustomDistribution.getAppPath()), photoFileList)
                        } else if (imageFilePath != null) {
                            // With old data only the single file_path is shown instead of scanning
                            // the folder.
                            this.photoFileList.add(imageFilePath)
                        }
                    } else {
                        val selectedImages = arguments.getStringArrayList(SELECTED_IMAGE_LIST)
                        if (selectedImages != null) {
                            this.photoFileList.addAll(selectedImages)
                        }
                    }
                } else {
                    // For old data, file_path is added once per non-null folder entry, so two
                    // folders give two copies.
                    for (path in imageFolderList) {
                        if (path != null) {
                            if (!isOldData) {
                                collectImageFiles(File(path), this.photoFileList)
                            } else if (imageFilePath != null) {
                                this.photoFileList.add(imageFilePath)
                            }
                        }
                    }
                }
                // Gives -1 when file_path is absent or not found, which leads to a "0/n" title and
                // the pager starting at page 0.
                index = photoFileList.indexOfFirst { it == imageFilePath }
            }
        }
        // Converts to a 1-based label, e.g. index 2 of 5 gives "3/5".
        updateToolbarTitle(index + 1)

        if (this.mode == MODE_SELECT) {
            // Only select mode gives the adapter rotations and video covers.
            this.adapter = PhotoViewAdapter(this.photoFileList, this.screenArea, this.imageDegrees, this.albumMap)
        } else {
            this.adapter = PhotoViewAdapter(this.photoFileList, this.screenArea)
        }

        this.adapter!!.setItemClickListener(this.photoClickListener)
        this.viewPager!!.adapter = this.adapter
        // Any negative start index is clamped to the first page.
        this.viewPager!!.currentItem = if (index > 0) index else 0
        this.adapter!!.setCurrentPosition(if (index > 0) index else 0)
        this.viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // In select mode the checkbox is re-synced to the new page with its listener detached,
            // so the selection list is not changed. In the other modes a sight video is paused
            // when the adapter's primary view is a video container.
            override fun onPageSelected(position: Int) {
                updateToolbarTitle(position + 1)
                if (mode == MODE_SELECT) {
                    var listener: SimpleCheckBox.OnCheckedChangeListener? = imageCheckBox!!.onCheckedChangeListener
                    imageCheckBox!!.onCheckedChangeListener = null
                    imageCheckBox!!.isChecked = selectedImages!!.contains(photoFileList[position])
                    imageCheckBox!!.onCheckedChangeListener = listener
                } else {
                    var view = adapter!!.primaryView
                    if (view != null && view is SightVideoDisplayContainerView) {
                        SightVideoDisplayView.pausePlayingView()
                    }
                }
            }
        })

    }

    /**
     * Returns null when no download URLs were passed; otherwise returns the entry at the current
     * page.
     */
    fun getCurrentDownloadUrl(): String? {
        return if (this.downloadUrlList != null) downloadUrlList!![viewPager!!.currentItem] else null
    }

    /**
     * Path of the page currently shown; fails if photoFileList is empty.
     */
    fun getCurrentPhotoPath(): String = photoFileList[viewPager!!.currentItem]

    fun getToolbar(): Toolbar? = (activity as BasicToolBarAppComapctActivity).getToolBar()

    /**
     * Takes a 1-based position and shows it against the current list size.
     */
    private fun updateToolbarTitle(index: Int) {
        getToolbar()!!.setTitle("$index/${photoFileList.size}")
    }

    /**
     * Uses 1024-based thresholds, and DecimalFormat("#") rounds to a whole number (half-even).
     * Examples: 500 gives "500B", 1536 gives "2K", 5242880 gives "5M".
     */
    fun formatFileSize(fileS: Long): String //转换文件大小
    {
        val df = DecimalFormat("#")
        var fileSizeString = ""
        if (fileS < 1024) {
            fileSizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS.toDouble() / 1024) + "K"
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS.toDouble() / 1048576) + "M"
        } else {
            fileSizeString = df.format(fileS.toDouble() / 1073741824) + "G"
        }
        return fileSizeString
    }

    /**
     * Reports the back key as handled only in select and delete modes.
     */
    override fun onBackPressed(): Boolean {
        return this.finishWithResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        val TAG = "PhotoViewFragment"

        /**
         * Keys of the map returned by getCurrentPhotoInfo.
         */
        @JvmField
        val IMAGE_FILE_PATH = "image_file_path"
        @JvmField
        val IMAGE_FILE_SIZE = "image_file_size"
        @JvmField
        val IMAGE_FILE_RESOLUTION = "image_file_resolution"

        /**
         * Argument and result extra keys shared with the callers.
         */
        @JvmField
        val IMAGE_FOLDER = "image_folder"
        @JvmField
        val IMAGE_FOLDER_LIST = "image_folder_list"
        @JvmField
        val IMAGE_NEED_COMPRESS = "image_need_compress"

        @JvmField
        val IMAGE_LIST = "image_list"

        @JvmField
        val IS_PREVIEWING = "is_previewing"
        @JvmField
        val SELECTED_IMAGE_LIST = "selected_image_list"

        @JvmField
        val DOWNLOAD_URL_LIST = "download_url_list"


        @JvmField
        val SELECTED_MAX_COUNT_LIMIT = "selected_max_count_limit"
        @JvmField
        val INITIAL_POSITION = "initial_position"
        @JvmField
        val INITIAL_SIZE = "initial_size"
        @JvmField
        val SELECTED_IMAGE_DEGREES_ARRAY = "selected_image_degrees_array"
        @JvmField
        val IMAGE_DELETING = "image_deleting"
        @JvmField
        val IMAGE_FROM_MESSAGE = "image_from_message"


        /**
         * Internal mode values; MODE_PREVIEW below shares the value 1 with MODE_SELECT.
         */
        val MODE_BROWSE = 0
        val MODE_SELECT = 1
        val MODE_DELETE = 2


        @JvmField
        val MODE_PREVIEW = 1
        @JvmField
        val START_INDEX = 0

        /**
         * Recursive depth-first walk that appends the absolute path of every non-directory file,
         * whatever its type, skipping any path ending in ".mtdat". A missing path adds nothing,
         * and a directory whose listFiles returns null is skipped. Order follows listFiles.
         */
        fun collectImageFiles(path: File, fileList: MutableList<String>) {
            if (!path.exists()) return
            if (path.isDirectory) {
                val files = path.listFiles(FileFilter { file ->
                    !file.absolutePath.endsWith(".mtdat")
                }) ?: return
                for (file in files) {
                    collectImageFiles(file, fileList)
                }
            } else {
                Log.i(TAG, path.absolutePath)
                fileList.add(path.absolutePath)
            }
        }


    }

}
