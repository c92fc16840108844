/*
 * Declares an ARouter provider for push registration and unregistration, badge clearing and
 * syncing.
 */
package com.daldaren.component.commonlib.componentservice

import com.alibaba.android.arouter.facade.template.IProvider

interface PushService : IProvider {
    fun register()

    fun unregister()

    fun clearBadge()

    fun syncPush()
}
