/*
 * Dimmed overlay that the video player shows over the video. It holds a replay tip and an error
 * tip, and at most one of them is visible. The init block builds both tips in code, centred in the
 * frame, and starts with everything hidden. showReplayTip and showErrorTip switch to one tip and
 * make the overlay visible, while hideAll hides it again. Every button and the overlay itself
 * forward taps to the single OnTipClickListener. The listener is read at tap time, so it may be
 * set or replaced after construction.
 */
package com.daldaren.video.widget.tipsview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.daldaren.video.R

/**
 * Overlay of the video player for its two tips: "play again" when the video has ended, and an
 * error message with retry and exit when it cannot be played. Taps are reported to the
 * OnTipClickListener; tapping the dimmed area outside the buttons reports onDismissClick.
 */
class TipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    interface OnTipClickListener {
        fun onReplayClick()
        fun onHideTipClick()
        fun onExitClick()
        fun onRetryClick()
        fun onDismissClick()
    }

    private var listener: OnTipClickListener? = null
    private val replayTip: View
    private val errorTip: View
    private val errorText: TextView

    init {
        setBackgroundColor(Color.parseColor("#99000000"))
        // The buttons consume their own taps, so this fires only for taps on the dimmed area
        // outside them.
        setOnClickListener { listener?.onDismissClick() }

        replayTip = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(button(R.string.video_tip_replay) { listener?.onReplayClick() })
            addView(button(R.string.video_tip_close) { listener?.onHideTipClick() })
        }
        addView(replayTip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        errorText = TextView(context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        errorTip = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(errorText)
            val buttons = LinearLayout(context)
            buttons.orientation = LinearLayout.HORIZONTAL
            buttons.gravity = Gravity.CENTER
            buttons.addView(button(R.string.video_tip_retry) { listener?.onRetryClick() })
            buttons.addView(button(R.string.video_tip_exit) { listener?.onExitClick() })
            addView(buttons)
        }
        addView(errorTip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Both tips start hidden and the overlay gone, so nothing covers the player until a show
        // call.
        hideAll()
    }

    /**
     * Each button calls its lambda, which reads listener at click time; while it is null, the tap
     * does nothing.
     */
    private fun button(textRes: Int, onClick: () -> Unit): Button {
        return Button(context).apply {
            setText(textRes)
            setOnClickListener { onClick() }
        }
    }

    fun setOnTipClickListener(listener: OnTipClickListener?) {
        this.listener = listener
    }

    fun showReplayTip() {
        // The other tip is hidden before this one is shown, so the two never appear together.
        errorTip.visibility = View.GONE
        replayTip.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun showErrorTip(message: String?) {
        // A null message leaves the text view empty while the retry and exit buttons still show.
        errorText.text = message
        replayTip.visibility = View.GONE
        errorTip.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun hideAll() {
        replayTip.visibility = View.GONE
        errorTip.visibility = View.GONE
        visibility = View.GONE
    }
}
