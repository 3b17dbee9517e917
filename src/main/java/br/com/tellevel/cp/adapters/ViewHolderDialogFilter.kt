/*
 * Holder that finds txtValor once per inflated row, for DialogFilterAdapter to fill with each
 * item's text.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import android.widget.TextView
import br.com.tellevel.cp.R

class ViewHolderDialogFilter<T>(
    view: View,
    entity: T
) : GenericViewHolder<T>(view, entity) {
    val txtValor = view.findViewById<TextView>(R.id.txtValor)
}
