package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

//进入聊天页面
class UserChat(
        var title: String? = null,
        var userName: String? = null
) : IGsonEntity
