/*
 * Plain holder filled by PhoneContactHelper; each field stays null when no value is found.
 */
package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.net.Uri;

public class PhoneContactInfo {
    public Uri uri;
    public String name;
    public String number;
}
