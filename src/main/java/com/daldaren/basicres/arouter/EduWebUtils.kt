/*
 * Opens the in-app web page screen through ARouter's "/voipSdk/eduwebactivity" route, passing its
 * settings as Bundle extras such as key_url, key_title and needToolbar. The start* helpers build
 * or fill the Bundle and pass it to launchEduWeb. Each launch* method sets "grant" to true on the
 * given Bundle before routing. The screen can be started plainly, for a result from an Activity,
 * or for a result from a Fragment.
 */
package com.daldaren.basicres.arouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object EduWebUtils {

    @JvmStatic
    fun startWeb(context: Context, url: String) {
        val bundle = Bundle()
        bundle.putString("key_url", url)
        startWebWithExtras(context, bundle)
    }

    @JvmStatic
    fun startWebWithToolbar(context: Context, url: String, needToolbar: Boolean) {
        val bundle = Bundle()
        bundle.putString("key_url", url)
        bundle.putBoolean("needToolbar", needToolbar)
        startWebWithExtras(context, bundle)
    }

    @JvmStatic
    fun startWebWithTitle(context: Context, url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("key_url", url)
        bundle.putString("key_title", title)
        startWebWithExtras(context, bundle)
    }

    /**
     * Writes key_url into the caller's own Bundle, so the caller sees the change and any earlier
     * key_url value is replaced.
     */
    @JvmStatic
    fun startWebWithBundle(context: Context, url: String, bundle: Bundle) {
        bundle.putString("key_url", url)
        startWebWithExtras(context, bundle)
    }

    /**
     * The context argument is not passed on, because launchEduWeb routes without one.
     */
    @JvmStatic
    fun startWebWithExtras(context: Context, bundle: Bundle) {
        launchEduWeb(bundle)
    }

    @JvmStatic
    fun launchEduWeb(bundle: Bundle) {
        bundle.putBoolean(
            "grant",
            true
        )

        val postcard: Postcard = ARouter.getInstance().build("/voipSdk/eduwebactivity")
        postcard.with(bundle)
        postcard.navigation()
    }

    /**
     * Passing the Activity and request code makes ARouter start the screen for a result. The
     * result returns to that Activity's onActivityResult with this requestCode.
     */
    @JvmStatic
    fun launchEduWebForResult(context: Activity, bundle: Bundle, requestCode: Int) {
        bundle.putBoolean("grant", true)

        val postcard: Postcard = ARouter.getInstance().build("/voipSdk/eduwebactivity")
        postcard.with(bundle)
        postcard.navigation(context, requestCode)
    }

    @JvmStatic
    fun launchEduWebFromFragment(fragment: Fragment, bundle: Bundle, requestCode: Int) {
        bundle.putBoolean("grant", true)

        val postcard: Postcard = ARouter.getInstance().build("/voipSdk/eduwebactivity")
        postcard.with(bundle)

        // Resolve the route so the destination class is known for a fragment-started intent
        LogisticsCenter.completion(postcard)

        // The Intent is built by hand so that the fragment, not its host activity, receives the
        // result. The fragment must be attached, since its activity supplies the Context.
        val intent = Intent(fragment.activity, postcard.destination)
        intent.putExtras(postcard.extras)

        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * With the defaults, a caller that passes only url and title gets both the toolbar and the
     * menu.
     */
    @JvmStatic
    fun launchEduWebWithMenu(
        url: String,
        title: String,
        isNeedToolbar: Boolean = true,
        needMenu: Boolean = true
    ) {
        val bundle = Bundle()
        bundle.putString("key_url", url)
        bundle.putString("key_title", title)
        bundle.putBoolean("needToolbar", isNeedToolbar)
        bundle.putBoolean("key_menu", needMenu)
        launchEduWeb(bundle)
    }
}
