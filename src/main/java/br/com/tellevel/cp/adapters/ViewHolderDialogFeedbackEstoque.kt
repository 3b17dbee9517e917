/*
 * Generic holder that caches textMaterial, textQtdProd and textQtdDisp, found once per inflated
 * row and filled by DialogFeedbackEstoqueAdapter.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import android.widget.TextView
import br.com.tellevel.cp.R

class ViewHolderDialogFeedbackEstoque<T>(
    view: View,
    entity: T
): GenericViewHolder<T>(view, entity) {
    val textMaterial = view.findViewById<TextView>(R.id.textMaterial)
    val textQtdProd = view.findViewById<TextView>(R.id.textQtdProd)
    val textQtdDisp = view.findViewById<TextView>(R.id.textQtdDisp)
}
