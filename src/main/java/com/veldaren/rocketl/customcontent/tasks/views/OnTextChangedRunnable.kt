package com.veldaren.rocketl.customcontent.tasks.views

import android.text.TextWatcher

/**
 * Posted on each change of a task's title: when it runs, typing has paused, and the watcher gets
 * its after-change call.
 */
class OnTextChangedRunnable(private val textWatcher: TextWatcher) : Runnable {

    override fun run() {
        textWatcher.afterTextChanged(null)
    }
}
