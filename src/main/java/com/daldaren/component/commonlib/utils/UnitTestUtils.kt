/*
 * Static helpers that prepare and reset shared application state around tests. They set the
 * application context, apply an IM configuration with debug on, switch a flag on Log through
 * reflection, check for a session token and create a SIP test account once. The account profile
 * lives in currentProfile, shared by all callers; ensureTestAccount fills it only while it is
 * null, and setProfile can replace or clear it. initApplicationContext should run before
 * ensureTestAccount, which reads MyApplication's context.
 */
package com.daldaren.component.commonlib.utils

import android.content.Context
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.crash.Reflection
import com.daldaren.component.commonlib.db.room.RoomAccountDateBase
import com.daldaren.component.commonlib.db.room.RoomCloudDatebase
import com.daldaren.component.commonlib.manager.IMConfiguration
import com.daldaren.component.commonlib.manager.IMPluginManager
import com.daldaren.component.commonlib.manager.SessionManager
import com.daldaren.component.commonlib.managerimpl.KVCrossProcessMmapMgr
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.wizards.SipAccountFiller

class UnitTestUtils {
    companion object {
        private var currentProfile: SipProfile? = null
        fun setProfile(profile: SipProfile?) {
            this.currentProfile = profile
        }

        fun getProfile(): SipProfile? {
            return currentProfile
        }

        fun initApplicationContext(applicationContext: Context) {
            MyApplication.getApplication().setContext(applicationContext)
        }

        fun setUpIm(applicationContext: Context) {
            val configuration = IMConfiguration.IMConfigBuilder(applicationContext).setDebug(true)
                .setAccountServer("server.example").build()
            IMPluginManager.getManager(applicationContext)
                .applyConfiguration(configuration)
            // Sets the field named useForUnitTest on Log to true by reflection, after the IM
            // configuration has been applied.
            Reflection.setFieldValue(Log::class.java, "useForUnitTest", true)
        }


        fun tearDown(applicationContext: Context) {
            println("tearDown")
            // getInstance is called to obtain each database object before its sInstance field is
            // set to null.
            Reflection.setFieldValue(RoomCloudDatebase.getInstance(applicationContext), "sInstance", null)
            Reflection.setFieldValue(RoomAccountDateBase.getInstance(applicationContext), "sInstance", null)
        }

        fun logTokenStatus() {
            // When no access token is cached, it calls requestToken and prints the result;
            // otherwise it only reports that a token exists.
            if (SessionManager.getSharedInstance().getAccessToken().isNullOrEmpty()) {
                println("syncRefreshToken:" + SessionManager.getSharedInstance().requestToken())
            } else {
                println("token has been store")
            }

        }

        fun ensureTestAccount() {

            val username = "testuser@account.example"
            // Only the MD5 hex digest of the password is handed to the account filler.
            val password = MD5.md5Hex("TEST_PASSWORD")
            if (currentProfile == null) {
                currentProfile = SipAccountFiller(
                    CustomDistribution.getSipDomain(),
                    username, password
                ).fillProfile(SipProfile())
                // Saves the filled profile's username and its data field under fixed keys; the
                // null check covers fillProfile returning null.
                if (currentProfile != null) {
                    KVCrossProcessMmapMgr.getInstance(MyApplication.getApplication().context).setStringBlock("key_username", currentProfile!!.username)
                    KVCrossProcessMmapMgr.getInstance(MyApplication.getApplication().context).setStringBlock("key_password",currentProfile!!.data)
                }
            } else {
                println("use exist account")
            }
        }
    }
}
