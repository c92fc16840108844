/*
 * Hosts a PhotoViewFragment under a toolbar whose centre layout holds right-side buttons. The
 * activity can be opened through its ARouter path or one of the two static starters. onCreate adds
 * the fragment into R.id.root with the launching intent's extras as its arguments, so whatever a
 * starter puts in the intent is what the fragment receives. Back presses go to the fragment first,
 * and the activity handles one only when the fragment does not consume it.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.R

@Route(path = "/voipSdk/photoviewactivity")
class PhotoViewActivity : BasicToolBarAppComapctActivity() {

    /**
     * Set from the toolbar view in onCreateCenterToolBarView, and null until then;
     * rightImageButton follows the same rule.
     */
    var rightButton: Button? = null

    var rightImageButton: ImageButton? = null

    var fragment: PhotoViewFragment? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCenterToolBarLayoutId(): Int {
        return R.layout.toolbar_right_layout
    }

    override fun getTitleStringId(): Int {
        return R.string.title_null
    }

    /**
     * A true from the fragment means it handled the back press. Otherwise an exception from the
     * default handling is logged under tag rather than thrown.
     */
    override fun onBackPressed() {
        if (fragment != null && fragment!!.onBackPressed()) {
            return
        }
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            Log.logException(tag, "onBackPressed", e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = PhotoViewFragment()
        fragment!!.arguments = intent.extras
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.root, fragment!!).commit()
    }

    override fun onCreateCenterToolBarView(view: View) {
        super.onCreateCenterToolBarView(view)
        rightButton = view.findViewById(R.id.btn_right) as Button
        rightImageButton = view.findViewById(R.id.img_button_right) as ImageButton
    }

    companion object {

        private var tag = "PhotoViewActivity"

        // isPreviewing is accepted but not put into the intent.
        @JvmStatic
        @JvmOverloads
        fun startViewer(context: Context, folders: ArrayList<String>, currentFilePath: String, isPreviewing: Boolean = false) {
            val intent = Intent(context,
                    PhotoViewActivity::class.java)
            intent.putExtra("file_path", currentFilePath)
            intent.putExtra(PhotoViewFragment.IMAGE_FOLDER_LIST, folders)
            context.startActivity(intent)
        }

        /**
         * Both starters put the current path under file_path. This one passes file paths and
         * download urls as two separate lists, where startViewer passes a folder list instead.
         */
        @JvmStatic
        fun startViewerWithUrls(context: Context, filePaths: ArrayList<String>, urls: ArrayList<String>,
                                currentFilePath: String) {
            val intent = Intent(context,
                    PhotoViewActivity::class.java)
            intent.putExtra("file_path", currentFilePath)
            intent.putExtra(PhotoViewFragment.SELECTED_IMAGE_LIST, filePaths)
            intent.putExtra(PhotoViewFragment.DOWNLOAD_URL_LIST, urls)
            context.startActivity(intent)
        }
    }

}
