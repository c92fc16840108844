/*
 * Gson type token for deserialising an ArrayList of PagerDesc.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class H5ViewPagerInfoType:TypeToken<ArrayList<PagerDesc>>()
