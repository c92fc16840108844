/*
 * Hosts a Flutter Boost page whose text ignores the system font size by forcing fontScale to 1.
 * When Compatibility.isCompatible(M) holds, attachBaseContext builds a new configuration context.
 * Otherwise getResources rewrites the configuration of the returned resources on every call.
 * onCreate then colors the status bar from the current skin.
 */
package com.caldavex.ui.prefs.user

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager
import com.daldaren.component.commonlib.skinlibrary.statusbar.StatusBarCompat
import com.daldaren.component.commonlib.utils.Compatibility

class FontSettingFlutterActivity : BoostFlutterActivity() {
    companion object {
        @JvmStatic
        fun newEngineIntentBuilder(): BoostFlutterActivity.NewEngineIntentBuilder {
            // Builds launch intents that open this activity on a newly created Flutter engine.
            return BoostFlutterActivity.NewEngineIntentBuilder(FontSettingFlutterActivity::class.java)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        var newBase = newBase
        if (Compatibility.isCompatible(Build.VERSION_CODES.M)) {
            val res = newBase.resources
            val config = res.configuration
            // Mutates the configuration object taken from the incoming resources, then derives the
            // context that is actually attached from it.
            config.fontScale = 1f
            newBase = newBase.createConfigurationContext(config)
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun getResources(): Resources? {
        val res = super.getResources()
        if (!Compatibility.isCompatible(Build.VERSION_CODES.M)) {
            val config = res?.configuration
            config?.fontScale = 1f
            // Runs on every getResources call, so any configuration change that restores the
            // system font scale is overwritten again before the resources are returned.
            res!!.updateConfiguration(config, res.displayMetrics)
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loader: SkinManager = SkinManager.getInstance()
        StatusBarCompat.setStatusBarColor(this,loader.getStatusBarColor())
    }
}
