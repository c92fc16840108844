/*
 * Lets the user pick images, and optionally videos, from the device's MediaStore and returns the
 * chosen file paths to the caller. A FragmentTabHost switches between PhotoFolderListFragment,
 * which loads one row per image bucket plus an optional all-videos album, and PhotoGridFragment,
 * which loads the items of the bucket or album chosen there. The activity owns the selection
 * state: selectedPaths, rotationDegrees and videoAlbums. AlbumAdapter callbacks change this state,
 * and it travels to PhotoViewActivity and back through intent extras. In multi-choice mode the
 * confirm button or a confirming preview returns the list, with rotated items swapped for cached
 * rotated copies. In single-choice mode one tap either returns the path or starts cropping, and a
 * crop result is returned as image_cropped_path.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTabHost
import androidx.fragment.app.ListFragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader
import com.alibaba.android.arouter.facade.annotation.Route
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.ktextendfunction.setImageList
import com.daldaren.component.commonlib.utils.Compatibility
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewActivity
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewAdapter
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewFragment
import com.daldaren.yuntongxun.sdk.utils.UCropUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.nostra13.universalimageloader.utils.StorageUtils
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

/**
 * Implements the AlbumAdapter callbacks, so the grid's adapter reports taps and selection changes
 * here, while all selection bookkeeping stays in this activity and survives tab switches.
 */
@Route(path = "/voipSdk/imagechooseractivity")
class ImageChooserActivity : BasicToolBarAppComapctActivity(), View.OnClickListener,
    AlbumAdapter.ActionCallback {
    /**
     * Holds two tabs, tagged TAB_TAG_FOLDER_LIST and TAB_TAG_PHOTO_GRID; handleBackTab, onResume
     * and switchTab decide their behaviour from the current tag.
     */
    private var tabHost: FragmentTabHost? = null

    private var sortSpinner: AppCompatSpinner? = null
    private var previewText: TextView? = null
    /**
     * Set by the folder list when a bucket is tapped and read by PhotoGridFragment to pick what to
     * load; null means no bucket is chosen, and onResume then returns from the grid tab to the
     * folder tab.
     */
    var bucketName: String? = null
    /**
     * Copied from the tapped LocalAlbumSet.mediaType; 1 makes the grid load the all-videos album
     * instead of an image bucket.
     */
    var currentType = 0

    private var bottomLayout: View? = null
    /**
     * Its checked state becomes the inverse IMAGE_NEED_COMPRESS extra in confirmSelection;
     * PhotoGridFragment toggles its visibility per album type.
     */
    private var originalCheckBox: CheckBox? = null
        private set
    /**
     * Filled from the IMAGE_NEED_COMPRESS extra; when true, initData hides originalCheckBox, and
     * the grid shows it again only when this is false and the album is not the video one.
     */
    private var showCheckBox = true

    private var folderFragment: PhotoFolderListFragment? = null
    private var gridFragment: PhotoGridFragment? = null
    /**
     * Chosen file paths in selection order; onAlbumSelected and the preview merge skip duplicates,
     * and this order is the order returned to the caller.
     */
    private var selectedPaths = arrayListOf<String>()
    /**
     * Path to LocalAlbum for selected videos only; it is sent to and from the preview and returned
     * under key_video_thumbnail.
     */
    private val videoAlbums: HashMap<String, LocalAlbum> = HashMap()
    /**
     * Path to rotation in degrees; entries are taken out when paths are handed to the preview and
     * put back from the degrees array it returns.
     */
    private val rotationDegrees = hashMapOf<String, Int>()
    /**
     * Upper bound on selections, shown as the denominator on the confirm button and compared in
     * isSelectionFull.
     */
    private var maxCount = DEFAULT_MAX_COUNT
    private var buttonText: String? = null
    /**
     * False switches to single-choice mode: a tap returns or crops one item, and the confirm
     * button and bottom bar are hidden.
     */
    private var multipleChoose = true
    /**
     * In single-choice mode, true returns the tapped path under KEY_PATH instead of starting a
     * crop.
     */
    private var scanOnly = false
    private var confirmButton: Button? = null
    override fun getCenterToolBarLayoutId(): Int {
        return R.layout.toolbar_right_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_image_chooser_tabhost
    }

    override fun getTitleStringId(): Int {
        return R.string.image_chooser_image
    }

    /**
     * Handles three results: the preview (PREVIEW_REQUEST_CODE), a forwarded pick
     * (PICK_REQUEST_CODE) and the crop screen; the crop check is a separate if, so it runs
     * whatever the first branch did.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PREVIEW_REQUEST_CODE && data != null) {
            // The preview returns the selected list, whether it was opened in preview-only mode,
            // and a degrees array parallel to that list.
            val pathList = data.getStringArrayListExtra(PhotoViewFragment.SELECTED_IMAGE_LIST)
            val multiselectedFromPreview = data.getBooleanExtra(PhotoViewFragment.IS_PREVIEWING, false)
            val imgRotationList = data.getIntArrayExtra(PhotoViewFragment.SELECTED_IMAGE_DEGREES_ARRAY)
            val getPictureVideoThumbnail =
                data.getSerializableExtra("key_video_thumbnail") as HashMap<String, LocalAlbum>
            // Video entries the preview knew about are merged back so confirmSelection can return
            // them.
            videoAlbums.putAll(getPictureVideoThumbnail)
            // A preview opened from the preview button showed only the selection, so its list
            // replaces selectedPaths outright; a preview opened from a grid tap returns only that
            // bucket's choices, which onItemClick removed beforehand, so they are appended again
            // without duplicates.
            if (multiselectedFromPreview) {
                selectedPaths = pathList!!
            } else {
                if (pathList != null) {
                    for (aPathList in pathList) {
                        if (!selectedPaths.contains(aPathList)) {
                            selectedPaths.add(aPathList)
                        }
                    }
                }
            }
            // Rotations are restored only when the array matches the list in length; for example,
            // paths [a, b, c] with degrees [0, 90, 0] give rotationDegrees[b] = 90.
            var size = 0
            if (pathList != null)
                size = pathList.size
            if (size > 0) {
                if (imgRotationList!!.size == size) for (i in 0 until size) rotationDegrees[pathList!![i]] =
                    imgRotationList[i]
            }
            when (resultCode) {
                // RESULT_OK means the user confirmed inside the preview, so the activity returns
                // the merged selection at once instead of waiting for its own confirm button.
                Activity.RESULT_OK -> {
                    val newPathList = ArrayList(selectedPaths)
                    val imgCount = newPathList.size
                    val rotations = IntArray(imgCount)
                    if (imgCount > 0) {
                        for (i in 0 until imgCount) {
                            val value = newPathList[i]
                            // Every selected path must have a rotationDegrees entry here.
                            // onAlbumSelected seeds 0, and the preview result restores the rest.
                            rotations[i] = rotationDegrees[value]!!

                            if (rotations[i] != 0) {
                                // A path with a non-zero rotation is replaced by the path
                                // PhotoViewAdapter.getCachedImagePath gives for that path and
                                // angle; a path with 0 is returned unchanged.
                                newPathList[i] =
                                    PhotoViewAdapter.getCachedImagePath(this, value, rotations[i])
                            }
                        }

                        // The preview's own intent is reused as the result, so any other extras it
                        // carried pass through to the caller.
                        data.putExtra(PhotoViewFragment.SELECTED_IMAGE_LIST, newPathList)
                        data.putExtra("key_video_thumbnail", videoAlbums)
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
                // Cancelling the preview keeps the merged selection and only refreshes the grid's
                // checkmarks and the counters.
                Activity.RESULT_CANCELED -> if (gridFragment != null) {
                    gridFragment!!.updateSelection(selectedPaths)
                    updatePreviewText()
                } else {
                    Log.verbose(TAG, "mPhotosGridFragment equals null,the activity maybe not exist")
                }
                else -> {
                }
            }
        } else if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A result for PICK_REQUEST_CODE is passed on to the caller unchanged.
            setResult(RESULT_OK, data)
            finish()
        }
        // 203 is the request code of the crop screen
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped file's path, taken from the result URI, is the only extra returned.
            val result = CropImage.getActivityResult(data)
            if (result != null) {
                setResult(
                    Activity.RESULT_OK, Intent().putExtra(
                        "image_cropped_path",
                        result.uri.path
                    )
                )
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wires the preview text and the sort spinner; position 0 sorts buckets by newest
     * DATE_MODIFIED first (tagAlbumOrder) and position 1 by bucket name ascending
     * (folderSortOrder), and each choice restarts the folder loader through setSortBy.
     */
    private fun updateSpinnerAndButtons() {
        previewText!!.setOnClickListener(this)
        sortSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                when (position) {
                    0 -> folderFragment!!.setSortBy(tagAlbumOrder)
                    1 -> folderFragment!!.setSortBy(folderSortOrder)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Reads the launch extras and fills the views, so it must run after findViews, and after
     * onCreateCenterToolBarView has bound confirmButton.
     */
    private fun initData() {
        previewText!!.text = getString(R.string.image_chooser_preview)
        sortSpinner!!.adapter = ArrayAdapter(
            this,
            R.layout.fragment_image_chooser_spinner_item,
            resources.getStringArray(R.array.image_chooser_sort_array)
        )
        if (intent != null) {
            maxCount = intent.getIntExtra(KEY_MAX_COUNT, maxCount)
            buttonText = intent.getStringExtra(KEY_BUTTON_TEXT)
            multipleChoose = intent.getBooleanExtra(KEY_MULTIPLE_CHOOSE, true)
            scanOnly = intent.getBooleanExtra(KEY_SCAN, false)
            showCheckBox = intent.getBooleanExtra(PhotoViewFragment.IMAGE_NEED_COMPRESS, true)
            // showVideo lives in the companion object, so this value is what the folder loader
            // reads when deciding whether to add the all-videos album.
            showVideo = intent.getBooleanExtra("bundle_key_show_video", false)
        }
        // With no custom text, the confirm button falls back to the finish string;
        // updatePreviewText appends counts to this same text.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = getString(R.string.image_chooser_finish)
        }
        if (showCheckBox) {
            originalCheckBox!!.visibility = View.GONE
        }
        if (showVideo) {
            toolBar.setTitle(R.string.image_chooser_image_and_video)
        }
        confirmButton!!.text = buttonText
        updateSpinnerAndButtons()
        // Besides pruning old rotated files, this call hides the confirm button and bottom bar in
        // single-choice mode.
        cleanDirtyRotations()
    }

    /**
     * Returns true when the back action was handled: on the folder tab it cancels and finishes, on
     * the grid tab it returns to the folder list, and for any other tag it returns false so the
     * caller decides.
     */
    private fun handleBackTab(): Boolean {
        val tag = tabHost!!.currentTabTag

        return if (TAB_TAG_FOLDER_LIST == tag) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        } else if (TAB_TAG_PHOTO_GRID == tag) {
            resetToFolderTab()
            setSpinnerVisible(true)
            true
        } else {
            false
        }
    }

    private fun findViews() {
        // The toolbar's navigation icon uses the same tab-aware logic as the hardware back key.
        toolBar!!.setNavigationOnClickListener { handleBackTab() }
        tabHost = findViewById(android.R.id.tabhost)
        // The tab host creates both fragments itself; the activity gets hold of them in
        // onAttachFragment.
        tabHost!!.setup(this, supportFragmentManager, R.id.realtabcontent)
        tabHost!!.addTab(
            tabHost!!.newTabSpec(TAB_TAG_FOLDER_LIST).setIndicator(TAB_TAG_FOLDER_LIST),
            PhotoFolderListFragment::class.java,
            null
        )
        tabHost!!.addTab(
            tabHost!!.newTabSpec(TAB_TAG_PHOTO_GRID).setIndicator(TAB_TAG_PHOTO_GRID),
            PhotoGridFragment::class.java,
            null
        )
        previewText = findViewById(R.id.image_chooser_preview_button)
        sortSpinner = findViewById(R.id.image_chooser_spinner)
        bottomLayout = findViewById(R.id.image_chooser_bottom_layout)
        originalCheckBox = findViewById(R.id.cb_original_img)
    }

    /**
     * In single-choice mode it only hides the controls; in multi-choice mode it deletes stale
     * rotated files in the cache's .tmp directory on an IO thread, so the UI thread does no file
     * work.
     */
    private fun cleanDirtyRotations() {
        if (!multipleChoose) {
            confirmButton!!.visibility = View.GONE
            bottomLayout!!.visibility = View.GONE
        } else {
            AsyncTaskMgr.just(1).subscribeOnIo().subscribe(object : AsyncTaskMgr.ConsumerCallback<Int>() {
                override fun onReceived(data: Int?) {
                    val startTime = SystemClock.uptimeMillis()
                    val cacheDir = StorageUtils.getCacheDirectory(this@ImageChooserActivity)
                    val tmp = cacheDir.absolutePath + File.separator + ".tmp"
                    val tmpDir = File(tmp)
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs()
                    }
                    // Rotated copies older than 30 minutes are left over and can be deleted.
                    val dirtyFileList = tmpDir.list { dir, filename ->
                        if (TextUtils.isEmpty(filename)) false else (filename!!.endsWith(".90")
                                || filename.endsWith(".180")
                                || filename.endsWith(".270"))
                                && File(dir, filename).lastModified() < System.currentTimeMillis() - 30 * 60 * 1000
                    }
                    if (dirtyFileList != null) {
                        for (filename in dirtyFileList) {
                            Log.warn(TAG, "Dirty rotation: $filename")
                            File(tmpDir, filename).delete()
                        }
                    }
                    Log.warn(
                        TAG,
                        Thread.currentThread().name + " cleanUpRunnable cost: " + (SystemClock.uptimeMillis() - startTime) + " ms."
                    )
                }
            })
        }
    }

    /**
     * Shows the count on both controls; for example 3 selected with maxCount 9 and button text
     * "Done" gives "Done(3/9)" and the preview label with "(3)", while an empty selection restores
     * the plain labels.
     */
    private fun updatePreviewText() {
        val pathSize = selectedPaths.size
        // Returns without change while either view is still unbound, since selection callbacks can
        // arrive before the toolbar view exists.
        if (confirmButton == null || previewText == null) return
        if (pathSize > 0) {
            previewText!!.text = getString(R.string.image_chooser_preview) + "(" + pathSize + ")"
            confirmButton!!.text = buttonText + "(" + pathSize + "/" + maxCount + ")"
        } else {
            previewText!!.text = getString(R.string.image_chooser_preview)
            confirmButton!!.text = buttonText
        }
    }

    /**
     * Keeps references to the fragments the tab host attaches; the grid receives the multi-choice
     * flag here, before its onActivityCreated builds the adapter that reads it.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is PhotoFolderListFragment) {
            folderFragment = fragment
        } else if (fragment is PhotoGridFragment) {
            gridFragment = fragment
            gridFragment!!.setAllowMultiChoose(multipleChoose)
        }
    }

    override fun onBackPressed() {
        if (handleBackTab()) {
            return
        }
        // Errors from the default back handling are logged instead of thrown.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            Log.logException(TAG, "onBackPressed", e)
        }

    }

    /**
     * The preview button opens PhotoViewActivity with only the current selection; btn_right
     * confirms it.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.image_chooser_preview_button) {
            val size = selectedPaths.size
            if (size > 0) {
                val intent = Intent(this, PhotoViewActivity::class.java)
                intent.putExtra(PhotoViewFragment.IS_PREVIEWING, true)
                intent.setImageList(context, selectedPaths)
                intent.putExtra(PhotoViewFragment.SELECTED_IMAGE_LIST, selectedPaths)//Already choosed
                intent.putExtra(PhotoViewFragment.SELECTED_MAX_COUNT_LIMIT, maxCount)//Max count
                intent.putExtra(PhotoViewFragment.INITIAL_POSITION, 0) // Init image index for preview.
                //Pass selected size to preview activity for choose logic.
                intent.putExtra(PhotoViewFragment.INITIAL_SIZE, selectedPaths.size)
                intent.putExtra(KEY_BUTTON_TEXT, buttonText)
                if (videoAlbums.size > 0) {
                    intent.putExtra("key_video_thumbnail", videoAlbums)
                }
                // The degrees array is parallel to selectedPaths, with 0 for paths without an
                // entry; each entry is then removed, and onActivityResult puts it back from the
                // returned array.
                val imgRotationList = IntArray(size)
                for (i in 0 until size) {
                    val key = selectedPaths[i]
                    imgRotationList[i] = 0
                    rotationDegrees[key]?.let {
                        imgRotationList[i] = it
                    }
                    rotationDegrees.remove(key)
                }
                intent.putExtra(PhotoViewFragment.SELECTED_IMAGE_DEGREES_ARRAY, imgRotationList)
                startActivityForResult(intent, PREVIEW_REQUEST_CODE)
            }
        } else if (id == R.id.btn_right) {
            confirmSelection()
        }
    }

    /**
     * findViews must come first because initData dereferences the views it binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViews()
        initData()
    }

    override fun onCreateCenterToolBarView(view: View) {
        super.onCreateCenterToolBarView(view)
        confirmButton = view.findViewById(R.id.btn_right)
        confirmButton!!.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The grid tab with no bucket chosen has nothing to load, so the folder tab and its
        // spinner are brought back.
        if (bucketName == null && TAB_TAG_PHOTO_GRID == tabHost!!.currentTabTag) {
            resetToFolderTab()
            setSpinnerVisible(true)
        }
    }

    /**
     * Shows the limit toast with maxCount filled into the string.
     */
    override fun onSelectionFull() {
        val toast = Toast.makeText(
            this@ImageChooserActivity,
            getString(R.string.image_chooser_reach_to_limit_count, maxCount),
            Toast.LENGTH_SHORT
        )
        toast.show()
    }

    /**
     * Exact comparison, so with the default of 9 this turns true on the ninth selection.
     */
    override fun isSelectionFull(): Boolean {
        return selectedPaths.size == maxCount
    }

    /**
     * Ignores an already selected path; otherwise it records the path, seeds rotation 0 (which
     * confirmSelection relies on) and keeps video items in videoAlbums.
     */
    override fun onAlbumSelected(item: LocalAlbum) {
        if (!selectedPaths.contains(item.data)) {
            selectedPaths.add(item.data)
            rotationDegrees[item.data] = 0
            if ("video" == item.type) {
                videoAlbums[item.data] = item
            }
        }
        updatePreviewText()
    }

    /**
     * In single-choice mode the tapped item is returned or cropped; in multi-choice mode the whole
     * grid list opens in the preview at the tapped position.
     */
    override fun onItemClick(position: Int, imagesList: ArrayList<LocalAlbum>, imageView: View) {
        if (!multipleChoose) {
            val album = imagesList[position]

            if (scanOnly) {
                val path = album.data
                val intent = Intent()
                intent.putExtra(KEY_PATH, path)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                UCropUtils.instance.cropImage(this, null, album.data)
            }
        } else {
            // Every item's path goes into the preview list, while video items are also mapped so
            // the preview can show them as videos.
            val mCurrentAllOrignalPhotos = ArrayList<String>()
            val selectedAllOrignalPhotos = ArrayList<String>()
            val videoHashMap: HashMap<String, LocalAlbum> = HashMap()
            //把列表信息传入预览界面，再重新带回Activity中
            for (album in imagesList) {
                if ("video" == album.type) {
                    mCurrentAllOrignalPhotos.add(album.data)
                    videoHashMap[album.data] = album
                } else {
                    mCurrentAllOrignalPhotos.add(album.data)
                }
                // Items already selected in this list are handed to the preview as its selection
                // and removed here, so the merge in onActivityResult can re-add exactly those
                // still chosen there.
                if (album.selected) {
                    selectedAllOrignalPhotos.add(album.data)
                    selectedPaths.remove(album.data)
                    videoAlbums.remove(album.data)
                }
            }
            val intent = Intent(this, PhotoViewActivity::class.java)
            intent.putExtra(PhotoViewFragment.IS_PREVIEWING, false)
            if (videoHashMap.size > 0) {
                intent.putExtra("key_video_thumbnail", videoHashMap)
            }

            intent.setImageList(context, mCurrentAllOrignalPhotos)
            intent.putExtra(PhotoViewFragment.SELECTED_IMAGE_LIST, selectedAllOrignalPhotos)//Already choosed
            intent.putExtra(PhotoViewFragment.SELECTED_MAX_COUNT_LIMIT, maxCount)//Max count
            intent.putExtra(PhotoViewFragment.INITIAL_POSITION, position) // Init image index for preview.
            //Pass selected size to preview activity for choose logic.
            intent.putExtra(PhotoViewFragment.INITIAL_SIZE, selectedAllOrignalPhotos.size + selectedPaths.size)
            intent.putExtra(KEY_BUTTON_TEXT, buttonText)
            // The degrees array is parallel to the full grid list, defaulting to 0, and the
            // matching map entries are moved into it just as in onClick.
            val imgCount = mCurrentAllOrignalPhotos.size
            val imgRotationList = IntArray(imgCount)
            for (i in 0 until imgCount) {
                val key = mCurrentAllOrignalPhotos[i]
                imgRotationList[i] = 0
                rotationDegrees[key]?.let {
                    imgRotationList[i] = it
                }
                rotationDegrees.remove(key)
            }
            intent.putExtra(PhotoViewFragment.SELECTED_IMAGE_DEGREES_ARRAY, imgRotationList)
            startActivityForResult(intent, PREVIEW_REQUEST_CODE)
        }
    }

    /**
     * Removes the path from all three selection structures before refreshing the counters.
     */
    override fun onAlbumDeselected(item: LocalAlbum) {
        selectedPaths.remove(item.data)
        rotationDegrees.remove(item.data)
        if ("video" == item.type) {
            videoAlbums.remove(item.data)
        }
        updatePreviewText()
    }

    /**
     * Clearing bucketName marks that no bucket is chosen; onResume relies on this, and the grid
     * skips loading while it is null.
     */
    fun resetToFolderTab() {
        switchTab(TAB_TAG_FOLDER_LIST)
        bucketName = null
        supportActionBar!!.title = getString(R.string.image_chooser_image)
    }

    /**
     * INVISIBLE keeps the spinner's space in the layout so the toolbar does not shift.
     */
    fun setSpinnerVisible(isvisiable: Boolean) {
        sortSpinner!!.visibility = if (isvisiable) View.VISIBLE else View.INVISIBLE
    }

    fun setTitle2(title: String) {
        supportActionBar!!.title = title
    }

    /**
     * Ignores unknown tags and also does nothing when the tag is already current or the host has
     * no current tag.
     */
    fun switchTab(tag: String) {
        if (TAB_TAGS.contains(tag)) {
            val currentTabTag = tabHost!!.currentTabTag
            if (currentTabTag != null && currentTabTag != tag) {
                tabHost!!.setCurrentTabByTag(tag)
            }
        }

    }

    /**
     * Fades an image in over 200 ms only the first time its URI finishes loading; displayedUris is
     * shared by all instances, is synchronized and only grows.
     */
    class AnimateFirstDisplayListener : SimpleImageLoadingListener() {

        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            if (loadedImage != null) {
                val imageView = view as ImageView?
                val isFirstDisplay = !displayedUris.contains(imageUri)
                if (isFirstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200)
                    if (imageUri != null) {
                        displayedUris.add(imageUri)
                    }
                }
            }
        }

        companion object {

            val displayedUris: MutableList<String> = Collections
                .synchronizedList(LinkedList())
        }
    }

    /**
     * Shows the media of the bucket or album named by the activity's bucketName and currentType,
     * loaded with loader id 1; rootView is kept and reused across view recreation.
     */
    class PhotoGridFragment : Fragment(), LoaderManager.LoaderCallbacks<ArrayList<LocalAlbum>> {
        private var rootView: View? = null
        private var gridView: GridView? = null
        private var adapter: AlbumAdapter? = null
        private var bucketName: String? = null
        private var type: Int = 0
        private var albums: ArrayList<LocalAlbum>? = null
        private var allowMultiChoose: Boolean = false

        /**
         * Only valid after onActivityCreated has created the adapter.
         */
        fun updateSelection(selectedList: ArrayList<String>) {
            adapter!!.updateSelection(selectedList)
        }

        fun setAllowMultiChoose(allowMultiChoose: Boolean) {
            this.allowMultiChoose = allowMultiChoose
        }

        /**
         * Builds the adapter once, passing the activity as both context and callback, then loads
         * or reloads depending on whether the activity's bucket differs from the one this fragment
         * last loaded.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG, "onActivityCreated() >>>$this")
            }

            super.onActivityCreated(savedInstanceState)
            if (adapter == null) {
                val activity = activity as ImageChooserActivity?
                adapter = AlbumAdapter(
                    activity,
                    displayOptions, displayListener, allowMultiChoose, activity
                )
                gridView!!.adapter = adapter

            }

            val activity = activity as ImageChooserActivity?
            val bucketName = activity!!.bucketName
            this.type = activity.currentType
            // Type 1 is the album holding all videos.
            if (type == 1) {
                // Videos never offer the original-size option; for image buckets the checkbox
                // appears only when showCheckBox is false.
                activity.originalCheckBox?.visibility = View.GONE
            } else if (!activity.showCheckBox) {
                activity.originalCheckBox?.visibility = View.VISIBLE
            }
            // The first bucket creates the loader; a different bucket destroys and recreates it so
            // onCreateLoader reads the new name and type; the same bucket keeps the loader and its
            // cached result.
            if (bucketName != null) {
                if (this.bucketName == null) {
                    this.bucketName = bucketName
                    if (DEBUG) {
                        Log.warn(ImageChooserActivity.TAG, "initLoader...")
                    }
                    loaderManager.initLoader(1, null, this)
                } else if (this.bucketName != bucketName) {
                    this.bucketName = bucketName
                    if (DEBUG) {
                        Log.warn(ImageChooserActivity.TAG, "restartLoader...")
                    }
                    loaderManager.destroyLoader(1)
                    loaderManager.initLoader(1, null, this)
                }
            }
        }

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<LocalAlbum>> {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onCreateLoader()")
            }
            // Loaders are only started after bucketName is set in onActivityCreated, so it is
            // non-null here.
            return MyAsyncLoader(activity!!, bucketName!!, type)
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The inflated view is created once and then reused, which keeps the grid and its
            // adapter across tab switches.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_image_chooser_images_grid, container, false)
                gridView = rootView!!.findViewById(android.R.id.list)
            }
            return rootView
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The kept view is detached from its old parent so it can be added again by the next
            // onCreateView.
            if (rootView != null) {
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
        }

        /**
         * Clears the grid so it holds no list from a loader that is gone.
         */
        override fun onLoaderReset(loader: Loader<ArrayList<LocalAlbum>>) {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onLoaderReset()")
            }
            albums = null
            adapter!!.setAlbums(ArrayList())
        }

        override fun onResume() {
            super.onResume()
            // Pauses image loading while the grid scrolls or flings and resumes it when the grid
            // stops.
            gridView!!.setOnScrollListener(
                PauseOnScrollListener(
                    ImageLoader.getInstance(),
                    true, true
                )
            )
        }

        override fun onLoadFinished(
            loader: Loader<ArrayList<LocalAlbum>>,
            data: ArrayList<LocalAlbum>
        ) {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onLoadFinished()")
            }
            albums = data
            adapter!!.setAlbums(albums!!)
        }

        /**
         * Loads one bucket's images, or all videos when the type is 1, and keeps the last
         * delivered list so a restart can deliver it again without querying.
         */
        class MyAsyncLoader(
            private val mContext: Context,
            private val mBucketName: String,
            private val mCurrentType: Int
        ) : AsyncTaskLoader<ArrayList<LocalAlbum>>(mContext) {

            private var cachedResult: ArrayList<LocalAlbum>? = null

            override fun deliverResult(data: ArrayList<LocalAlbum>?) {
                super.deliverResult(data)
                cachedResult = data
            }

            /**
             * Delivers the cached list when nothing has changed since the last load; the first
             * start, with no cache, always forces a background load.
             */
            override fun onStartLoading() {
                super.onStartLoading()
                if (cachedResult != null && !takeContentChanged()) {
                    deliverResult(cachedResult)
                } else {
                    forceLoad()
                }
            }

            /**
             * Needs the context to be ImageChooserActivity because each item's selected flag comes
             * from its isChoosed at load time.
             */
            override fun loadInBackground(): ArrayList<LocalAlbum>? {
                if (DEBUG) {
                    Log.warn(ImageChooserActivity.TAG + "#" + TAG, "loadInBackground")
                }
                val activity = mContext as ImageChooserActivity
                var cursor: Cursor? = null
                try {
                    // Videos are queried without a selection, newest first; images are restricted
                    // to the bucket whose display name equals mBucketName and sorted by DATE_TAKEN
                    // and then _ID, both descending.
                    cursor = if (mCurrentType == 1) {
                        activity.contentResolver.query(
                            videoUri,
                            videoProjection,
                            null,
                            null,
                            videoSortOrder
                        )
                    } else {
                        activity.contentResolver.query(
                            imageUri,
                            imageProjection,
                            bucketSelection,
                            arrayOf(mBucketName),
                            imageSortOrder
                        )
                    }
                    if (cursor == null) {
                        // A null cursor yields an empty grid instead of an error.
                        return ArrayList()
                    }

                    val images = ArrayList<LocalAlbum>()
                    var album: LocalAlbum? = null

                    // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body
                    // never runs.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        // toLocalAlbum reads columns 0 to 4 by position; the first five columns of
                        // both videoProjection and imageProjection are _ID, DATE_TAKEN,
                        // DATE_MODIFIED, DATA and BUCKET_ID in that order.
                        album = toLocalAlbum(cursor)
                        if (album != null) {
                            // The file path is the default thumbnail; only video items replace it
                            // below.
                            album.thumbnailPath = album.data
                            album.selected = activity.isChoosed(album.data)
                            if (DEBUG) {
                                Log.warn(
                                    ImageChooserActivity.TAG + "#" + TAG,
                                    "List image: " + album.data
                                )
                            }
                            if (mCurrentType == 1) {
                                album.type = "video"
                                album.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                                album.size = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))


                                // From Q on, the thumbnail is the video's content URI built from
                                // its id; before Q, the legacy thumbnails table is queried by
                                // video_id, and its DATA path is used when it is not empty.
                                if (Compatibility.isCompatible(Build.VERSION_CODES.Q)) {
                                    album.thumbnailUri =
                                        ContentUris.withAppendedId(videoUri, album.id).toString()
                                } else {
                                    val thumbCursor =
                                        context.applicationContext.contentResolver.query(
                                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null,
                                            "video_id=" + album.id, null, null
                                        )
                                    try {
                                        if (thumbCursor!!.moveToFirst()) {
                                            val videoPath: String = thumbCursor.getString(
                                                thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)
                                            )
                                            if (!TextUtils.isEmpty(videoPath)) {
                                                album.thumbnailPath = videoPath
                                            }
                                        }
                                    } finally {
                                        thumbCursor?.close()
                                    }
                                }
                            }
                            // Skip entries whose file no longer exists.
                            if (File(album.data).exists()) {
                                images.add(album)
                            }
                        }

                        cursor.moveToNext()
                    }

                    return images
                } catch (e: Exception) {
                    Log.logException(ImageChooserActivity.TAG, "MyAsyncLoader loadInBackground", e)
                } finally {
                    cursor?.close()
                }

                // Reached only after an exception, so a failed query shows an empty grid.
                return ArrayList()
            }
        }

        companion object {
            private val TAG = "PhotoGridFragment"
            private val DEBUG = false
        }
    }

    /**
     * Lists one row per image bucket, and optionally an all-videos row first, using loader id 0;
     * tapping a row hands the bucket to the activity and switches to the grid.
     */
    class PhotoFolderListFragment : ListFragment(),
        LoaderManager.LoaderCallbacks<ArrayList<LocalAlbumSet>> {
        private var albums: ArrayList<LocalAlbumSet>? = null
        private var adapter: AlbumSetAdapter? = null
        /**
         * True only while this instance has just created its adapter; onLoaderReset clears it.
         */
        private var shouldInitLoader: Boolean = false
        private var sortBy = tagAlbumOrder

        /**
         * Destroying before initLoader is required because initLoader alone would reuse the
         * existing loader and its old order; the list stays hidden until onLoadFinished shows it.
         */
        fun setSortBy(sortByStr: String) {
            this.sortBy = sortByStr

            loaderManager.destroyLoader(0)

            loaderManager.initLoader(0, null, this)

            setListShown(false)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onActivityCreated()")
            }
            if (adapter == null) {
                shouldInitLoader = true
                adapter = AlbumSetAdapter(activity, displayOptions, displayListener)
            }
            listAdapter = adapter
            setListShown(false)
            if (shouldInitLoader) {
                loaderManager.initLoader(0, null, this)
            }
            // Positions index albums, the same list handed to the adapter; bucketName and
            // currentType are set before switchTab so the grid reads them when the tab switch
            // brings it up.
            listView.setOnItemClickListener { _, _, position, _ ->
                val activity = activity as ImageChooserActivity?
                if (albums != null) {
                    val album = albums!![position]
                    activity!!.bucketName = album.name
                    activity.currentType = album.mediaType
                    activity.switchTab(TAB_TAG_PHOTO_GRID)
                    activity.setTitle2(album.name)
                    activity.setSpinnerVisible(false)
                }
            }
        }

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<LocalAlbumSet>> {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onCreateLoader()")
            }
            return MyAsyncLoader(activity!!, sortBy)
        }

        override fun onLoaderReset(loader: Loader<ArrayList<LocalAlbumSet>>) {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onLoaderReset()")
            }
            // Clearing the flag and the list leaves the adapter with no data until a new load
            // finishes.
            shouldInitLoader = false
            albums = null
            adapter!!.setAlbumSets(null)
        }

        override fun onResume() {
            super.onResume()
            listView.setOnScrollListener(
                PauseOnScrollListener(
                    ImageLoader.getInstance(),
                    true, true
                )
            )
        }

        override fun onLoadFinished(
            loader: Loader<ArrayList<LocalAlbumSet>>,
            data: ArrayList<LocalAlbumSet>
        ) {
            if (DEBUG) {
                Log.warn(ImageChooserActivity.TAG + "#" + TAG, "onLoadFinished()")
            }
            // Animates the list in only when the fragment is resumed; otherwise it appears without
            // animation.
            if (isResumed) {
                setListShown(true)
            } else {
                setListShownNoAnimation(true)
            }
            albums = data
            adapter!!.setAlbumSets(albums)
        }

        /**
         * Builds the bucket list in the given order, adding a cover for each bucket and, when
         * showVideo is set, an all-videos album at the front; its caching matches the grid
         * loader's.
         */
        class MyAsyncLoader(private val mContext: Context, private val sortBy: String) :
            AsyncTaskLoader<ArrayList<LocalAlbumSet>>(mContext) {
            private var cachedResult: ArrayList<LocalAlbumSet>? = null

            override fun deliverResult(data: ArrayList<LocalAlbumSet>?) {
                super.deliverResult(data)
                cachedResult = data
            }

            override fun onStartLoading() {
                super.onStartLoading()
                if (cachedResult != null && !takeContentChanged()) {
                    deliverResult(cachedResult)
                } else {
                    forceLoad()
                }
            }

            override fun loadInBackground(): ArrayList<LocalAlbumSet>? {
                if (DEBUG) {
                    Log.warn(ImageChooserActivity.TAG, "loadInBackground")
                }
                var cursor: Cursor? = null
                try {
                    val resolver = mContext.contentResolver
                    // With folderSelection this returns one row per bucket, holding its display
                    // name and the count of its images.
                    cursor = resolver.query(
                        imageUri, folderProjection, folderSelection,
                        null, sortBy
                    )

                    // Asks the provider for at most one row through the limit query parameter,
                    // since only each bucket's cover image is needed.
                    val thumbnailUri =
                        imageUri.buildUpon().appendQueryParameter("limit", "0,1").build()
                    val sets = ArrayList<LocalAlbumSet>()
                    if (cursor != null) {
                        cursor.moveToFirst()

                        while (!cursor.isAfterLast) {
                            val set = LocalAlbumSet()
                            // Both columns are looked up by the exact strings in folderProjection,
                            // so the count column is found under its COUNT expression.
                            set.name = cursor.getString(
                                cursor
                                    .getColumnIndex(folderProjection[0])
                            )
                            set.count = cursor.getInt(
                                cursor
                                    .getColumnIndex(folderProjection[1])
                            )
                            // The newest image of the bucket is used as its cover.
                            val firstCursor = resolver.query(
                                thumbnailUri, imageProjection,
                                bucketSelection, arrayOf(set.name), imageSortOrder
                            )
                            // A bucket whose cover query returns nothing keeps coverPath unset.
                            if (firstCursor != null && firstCursor.moveToFirst()) {
                                try {
                                    set.coverPath = firstCursor
                                        .getString(
                                            firstCursor
                                                .getColumnIndex(MediaStore.MediaColumns.DATA)
                                        )
                                } finally {
                                    firstCursor.close()
                                }
                            }
                            if (DEBUG) {
                                Log.warn(ImageChooserActivity.TAG, "Load album: " + set.name + " image count: " + set.count)
                                Log.warn(ImageChooserActivity.TAG, "firstLocalAlbumFilePath: " + set.coverPath)
                            }
                            sets.add(set)
                            cursor.moveToNext()
                        } // while
                    }

                    // Without videos the image buckets are the whole result.
                    if (!showVideo) {
                        return sets
                    }

                    // Closed here because the variable is reassigned just below, and the finally
                    // block closes only the last cursor it holds.
                    cursor?.close()
                    // The Images.Thumbnails constants in thumbnailProjection resolve to the _id
                    // and _data column names, which the video table also has, and the newest video
                    // comes first.
                    cursor = resolver.query(
                        videoUri, thumbnailProjection, null,
                        null, videoSortOrder
                    )

                    // No videos means no video album is added.
                    if (cursor == null || cursor.count <= 0) {
                        return sets
                    }
                    val set = LocalAlbumSet()
                    // Type 1 marks the album holding all videos.
                    set.mediaType = 1

                    // Its count is the number of video rows; its cover comes from the first,
                    // newest row.
                    set.count = cursor.count
                    set.name = context.getString(R.string.txt_all_video)
                    cursor.moveToFirst()
                    if (!cursor.isAfterLast) {
                        val id = cursor
                            .getLong(cursor.getColumnIndex(thumbnailProjection[0]))
                        // From Q on the cover is the video's content URI; before Q it is the
                        // legacy thumbnail path, or the video's own file path when there is no
                        // thumbnail row or its path is empty.
                        if (Compatibility.isCompatible(Build.VERSION_CODES.Q)) {
                            set.coverUri = ContentUris.withAppendedId(videoUri, id).toString()
                        } else {
                            val applicationContext = context.applicationContext
                            val thumbCursor = applicationContext.contentResolver.query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, "video_id=" + id, null, null
                            )
                            if (thumbCursor!!.moveToFirst()) {
                                val path =
                                    thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA))
                                if (!TextUtils.isEmpty(path)) {
                                    set.coverPath = path
                                } else {
                                    set.coverPath = cursor
                                        .getString(cursor.getColumnIndex(thumbnailProjection[1]))
                                }
                            } else {
                                set.coverPath =
                                    cursor.getString(cursor.getColumnIndex(thumbnailProjection[1]))
                            }
                            thumbCursor.close()
                        }
                    }
                    // Inserted at index 0 so the all-videos album always heads the list.
                    sets.add(0, set)
                    return sets
                } catch (e: Exception) {
                    Log.logException(ImageChooserActivity.TAG, "loadInBackground", e)
                } finally {
                    cursor?.close()
                }
                // Reached only after an exception, so a failed load shows an empty list.
                return ArrayList()
            }
        }

        companion object {

            private var TAG = "PhotoFolderListFragment"
            private val DEBUG = false
        }
    }


    /**
     * State shared by every instance: request codes, intent keys, tab tags, MediaStore queries and
     * image-loader settings.
     */
    companion object {

        private var TAG: String = "ImageChooserActivity"
        private var PREVIEW_REQUEST_CODE = 0x01
        @JvmField
        var PICK_REQUEST_CODE = 5
        @JvmField
        var KEY_MAX_COUNT = "bundle_key_choose_max_count"
        @JvmField
        var KEY_BUTTON_TEXT = "actionbar_button_text"
        @JvmField
        var KEY_MULTIPLE_CHOOSE = "multiple_choose"
        // Only scan image without processing.
        @JvmField
        var KEY_SCAN = "scan"

        /**
         * Key of the single path returned in scan-only mode.
         */
        @JvmField
        var KEY_PATH = "path"
        /**
         * Used when the launch intent has no KEY_MAX_COUNT.
         */
        @JvmField
        var DEFAULT_MAX_COUNT = 9
        private var TAB_TAG_FOLDER_LIST = "tab_tag_photo_folder_list"
        private var TAB_TAG_PHOTO_GRID = "tab_tag_photo_grid"
        /**
         * switchTab accepts only these tags.
         */
        private val TAB_TAGS = Arrays.asList(TAB_TAG_FOLDER_LIST, TAB_TAG_PHOTO_GRID)

        // Query Statement
        private val imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        /**
         * Index 0 is the bucket's display name and index 1 its count; the folder loader reads both
         * by these exact strings.
         */
        private val folderProjection = arrayOf(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "COUNT(" + MediaStore.Images.ImageColumns.BUCKET_ID + ")")
        /**
         * Placed inside the parentheses that wrap a selection, this string closes the condition
         * and appends a GROUP BY, so the query yields one row per group with the COUNT column of
         * folderProjection.
         */
        private var folderSelection = "1) GROUP BY (1"
        /**
         * An aggregate ordering that only makes sense together with the GROUP BY in
         * folderSelection: the bucket with the most recently modified image comes first.
         */
        private var tagAlbumOrder = "MAX(" + MediaStore.Images.ImageColumns.DATE_MODIFIED + ") DESC"
        private var folderSortOrder = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC"

        /**
         * The column order matters, because toLocalAlbum reads these columns by index.
         */
        private val imageProjection = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID)
        /**
         * Matches buckets by display name, so folders that share a display name load as one
         * bucket.
         */
        private var bucketSelection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?"
        /**
         * Newest first, with _ID breaking ties among items that share a DATE_TAKEN.
         */
        private var imageSortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC" + ", " + MediaStore.Images.ImageColumns._ID + " DESC"

        // Query Statement
        private val videoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val albumProjection = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "COUNT(" + MediaStore.Images.ImageColumns.BUCKET_ID + ")")
        /**
         * Uses Images column constants whose names, datetaken and _id, also exist in the video
         * table.
         */
        private var videoSortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC" + ", " + MediaStore.Images.ImageColumns._ID + " DESC"
        var thumbnailProjection = arrayOf(MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.DATA)
        /**
         * The first five columns mirror imageProjection for toLocalAlbum, and DURATION and SIZE
         * are read by name in the grid loader.
         */
        var videoProjection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME)
        private val thumbnailUri: Uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
        private val dataProjection = arrayOf(MediaStore.Images.ImageColumns.DATA)
        const val IMAGE_ID_SELECTION = MediaStore.Images.Thumbnails.IMAGE_ID + " = ?"

        /**
         * The same drawable serves for loading, empty and failed images; results are cached in
         * memory and on disk, EXIF orientation is applied, and images are scaled to the view size.
         */
        private val displayOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_photo_choose_loading).showImageForEmptyUri(R.drawable.ic_photo_choose_loading)
            .showImageOnFail(R.drawable.ic_photo_choose_loading).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY).build()

        /**
         * One listener shared by both fragments' adapters, so the first-display fade is tracked
         * across the whole screen.
         */
        private val displayListener = AnimateFirstDisplayListener()
        /**
         * Set in initData and read by the folder loader; as a companion field, every instance sees
         * the value written by the latest initData.
         */
        private var showVideo = false

        fun displayImage2(filePath: String, imageView: ImageView) {
            ImageLoader.getInstance().displayImage(
                "file://$filePath", imageView,
                displayOptions,
                displayListener
            )
        }

        /**
         * Convert current cursor to [LocalAlbum].
         */
        private fun toLocalAlbum(cursor: Cursor?): LocalAlbum? {
            // Reads columns by position from the current row, so the cursor must use
            // imageProjection or videoProjection order; a null cursor gives null.
            return if (cursor != null) {
                val album = LocalAlbum()
                album.id = cursor.getLong(0)
                album.dateTaken = cursor.getString(1)
                album.dateModified = cursor.getString(2)
                album.data = cursor.getString(3)
                album.bucketId = cursor.getString(4)
                album
            } else {
                null
            }
        }
    }

    /**
     * Does nothing with an empty selection; otherwise it returns the paths, swapping each rotated
     * one for its cached rotated copy, together with the compress flag and any video entries.
     */
    fun confirmSelection() {
        val selectedPathSize = selectedPaths.size
        if (selectedPathSize > 0) {

            val newPathList = ArrayList(selectedPaths)
            val imgCount = newPathList.size
            val rotations = IntArray(imgCount)

            for (i in 0 until imgCount) {
                val value = newPathList[i]

                // Every selected path has an entry here, seeded by onAlbumSelected or restored
                // after a preview.
                rotations[i] = rotationDegrees[value]!!

                if (rotations[i] != 0) {
                    newPathList[i] = PhotoViewAdapter.getCachedImagePath(this, value, rotations[i])
                }
            }
            val intent = Intent()
            val bundle = Bundle()
            // Compression is requested unless the original-size box is checked.
            intent.putExtra(PhotoViewFragment.IMAGE_NEED_COMPRESS, !originalCheckBox!!.isChecked)
            intent.putExtra(PhotoViewFragment.SELECTED_IMAGE_LIST, newPathList)
            if (videoAlbums.size > 0) {
                intent.putExtra("key_video_thumbnail", videoAlbums)
            }
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Called by the grid loader for each item it loads, to mark items that are already selected.
     */
    fun isChoosed(path: String): Boolean {
        return selectedPaths.contains(path)
    }

}
