/*
 * Matches phone numbers from the device's contacts against the server and lists the matches with
 * add or remove friend buttons. onCreate hides the search box and asks for READ_CONTACTS. Once the
 * permission is held, either at once or through PermissionCallbacks, it starts a search.
 * performSearch reads every local number with loadLocalPhoneNumbers, posts the numbers to the
 * server in batches of 99, and collects the usernames the server returns. onFilterPublished wraps
 * each username in a MatchedContact and shows the list. The button listener adds or removes a
 * friend according to EduContacts and refreshes the button on success; tapping a row opens that
 * user's info page.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.TextView
import com.daldaren.basicres.utils.ContactsPermission
import com.daldaren.basicres.widgets.WaitingDialogHandler
import com.daldaren.component.commonlib.db.room.entity.EduContacts
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.httprequest.Users
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.contacts.ContactsWrapper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.remote.friend.Friend
import com.daldaren.yuntongxun.sdk.remote.users.UsersExistsBatch
import com.daldaren.yuntongxun.sdk.remote.users.UsersExistsBatch.MatchedContact
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity
import kotlinx.coroutines.runBlocking
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class AddLocalContactsActivity : BasicSearchActivity<MatchedContact, AddLocalContactsAdapter>() {
    companion object {
        private var TAG = "AddLocalContactsActivity"
        /**
         * Only the contact id and the has-phone flag are read from each contact row.
         */
        private val contactProjection = arrayOf(
            ContactsContract.Data._ID,
            ContactsContract.Contacts.HAS_PHONE_NUMBER
        )
        private val phoneProjection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AddLocalContactsActivity::class.java))
        }

        /**
         * Returns the numbers of every contact that has a phone, in sort-key order. Keypad letters
         * become digits and separators are stripped, so "1-800-FLOWERS" becomes "18003569377". A
         * second query runs per contact, duplicates are kept, and the result is an empty list if
         * the contacts cursor is null.
         */
        fun loadLocalPhoneNumbers(context: Context): List<String> {
            val phoneList: MutableList<String> = ArrayList<String>()
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                contactProjection,
                null,
                null,
                ContactsWrapper.getInstance().getSortKeyColumn()
            )
            if (cursor != null) {
                val phoneNumberIndex =
                    cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                val contactIdIndex = cursor.getColumnIndex(ContactsContract.Data._ID)
                while (cursor.moveToNext()) {
                    // The flag comes back as a string and is parsed to an int; any value above
                    // zero means the contact has at least one phone row.
                    val hasPhoneNumber = Integer.parseInt(cursor.getString(phoneNumberIndex))
                    if (hasPhoneNumber > 0) {
                        //查询联系人在手机中的id
                        val contactId = cursor.getString(contactIdIndex)
                        //根据联系人id查询ContactsContract.CommonDataKinds类中的Phone类，并读取号普表中的所有电话号码
                        val phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            phoneProjection,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =?",
                            arrayOf<String?>(contactId),
                            null
                        )
                        if (phoneCursor != null) {
                            val phoneIndex = phoneCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                            while (phoneCursor.moveToNext()) {
                                //取到电话就添加到phone中
                                val normalizedPhone = PhoneNumberUtils.stripSeparators(
                                    PhoneNumberUtils.convertKeypadLettersToDigits(phoneCursor.getString(phoneIndex))
                                )
                                // stripSeparators can return null, and this guard keeps nulls out
                                // of the list.
                                if (normalizedPhone != null) {
                                    phoneList.add(normalizedPhone)
                                }
                            }
                            // Each per-contact cursor is closed inside the loop, so only one phone
                            // cursor is open at a time.
                            phoneCursor.close()
                        }
                    }
                }
                cursor.close()
            }

            return phoneList
        }
    }

    /**
     * Holds the usernames the server matched, as set in onFilterPublished, not the raw device
     * numbers.
     */
    var localPhoneNumbers: List<String>? = null
    /**
     * When false, performSearch returns an empty list without reading contacts, and
     * onFilterPublished ignores the result.
     */
    var searchEnabled = true

    /**
     * Toggles friendship for the tapped row: removeFriend if EduContacts already lists the number
     * as a friend, otherwise addFriend. The waiting dialog is shown before the request and
     * dismissed in onComplete. On success the button is refreshed, and a successful add also sends
     * a contact broadcast. The contact must be non-null.
     */
    var buttonClickListener: SearchResultWithIconActionAdapter.onButtonClickListener<MatchedContact> =
        object : SearchResultWithIconActionAdapter.onButtonClickListener<MatchedContact> {
            override fun onButtonClick(view: View?, contact: MatchedContact?) {
                val phoneNumber = contact!!.username
                val waitingDialog = WaitingDialogHandler(context)
                waitingDialog.show(R.string.join_prompt_sending_request)
                if (EduContacts.isMyFriend(context, phoneNumber)) {
                    Friend.removeFriend(context, phoneNumber, object : ProcessNotifyInterface {
                        override fun onSuccess(content: String) {
                            // The clicked view must be a TextView; updateFriendButton re-reads
                            // EduContacts to set the new label.
                            updateFriendButton(view as TextView, phoneNumber)
                        }

                        override fun onComplete(statusCode: Int, content: String?) {
                            Log.warn(
                                TAG,
                                "onComplete statusCode:" + statusCode + " content:" + content
                            )
                            waitingDialog.dismiss()
                        }

                        override fun onFailure(statusCode: Int) {}
                    })
                } else {
                    Friend.addFriend(
                        context, phoneNumber,
                        object : ProcessNotifyInterface {
                            override fun onSuccess(content: String) {
                                updateFriendButton(view as TextView, phoneNumber)
                                HttpMessageUtils.sendContactBroadcast(context, phoneNumber)
                            }

                            override fun onComplete(statusCode: Int, content: String?) {
                                Log.warn(
                                    TAG,
                                    "onComplete statusCode:" + statusCode + " content:" + content
                                )
                                waitingDialog.dismiss()
                            }

                            override fun onFailure(statusCode: Int) {}
                        })
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The search box is hidden because the search is driven by the contacts, not by typed
        // keywords.
        setSearchContainerVisible(false)
        requestContactsPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which calls PermissionCallbacks for grant or
        // denial.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, PermissionCallbacks())
    }

    fun requestContactsPermission() {
        if (!ContactsPermission.hasContactsPermission(this)) {
            // Uses request code 1002. If the permission is granted, onPermissionsGranted starts
            // the same search as the else branch.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_contacts), 1002, Manifest.permission.READ_CONTACTS)
        } else {
            // The keyword is only a label; performSearch passes it to super and otherwise ignores
            // it.
            startSearch("match contacts")
        }
    }

    override fun createAdapter(context: Context): AddLocalContactsAdapter {
        val adapter = AddLocalContactsAdapter(context, null)
        adapter.setButtonClickListener(buttonClickListener)
        return adapter
    }

    override fun getTitleStringId(): Int {
        return R.string.add_friends_from_local
    }

    override fun getHintStringId(): Int {
        return R.string.name
    }

    /**
     * runBlocking blocks the calling thread until every batch has been posted. For example, with
     * 250 numbers the batches are [0,99), [99,198) and [198,250), after which startIndex equals
     * 250 and the loop ends. A batch that fails or cannot be parsed is skipped, and the other
     * batches still count.
     */
    override fun performSearch(keywords: String): Any? {
        super.performSearch(keywords)
        var res: MutableList<String?> = ArrayList()
        runBlocking {
            // Leaving runBlocking early returns the still-empty res.
            if (!searchEnabled) return@runBlocking
            val phones = loadLocalPhoneNumbers(context)
            // With no local numbers, no request is sent and the result is empty.
            if (phones == null || phones.size <= 0) return@runBlocking
            val size = phones.size
            var startIndex = 0
            val step = 99
            var endIndex = if (step > size) size else step
            // match the local numbers against the server in batches
            do {
                val req = UsersExistsBatch.Request()
                // subList is a view of phones, not a copy, and is serialised straight into the
                // request.
                req.usernames = phones.subList(startIndex, endIndex)

                val httpRes = JsonHttpClient.getSharedInstance().request2(
                    Users.existsBatchPoint,
                    JsonHelper.toJson(req)
                )

                // startIndex moves forward before the response is checked, so a failed batch is
                // not retried.
                startIndex = endIndex
                if (httpRes != null && httpRes.isSuccessful) {
                    val body = UsersExistsBatch.parseResponse(httpRes.json)
                    if (body != null) {
                        val partialRes = body.usernames
                        if (partialRes != null) {
                            res.addAll(partialRes)
                        }
                    }
                }
                // The next end is startIndex + 99, clipped to size; the last batch may be shorter.
                if ((startIndex + step).also { endIndex = it } > size) {
                    endIndex = size
                }
            } while (startIndex < size)
        }
        return res
    }

    override fun onFilterPublished(keywords: String, result: Any) {
        super.onFilterPublished(keywords, result)
        if (searchEnabled) {
            // The cast relies on performSearch having returned the list of usernames.
            this.localPhoneNumbers = result as List<String>
            var res: MutableList<MatchedContact>? = null
            // An empty list leaves res null, so showResults receives null.
            if (localPhoneNumbers != null && localPhoneNumbers!!.size > 0) {
                res = ArrayList(localPhoneNumbers!!.size)
                for (phone in localPhoneNumbers!!) {
                    res.add(MatchedContact(context, phone))
                }
            }
            showResults(res)
        }
    }

    override fun onResultClick(view: View, contact: MatchedContact?) {
        super.onResultClick(view, contact)
        if (contact != null) {
            val phoneNumber = contact.username
            val intent = Intent(this, UserPersonalInfoActivity::class.java)
            // The phone number is passed under the extra key "contactPhoto".
            intent.putExtra("contactPhoto", phoneNumber)
            startActivity(intent)
        }
    }

    /**
     * On denial, the settings dialog appears only if a permission was permanently denied; the
     * other callbacks either start the search or do nothing.
     */
    inner class PermissionCallbacks : EasyPermissions.PermissionCallbacks {
        override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this@AddLocalContactsActivity, perms)) {
                AppSettingsDialog.Builder(this@AddLocalContactsActivity)
                    .setTitle(R.string.permission_need_contacts_title)
                    .setRationale(R.string.permission_need_contacts)
                    .build()
                    .show()
            }
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
        }

        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
            this@AddLocalContactsActivity.startSearch("match contacts")
        }
    }

    /**
     * Sets one of three states from EduContacts. A number that is not a person hides the button. A
     * current friend shows the "is friend" label and is disabled. Anyone else shows "add friend"
     * and is enabled.
     */
    fun updateFriendButton(button: TextView, phoneNumber: String) {
        if (EduContacts.isPerson(phoneNumber)) {
            button.visibility = View.VISIBLE
            if (EduContacts.isMyFriend(this, phoneNumber)) {
                button.setText(R.string.user_status_is_friend)
                button.isEnabled = false
            } else {
                button.isEnabled = true
                button.setText(R.string.user_action_add_friend)
            }
        } else {
            button.visibility = View.INVISIBLE
        }
    }

}
