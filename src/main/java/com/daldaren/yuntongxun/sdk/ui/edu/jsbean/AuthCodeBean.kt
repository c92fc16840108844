package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.api.HttpResponBean

// {"data":"AUTH_CODE_PLACEHOLDER", "msg":"", "code":0}
class AuthCodeBean : HttpResponBean<String>()
