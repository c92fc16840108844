/*
 * Callback pair that reports either a chosen Emojicon or a press of the backspace key.
 */
package com.daldaren.basicres.ui.circle.inter

import com.daldaren.basicres.emojicon.emoji.Emojicon

interface OnEmojiconInterface {
    /**
     * 选中表情
     * @param emojicon
     */
    fun onEmojiconClicked(emojicon: Emojicon)

    /**
     * 选中删除键
     */
    fun onEmojiconBackspaceClicked()
}
