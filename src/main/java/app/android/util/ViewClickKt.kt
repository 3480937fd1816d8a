package app.android.util

import android.view.View

/**
 * Kotlin forms of [ViewClickUtils]: the last accepted click time kept on the view, and the
 * debounced click listeners.
 */
var View.lastClickTime: Long
    get() = ViewClickUtils.getLastClickTime(this)
    set(value) = ViewClickUtils.setLastClickTime(this, value)

/**
 * Runs [block] for a click at least [time] ms after the last accepted one.
 */
fun <T : View> T.clickWithTrigger(time: Long = 800, block: (T) -> Unit) {
    ViewClickUtils.throttleClick(this, View.OnClickListener { @Suppress("UNCHECKED_CAST") block(it as T) }, time)
}

fun <T : View> T.setDebounceClick(time: Long = 800, block: (T) -> Unit) = clickWithTrigger(time, block)

fun <T : View> T.setOnCustomClickListener(time: Long = 800, block: (T) -> Unit) = clickWithTrigger(time, block)
