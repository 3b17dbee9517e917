/*
 * Pairs a row view with its item. GenericAdapter reassigns entity each time the row is reused.
 */
package br.com.tellevel.cp.adapters

import android.view.View

open class GenericViewHolder<T>(
    val view: View,
    var entity: T)
