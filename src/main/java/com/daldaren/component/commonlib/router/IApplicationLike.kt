/*
 * Lifecycle hooks for a module; Router calls attach when registering it and onStop when removing
 * it.
 */
package com.daldaren.component.commonlib.router

import android.content.Context

interface IApplicationLike{
        fun attach(context: Context)
        fun onStop()
    }
