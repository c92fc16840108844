/*
 * Shows a full-screen pager of image and video paths passed in through intent extras, one page per
 * entry, displaying local files directly and downloading missing ones into the expected local
 * path. readIntent fills urls, bodyList, originalUrls and currentItemPosition, and the adapter,
 * the menu and the send actions all index these lists by the same position, so they must stay
 * aligned. The page-change listener keeps currentItemPosition in step with the pager, and that
 * field drives the counter, the menu-icon visibility, video pausing and which entry the popup
 * actions use. The popup menu is rebuilt on every open, and saving copies from the image cache or
 * local path, or downloads, before publishing the result to the gallery.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.daldaren.basicres.qrscan.QrScanManager
import com.daldaren.basicres.utils.CircleImageHelper
import com.daldaren.basicres.utils.ContactSelectUtils
import com.daldaren.basicres.widgets.BigImageView.BigImageView
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayContainerView
import com.daldaren.basicres.widgets.viewpagerindicator.CirclePageIndicator
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.FileMessageEntity
import com.daldaren.component.commonlib.api.VideoMessage
import com.daldaren.component.commonlib.app.BasicAppComapctActivity
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.http.TransferListener
import com.daldaren.component.commonlib.ktextendfunction.getImageList
import com.daldaren.component.commonlib.ktextendfunction.setImageList
import com.daldaren.component.commonlib.sipapi.MessageEntity
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.Compatibility
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.component.commonlib.utils.Utils
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups
import com.daldaren.yuntongxun.sdk.utils.ResourceUtils
import com.nostra13.universalimageloader.core.ImageLoader

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

@Route(path = "/voipSdk/previewphotosactivity")
class PreviewPhotosActivity : BasicAppComapctActivity() , QrScanManager.DecodeImageListener{

    /**
     * Index of the page that the menu, counter and send actions apply to; it comes from the
     * intent, is shifted by readIntent, then follows onPageSelected.
     */
    private var currentItemPosition = 0

    /**
     * Page count after readIntent has dropped ".mtdat" entries; it is the counter's denominator
     * and decides between the dot indicator and the text counter.
     */
    var itemCount : Int = 0

    /**
     * Local paths or http URLs, one per page; isVideo classifies each entry by its suffix alone.
     */
    var urls: ArrayList<String>? = null

    /**
     * Per-position sources used when the local file is missing: parsed as VideoMessage JSON for
     * videos, and passed to loadImage as the source for images.
     */
    var originalUrls : ArrayList<String>? = null

    /**
     * Message bodies aligned with urls; they feed the forward action and the video thumbnail
     * lookup, and their presence is what adds the forward item.
     */
    private var bodyList: ArrayList<String>? = null

    lateinit var pager: HackyViewPager

    /**
     * Used only when there are between 2 and 9 pages.
     */
    lateinit var indicator : CirclePageIndicator

    /**
     * Visible only when there are more than 9 pages; otherwise onCreate hides it.
     */
    lateinit var counterView : TextView

    var menuIcon: ImageView? = null

    /**
     * Anchored to menuIcon and created in setupPopupMenu, so showMoreMenu must not run before
     * onCreate has finished.
     */
    lateinit var popupMenu: PopupMenu

    private var adapter: PreviewPhotoAdapter? = null


    /**
     * Attached to every image page, so tapping a picture closes the preview.
     */
    var photoClickListener: View.OnClickListener = View.OnClickListener {
        finish()
    }

    /**
     * Hides the icon first, then shows it only when the current entry is not a video, so an empty
     * list or a video page leaves it hidden.
     */
    private fun refreshMenuIcon() {
        menuIcon?.visibility = View.GONE
        if (urls != null && urls!!.size > 0){
            val url = urls!![currentItemPosition]
            if (!isVideo(url)){
                menuIcon?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clearing first keeps items from piling up, because the same PopupMenu is refilled each time
     * it opens; 1003 is the forward item handled in setupPopupMenu.
     */
    private fun populateMenu() {
        val menu: Menu = popupMenu.menu
        menu.clear()

        menuInflater.inflate(R.menu.preview_photo_menu, menu)

        if (bodyList != null && bodyList!!.size > 0) {
            menu.add(0, 1003, 0, R.string.txt_forward_to_friend)
        }

        // Add extra menu item by the scanning result of url image.
        addExtraMenuItems(menu)
    }

    /**
     * Only the save branch returns true; the QR (1001) and forward (1003) branches act and then
     * fall through to false.
     */
    private fun setupPopupMenu() {
        popupMenu = PopupMenu(this, menuIcon)
        popupMenu!!.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.preview_photo_save_to_phone) {
                saveImage(urls!![currentItemPosition])
                return@setOnMenuItemClickListener true
            }
            if (menuItem.itemId == 1001) {
                val text = QrScanManager.getInstance().resultText
                if (!TextUtils.isEmpty(text)) {
                    // Opens the text that QrScanManager holds from its last decode, so this only
                    // works after onImageDecoded has offered item 1001.
                    QrScanManager.openResult(this, text!!)
                }
            }
            if (menuItem.itemId == 1003) {
                // The request value 1400 matches the branch in onActivityResult that passes the
                // picked contacts to onContactsPicked.
                val selectInfo = ContactSelectUtils.getInstance().newNamedSelectInfo(
                    1400,
                    3,
                    "image/jpeg",
                    bodyList!![currentItemPosition],
                    urls!![currentItemPosition]
                )
                PickContactsOrGroups.startWithInfo(this, selectInfo)
            }
            false
        }
    }

    /**
     * Removing entries shifts the start position. For example, urls [a.jpg, b.mtdat, c.mp4] with
     * start 2: b is removed at index 1, 1 < 2 so the start becomes 1, and c is still the page
     * shown. itemCount becomes 2. A start past the end is clamped to itemCount - 1, which is -1
     * for an empty list.
     */
    private fun readIntent() {
        val intent = intent

        originalUrls = intent.getStringArrayListExtra(originalUrlsKey)

        urls = intent.getImageList(this)
        bodyList = intent.getStringArrayListExtra(bodyListKey)
        // A missing extra becomes an empty list, so later code can dereference urls with !!.
        if (urls == null) {
            urls = ArrayList()
        }
        currentItemPosition = intent.getIntExtra(currentPositionKey, 0)
        var index = 0
        val iter = urls!!.iterator()
        while (iter.hasNext()) {
            val url = iter.next()
            // Entries ending in ".mtdat" are dropped so they never get a page. The matching
            // bodyList entry and the start position are kept in step; originalUrls has no entry
            // for such rows.
            if (url != null && url.endsWith(".mtdat")) {
                iter.remove()
                if (bodyList != null && bodyList!!.size > index) bodyList!!.removeAt(index)
                if (index < currentItemPosition) currentItemPosition--
            } else {
                index++
            }
        }
        itemCount = urls!!.size
        if (currentItemPosition >= itemCount) {
            currentItemPosition = itemCount - 1
        }
    }

    /**
     * Bounds are checked first because currentItemPosition can be -1 or past the end. The pause
     * goes through adapter.currentView's tag, which instantiateItem sets to the
     * SightVideoDisplayContainerView for video pages.
     */
    private fun pauseCurrentVideo() {
        if (urls == null || urls!!.size <= currentItemPosition
            || currentItemPosition < 0
        ) {
            return
        }
        val url = urls!![currentItemPosition]
        if (isVideo(url)) {
            val view = adapter!!.currentView!!.tag
            if (view != null && view is SightVideoDisplayContainerView) {
                view.pause()
            }
        }
    }

    private fun updateCounter() {
        // Shows a 1-based position; for example, position 0 of 12 pages reads "1/12".
        counterView.text = "${currentItemPosition +1}/${itemCount}"
    }

    /**
     * One listener is shared by both wiring paths in onCreate: it is attached to the indicator for
     * 2 to 9 pages, or to the pager directly for more than 9.
     */
    var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            currentItemPosition = position

            // Resets the zoom of whatever page the adapter last reported as primary through
            // setPrimaryItem, if it holds a BigImageView.
            val view: View = adapter!!.currentView ?: return

            val tag: Any? = view.tag

            if (tag is BigImageView) {
                tag.resetView()
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // The counter is updated only once scrolling settles. Dragging pauses the video of the
        // page being left, since currentItemPosition still points to it at that moment. The menu
        // icon is rechecked on every state change.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateCounter()
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING){
                pauseCurrentVideo()
            }
            refreshMenuIcon()
        }

    }

    fun showMoreMenu(){
        populateMenu()
        popupMenu.show()
    }

    /**
     * Adds a scale-out animation that pairs with the scale-up launch in start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.img_scale)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // pickRequestCode shares the current URL as plain text, while 1400 forwards the current
        // entry as an image message. Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == pickRequestCode) {
                val contacts = PickContactsOrGroups.parseSelectedKeysFromIntent(data)
                val body = urls!![currentItemPosition]
                shareToContacts(body, contacts)
            }
            else if (requestCode == 1400) {
                val contacts = PickContactsOrGroups.parseSelectedKeysFromIntent(data)
                onContactsPicked(contacts)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * readIntent must run before the adapter is built, because the adapter takes urls. With 0 or 1
     * page, no page listener is attached and the counter stays hidden. setupPopupMenu comes after
     * menuIcon is found, because the icon is the popup's anchor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_preview_photo)
        readIntent()
        indicator = findViewById(R.id.indicator)
        counterView = findViewById(R.id.counter)
        menuIcon = findViewById(R.id.menu_icon)

        pager = findViewById(R.id.pager)
        adapter = PreviewPhotoAdapter(this, urls)
        pager.adapter = adapter
        if (itemCount <= 9){
            if (itemCount > 1) {
                indicator.setViewPager(pager)
                indicator.setCurrentItem(currentItemPosition)
                indicator.setOnPageChangeListener(pageChangeListener)
            }
            counterView.visibility = View.GONE
        } else {
            pager.currentItem = currentItemPosition
            pager.setOnPageChangeListener(pageChangeListener)
        }
        // Registers for QR decode callbacks; onDestroy unregisters.
        QrScanManager.getInstance().setDecodeImageListener(this)

        updateCounter()

        refreshMenuIcon()

        setupPopupMenu()
        // The click target is looked up by name through ResourceUtils rather than through R.id.
        findViewById<View>(ResourceUtils.getViewId(this, "menu_icon")).setOnClickListener {
            showMoreMenu()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Clears the listener so QrScanManager no longer calls back into this activity.
        QrScanManager.getInstance().setDecodeImageListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the visible video whenever the activity leaves the foreground.
        pauseCurrentVideo()
    }

    /**
     * Builds each page on demand. It records the primary page in currentView, and videoStarted
     * makes sure only one video, the one at the starting position, is marked to play
     * automatically.
     */
    inner class PreviewPhotoAdapter(private val context: Context, private val urls: List<String>?) : PagerAdapter() {

        private val inflater: LayoutInflater
        private var videoStarted = false
        private val screenArea : Int

        var currentView: View? = null
            private set

        init {
            val screenSize = Utils.getScreenSize()
            screenArea = screenSize.first * screenSize.second

            inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }


        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the root view that instantiateItem added and returned as the page key.
            container.removeView(obj as ViewGroup)
        }

        override fun getCount(): Int {
            return urls?.size ?: 0
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view === obj
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // Keeps track of the visible page for pauseCurrentVideo and onPageSelected.
            currentView = obj as View?
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = inflater.inflate(R.layout.item_preview_photo, container, false) as ViewGroup
            container.addView(itemView)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
            try {
                val url = urls!![position]
                if (isVideo(url)) {
                    val videoContainer = SightVideoDisplayContainerView(container.context)
                    // Autoplay applies only to the initially selected page, and only once, because
                    // later rebuilds of that page see videoStarted set.
                    if (currentItemPosition == position && !videoStarted) {
                        videoContainer.markPendingPlayStart()
                        videoStarted = true
                    }

                    var thumbFile: String? = null

                    // For videos outside the local video folder, the thumbnail path is taken from
                    // the "thumb" field of the matching body's VideoMessage JSON.
                    if (!url.startsWith(CustomDistribution.getVideoFolder())) {
                        if (bodyList != null) {
                            val body = bodyList?.get(position)
                            val videoMessage = JsonHelper.fromJson(body, VideoMessage::class.java)
                            if (videoMessage != null) {
                                thumbFile = videoMessage.thumb
                            }
                        }
                    }
                    if (TextUtils.isEmpty(thumbFile)) {
                        // Falls back to the video path with everything from its last dot
                        // replaced, e.g. "/v/abc.mp4" becomes "/v/abc.mtdat". isVideo guarantees a
                        // dot exists, so lastIndexOf never returns -1 here.
                        thumbFile = url.substring(0, url.lastIndexOf(".")) + ".mtdat"
                    }
                    // Shows an existing thumbnail right away, before checking for the video file
                    // itself.
                    if (File(thumbFile).exists()) {
                        videoContainer.setThumbnailPath(thumbFile)
                        videoContainer.setDataSource(url)
                        progressBar.visibility = View.GONE
                    }
                    val videoFile = File(url)
                    // A local video is complete, so progress is shown as 100.
                    if (videoFile.exists()) {
                        videoContainer.setDataSource(url)
                        videoContainer.releaseDisplay()
                        progressBar.visibility = View.GONE
                        videoContainer.setDownloadProgress(100)
                    } else if (originalUrls != null) {
                        if (originalUrls!!.size > position) {
                            val videoMessage = JsonHelper.fromJson(
                                originalUrls!![position], VideoMessage::class.java
                            )
                            if (videoMessage != null) {
                                val finalThumbFile = thumbFile
                                // Fetches the thumbnail only when it is missing and no transfer
                                // record exists for the video.
                                if (!File(finalThumbFile).exists()) {
                                    if (!FileTransfer.getInstance().hasProgressRecord(videoMessage.video)) {

                                        FileTransfer.getInstance().downloadToPath(videoMessage.thumb, finalThumbFile!!, object :
                                            ProcessNotifyInterface {
                                            override fun onSuccess(content: String) {
                                                videoContainer.setThumbnailPath(finalThumbFile)
                                                videoContainer.setDataSource(url)
                                                videoContainer.releaseDisplay()
                                                progressBar.visibility = View.GONE
                                            }
                                            override fun onComplete(statusCode: Int, errorMsg: String?) {}

                                            override fun onFailure(statusCode: Int) {}
                                        }, null)
                                    }
                                }
                                // If a transfer record for the video exists, no second download
                                // starts; a tap only shows the "downloading" notice.
                                if (FileTransfer.getInstance().hasProgressRecord(videoMessage.video)) {
                                    videoContainer.setDataSource(url)
                                    videoContainer.setDownloadProgress(100)
                                    videoContainer.setOnClickListener { ToastHelper.showToastById(context, R.string.video_is_downing) }
                                } else {
                                    // Downloads the video into the url path and reports progress
                                    // to the container. On success, the thumbnail is attached only
                                    // if that file exists by then.
                                    FileTransfer.getInstance().downloadToPath(videoMessage.video, url, object :
                                        ProcessNotifyInterface {
                                        override fun onSuccess(content: String) {
                                            var thumbImage: String? = null
                                            if (File(finalThumbFile).exists()) {
                                                thumbImage = finalThumbFile
                                            }
                                            videoContainer.setThumbnailPath(thumbImage)
                                            videoContainer.setDataSource(url)
                                            videoContainer.releaseDisplay()
                                            progressBar.visibility = View.GONE
                                        }

                                        override fun onComplete(statusCode: Int, errorMsg: String?) {}

                                        override fun onFailure(statusCode: Int) {}
                                    }, object : TransferListener {
                                        override fun onTransferProgress(filePath: String?, progress: Int, total: Long) {
                                            videoContainer.setDownloadProgress(progress)
                                        }
                                    })
                                }
                            }
                        }
                    }
                    // Inserting at index 0 puts the video beneath the layout's other children,
                    // such as the progress bar.
                    itemView.addView(videoContainer, 0,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    itemView.tag = videoContainer
                }
                else {
                    val imageView = BigImageView(context)

                    // Remote images are cached as the image cache folder + MD5(url) + ".jdat", the
                    // same name that saveImage looks for first. They are loaded into that path
                    // when it is missing.
                    if (url.startsWith("http")) {
                        val cachedPath = CustomDistribution.getImageCacheFolder() + File.separator +
                                MD5.digestString(url) + ".jdat"
                        if (!File(cachedPath).exists()) {
                            loadImage(url, progressBar, imageView, cachedPath)
                        } else {
                            showBigImage(progressBar, imageView, cachedPath, null)
                        }

                    }
                    else if (!File(url).exists()) {
                        // The local file is absent, so the matching originalUrls entry is given to
                        // loadImage as the source, together with this local path.
                        if (originalUrls != null && originalUrls!!.size > position) {
                            val body = originalUrls!![position]
                            loadImage(body, progressBar, imageView, url)
                        }
                        Log.info(TAG, "NOT exists")
                    }
                    else {
                        // Passes the local file together with the path from
                        // HttpMessageUtils.toThumbnailPath for it.
                        val low = HttpMessageUtils.toThumbnailPath(url)
                        showBigImage(progressBar, imageView, url, low)
                    }
                    // A width and height of -1 are MATCH_PARENT.
                    itemView.addView(imageView, -1, -1)
                    itemView.tag = imageView
                    imageView.setOnClickListener(photoClickListener)
                }
            } catch (e: OutOfMemoryError) {
                ToastHelper.showToast(
                    container.context,
                    this@PreviewPhotosActivity.getString(R.string.internal_storage_not_enough), Toast.LENGTH_LONG
                )
                Log.verbose(TAG, "getView OutOfMemoryError")
            }

            return itemView
        }

        /**
         * GIFs are decoded synchronously through ImageLoader from a file URI, while other types go
         * to BigImageView.loadImage. When decodeImageOptions returns null, nothing is shown and
         * the progress bar stays visible.
         */
        private fun showBigImage(
            progressBar: ProgressBar,
            imageView: BigImageView,
            url: String,
            low: String?
        ) {
            val option = HttpMessageUtils.decodeImageOptions(url)
            if (option != null) {
                if ("image/gif" == option.outMimeType) {
                    imageView.setImage(
                        ImageLoader.getInstance().loadImageSync(Uri.fromFile(File(url)).toString())
                    )
                } else {
                    imageView.loadImage(url, low)
                }
                progressBar.visibility = View.GONE
            }
        }

        /**
         * The callback hides the progress bar whether or not loading failed; isError is not
         * checked.
         */
        private fun loadImage(
            body: String,
            progressBar: ProgressBar?,
            imageView: BigImageView,
            low: String?
        ) {
            CircleImageHelper.displayBigImage(
                context, imageView, body, -1, low
            ) { id, url, baseImageView, isError ->
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Only ".mdat" and ".mp4" count as video, so a ".mtdat" thumbnail is not treated as one.
     */
    private fun isVideo(url: String?): Boolean {
        return url != null && (url.endsWith(".mdat") ||
                url.endsWith(".mp4"))
    }

    /**
     * Tries three sources in order. For images, it first copies the cached ".jdat" file. Next, it
     * copies a non-http path directly. Otherwise, it downloads in the background. Each success
     * shows a toast and publishes the saved file through saveImageToAlbum.
     */
    private fun saveImage(url: String) {
        FileUtils.checkDirs(this)
        if (TextUtils.isEmpty(url)) {
            return
        }
        val extension = FileUtils.getExtension(url)
        val hash = if (!TextUtils.isEmpty(url)) MD5.digestString(url) else ""
        // The name is the MD5 of the URL; ".mp4" is used only when FileUtils.getExtension yields
        // ".mdat", and ".jpg" is used otherwise.
        val fileName = hash + if (".mdat" == extension) ".mp4" else ".jpg"
        val type = if (isVideo(url)) {
            CustomDistribution.getVideoFolder()
        } else {
            CustomDistribution.IMAGE_SAVE_FOLDER
        }
        val finalName = type + File.separator + fileName
        FileUtils.createDir(type)
        var isSucessed = false
        if (!isVideo(url)) {
            val cahcedDir = CustomDistribution.getImageCacheFolder()
            FileUtils.createDir(cahcedDir)
            val cachedFile = "$hash.jdat"
            val cachedPath = cahcedDir + File.separator + cachedFile
            // A cache hit that fails to copy falls through to the direct-copy or download paths.
            if (FileUtils.fileExists(cachedPath)) {
                isSucessed = FileUtils.copyFile(cachedPath, finalName)
                if (isSucessed) {
                    Log.warn(TAG, "copy cached file to $finalName")
                    ToastHelper.showToast(
                        this,
                        getString(R.string.save_file_succeed),
                        Toast.LENGTH_LONG
                    )
                    saveImageToAlbum(finalName)
                    return
                }
            }
        }
        if (!url.startsWith("http")) { // Server inner path.
            isSucessed = FileUtils.copyFile(url, finalName)
            if (isSucessed) {
                Log.warn(TAG, "file has been saved to $finalName")
                ToastHelper.showToast(this, getString(R.string.save_file_succeed), Toast.LENGTH_LONG)
                saveImageToAlbum(finalName)
            } else {
                ToastHelper.showToast(this, getString(R.string.save_file_failed), Toast.LENGTH_LONG)
            }
            return
        }
        val destDir = type
        // The background step returns the destination folder on success or null on failure, and
        // onReceived uses that value to choose the toast and decide whether to publish.
        AsyncTaskMgr.just(url)
            .map<String> { path ->
                Log.warn(TAG, "Download the file $path to $finalName")

                val filename = fileName
                val ret = FileTransfer.getInstance().downloadSync(
                    path, destDir, filename
                )
                if (ret) {
                    return@map destDir
                }
                null
            }.subscribeBound(this).subscribe(object : AsyncTaskMgr.ConsumerCallback<String>() {
                override fun onReceived(s: String?) {
                    ToastHelper.showToast(
                        this@PreviewPhotosActivity,
                        if (!TextUtils.isEmpty(s)) {
                            this@PreviewPhotosActivity.getString(R.string.save_file_succeed)
                        } else {
                            this@PreviewPhotosActivity.getString(R.string.save_file_failed)
                        },
                        Toast.LENGTH_SHORT
                    )
                    if (!TextUtils.isEmpty(s)) {
                        saveImageToAlbum(finalName)
                    }
                }
            })
    }

    /**
     * Lint is suppressed here because saveImageToGallery checks the SDK level itself.
     */
    @SuppressLint("NewApi")
    fun saveImageToAlbum(path: String) {
        saveImageToGallery(this, path)
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun saveImageToGallery(context: Context, path: String?): Boolean {
        var saveSuccess = true
        if (Compatibility.isCompatible(Build.VERSION_CODES.Q)) {
            val values = ContentValues()
            val insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val resolver = context.contentResolver
            val uri = resolver.insert(insertUri, values)
            var inputStream: BufferedInputStream? = null
            var outputStream: OutputStream? = null
            try {
                inputStream = BufferedInputStream(FileInputStream(path!!))
                if (uri != null) {
                    outputStream = resolver.openOutputStream(uri)
                }
                if (outputStream != null) {
                    val buff =
                        ByteArray(1024 * 4)
                    // read returns -1 at end of stream, which ends the loop; each chunk writes
                    // only the len bytes actually read.
                    var len: Int = inputStream.read(buff)
                    while (len != -1) {
                        outputStream.write(buff, 0, len)
                        len = inputStream.read(buff)
                    }
                    outputStream.flush()
                }
            } catch (e: IOException) {
                Log.logException(
                    TAG,
                    "saveImageWithAndroidQ", e
                )
                saveSuccess = false
            } finally {
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    Log.logException(
                        TAG,
                        "saveImageWithAndroidQ", e
                    )
                }
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    Log.logException(
                        TAG,
                        "saveImageWithAndroidQ", e
                    )
                }
            }
        } else {
            if (path != null) {
                val dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                val filePath = dir.path + File.separator + UUID.randomUUID() + ".jpg"
                saveSuccess = FileUtils.copyFile(path, filePath)
                MediaScannerConnection.scanFile(
                    MyApplication.getApplication().context, arrayOf(filePath), null
                ) { scannedPath, uri ->
                    Log.warn(TAG, "FILE: $scannedPath[uri=$uri]")
                    Log.warn(TAG, "onScanComplete()!")
                }
            } else {
                saveSuccess = false
            }

        }
        if (saveSuccess) {
            FileUtils.handleSavedFile(path)
        }
        return saveSuccess
    }

    /**
     * Walks the recipients from last to first and broadcasts one plain-text message per recipient,
     * with body as its content. An empty body or an empty recipient list sends nothing.
     */
    private fun shareToContacts(body: String, numbers: Array<String>?) {
        if (TextUtils.isEmpty(body) || numbers == null || numbers.isEmpty()) {
            return
        }
        var i = numbers.size
        while (--i >= 0) {
            val recipient = numbers[i]
            HttpMessageUtils.sendMessageBroadcast(
                this,
                MessageEntity("text/plain", body, recipient)
            )
        }
    }

    /**
     * Sends the current entry's body and URL to each contact as an image/jpeg file message,
     * addressed through SipUri.getSipAddress. A single toast follows the whole batch, and a null
     * array does nothing.
     */
    fun onContactsPicked(contacts: Array<String>?) {
        contacts?.run {
            this.forEach {
                HttpMessageUtils.sendTextMessage(this@PreviewPhotosActivity,
                    FileMessageEntity("image/jpeg",
                        bodyList!![currentItemPosition], SipUri.getSipAddress(it),
                        0, urls!![currentItemPosition]))
            }
            ToastHelper.showToast(this@PreviewPhotosActivity, resources.getString(R.string.txt_has_send), Toast.LENGTH_SHORT)
        }

    }


    companion object {

        private val TAG = "PreviewPhotosActivity"
        const val imageListKey = "image_list"
        /**原图地址列表*/
        private val originalUrlsKey = "ORIGINALURLS"
        private val currentPositionKey = "CURRENT"
        private val bodyListKey = "body_list"

        /**
         * Request code whose result onActivityResult turns into shareToContacts.
         */
        val pickRequestCode = 1

        /**
         * The shorter overloads pass null for bodyList and originalUrls, then delegate to the full
         * version.
         */
        @JvmStatic
        fun start(
            context: Context, view: View?, urls: ArrayList<String>, current: Int
        ) {
            start(context, view, urls, null, current)
        }

        @JvmStatic
        fun start(
            context: Context,
            view: View?,
            urls: ArrayList<String>, bodyList: ArrayList<String>?, current: Int
        ) {
            start(context, view, null, urls, bodyList, current)
        }

        @JvmStatic
        fun start(
            context: Context,
            view: View?,
            originalUrls: ArrayList<String>?,
            urls: ArrayList<String>,
            bodyList: ArrayList<String>?,
            current: Int
        ) {
            // With an anchor view, the activity opens scaling up from the view's centre; finish
            // plays the matching scale-out.
            val intent = Intent(context, PreviewPhotosActivity::class.java)
            intent.putExtra(currentPositionKey, current)

            intent.setImageList(context, urls)
            intent.putStringArrayListExtra(originalUrlsKey, originalUrls)
            intent.putStringArrayListExtra(bodyListKey, bodyList)

            if (view != null) {
                val options = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, view.width / 2,
                    view.height / 2, 0, 0
                )
                ContextCompat.startActivity(context, intent, options.toBundle())
            } else {
                context.startActivity(intent)
            }
        }

    }


    /**
     * Called by QrScanManager with the menu that was passed to decodeImage; the 1001 item it adds
     * is handled in setupPopupMenu.
     */
    override fun onImageDecoded(menu: Menu, isQRCode: Boolean) {
        if (isQRCode) {
            menu.add(Menu.NONE, 1001, Menu.NONE, R.string.menu_identify_qr_code)
        }
    }

    /**
     * Only images are handed to the decoder, together with the menu being built, so videos never
     * get a QR item.
     */
    private fun addExtraMenuItems(menu: Menu) {
        val url = urls!![currentItemPosition]

        if (!isVideo(url)) {
            QrScanManager.getInstance().decodeImage(url, menu)
        }
    }
}
