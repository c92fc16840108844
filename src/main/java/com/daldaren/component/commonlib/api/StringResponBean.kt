package com.daldaren.component.commonlib.api

/**
 * 服务端返回的数据
 */

class StringResponBean : HttpResponBean<String>()
