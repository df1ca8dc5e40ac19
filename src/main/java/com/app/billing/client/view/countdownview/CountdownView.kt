package com.app.billing.client.view.countdownview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** Shows the time left as HH:MM:SS, counting down to zero once a second after [start]. */
class CountdownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var timer: CountdownTimer? = null

    fun start(millis: Long) {
        timer?.let { synchronized(it) { it.cancelled = true; it.handler.removeMessages(1) } }
        timer = CountdownTimer(this, SystemClock.elapsedRealtime() + millis).also { it.handler.sendEmptyMessage(1) }
    }

    fun show(millisLeft: Long) {
        val seconds = millisLeft / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}

/** Ticks through message 1 on the main thread until [end] or until cancelled (under its lock). */
class CountdownTimer(private val view: CountdownView, private val end: Long) {
    var cancelled = false

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            synchronized(this@CountdownTimer) {
                if (cancelled) return
                val left = maxOf(end - SystemClock.elapsedRealtime(), 0L)
                view.show(left)
                if (left > 0) sendEmptyMessageDelayed(1, minOf(left, 1000L))
            }
        }
    }
}
