/*
 * Holder for production-sequence rows that looks up its three text views once, when the row is
 * built. ProducaoDialogFilter's binding step then only sets their text on each reuse.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import android.widget.TextView
import br.com.tellevel.cp.R
import br.com.tellevel.cp.models.SequenciaProducaoItem

class ProducaoDialogFilterViewHolderAdapter(
    view: View,
    entity: SequenciaProducaoItem
) : GenericViewHolder<SequenciaProducaoItem>(view, entity) {
    val txtPeca = view.findViewById<TextView>(R.id.txtPeca)
    val txtQuantidade = view.findViewById<TextView>(R.id.txtQuantidade)
    val txtSequencia = view.findViewById<TextView>(R.id.txtSequencia)
}
