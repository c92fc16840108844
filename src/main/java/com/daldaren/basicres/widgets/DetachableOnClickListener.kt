/*
 * Redeclares View.OnClickListener's onClick as the type that DetachableClickListener.create
 * accepts.
 */
package com.daldaren.basicres.widgets

import android.view.View

interface DetachableOnClickListener : View.OnClickListener {
    override fun onClick(v: View?)
}
