package br.com.tellevel.cp.views.util

import android.os.Handler
import android.util.ArrayMap

/**
 * Runs on the creating thread's Looper, so every task runs on that thread; the no-arg Handler
 * constructor needs a Looper there.
 */
class TaskScheduler : Handler() {
    /**
     * Maps each caller's task to its rescheduling wrapper, so stop() can find the posted Runnable
     * to cancel.
     */
    var tasks = ArrayMap<Runnable, Runnable>()

    fun scheduleAtFixedRate(task: Runnable, delay: Long, period: Long) {
        val rescheduling = object : Runnable {
            override fun run() {
                // stops rescheduling once its task was stopped or scheduled again
                if (tasks[task] !== this) {
                    return
                }

                task.run()
                // Posted after the task finishes, so the interval is period plus run time; e.g.
                // period 1000 with a 200 ms task gives 1200 ms between starts.
                postDelayed(this, period)
            }
        }
        tasks[task] = rescheduling
        postDelayed(rescheduling, delay)
    }

    fun scheduleAtFixedRate(task: Runnable, period: Long) {
        val rescheduling = object : Runnable {
            override fun run() {
                if (tasks[task] !== this) {
                    return
                }

                task.run()
                postDelayed(this, period)
            }
        }
        tasks[task] = rescheduling
        // Runs the first time immediately and synchronously on the calling thread, before
        // returning.
        rescheduling.run()
    }

    fun stop(task: Runnable) {
        // Registering the same task twice replaces its wrapper; only the latest one is cancelled
        // here, and an older one stops at its next run.
        tasks.remove(task)?.also {
            removeCallbacks(it)
        }
    }

    fun stopAll() {
        tasks.entries.forEach {
            removeCallbacks(it.value)
        }
        tasks.clear()
    }
}
