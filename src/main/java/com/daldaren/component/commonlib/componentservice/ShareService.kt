/*
 * Declares an ARouter provider that adds no methods beyond those of IProvider.
 */
package com.daldaren.component.commonlib.componentservice

import com.alibaba.android.arouter.facade.template.IProvider

interface ShareService : IProvider{
}
