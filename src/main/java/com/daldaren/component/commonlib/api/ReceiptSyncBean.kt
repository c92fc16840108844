/*
 * Holds a receipt ID and its content, both mutable, as an `IGsonEntity`.
 */
package com.daldaren.component.commonlib.api

import com.daldaren.component.commonlib.interfaces.IGsonEntity

class ReceiptSyncBean(
    var receipt_id: String,
    var receipt_content: String,
) : IGsonEntity
