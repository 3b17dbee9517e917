/*
 * One step in a chain of panels linked through `next` and `last`. Moving to a step hides the
 * current panel and shows the linked one. Each move and each visibility change then runs its
 * optional hook.
 */
package br.com.tellevel.cp.views

import android.view.View
import android.widget.LinearLayout

class ViewStep(val view: LinearLayout, var type: ViewStepType) {
    var next: ViewStep? = null
    var last: ViewStep? = null
    var current: Boolean = false

    var doOnNext: (() -> Unit)? = null
    var doOnLast: (() -> Unit)? = null
    var doOnShow: (() -> Unit)? = null
    var doOnHide: (() -> Unit)? = null

    /**
     * When there is no `next`, nothing is hidden, but `doOnNext` still runs and null is returned.
     */
    fun goNext(): ViewStep? {
        if (next != null) {
            hide()
            next?.show()
        }
        doOnNext?.invoke()
        return next
    }

    /**
     * Works like `goNext` but uses `last`. At the first step, `doOnLast` still runs and null is
     * returned.
     */
    fun goLast(): ViewStep? {
        if (last != null) {
            hide()
            last?.show()
        }
        doOnLast?.invoke()
        return last
    }

    fun show() {
        view.visibility = View.VISIBLE
        current = true
        doOnShow?.invoke()
    }

    fun hide() {
        // `GONE` also removes the panel's space from the layout.
        view.visibility = View.GONE
        current = false
        doOnHide?.invoke()
    }
}
