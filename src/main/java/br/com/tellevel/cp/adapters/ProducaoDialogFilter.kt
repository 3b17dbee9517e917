/*
 * Shows SequenciaProducaoItem rows in column_produzir_dialog_filter through GenericAdapter. It
 * fills the piece, quantity and sequence text views of a ProducaoDialogFilterViewHolderAdapter.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.R
import br.com.tellevel.cp.models.SequenciaProducaoItem

class ProducaoDialogFilter(
    activity: AppCompatActivity,
    items: List<SequenciaProducaoItem>
) : GenericAdapter<SequenciaProducaoItem>(activity, items, R.layout.column_produzir_dialog_filter, {
    val viewHolder = it as ProducaoDialogFilterViewHolderAdapter
    /**
     * The !! throws if an item's peca is null, so every listed item needs one.
     */
    viewHolder.txtPeca.text = viewHolder.entity.peca!!.toString()
    viewHolder.txtQuantidade.text = viewHolder.entity.produzir.toString()
    viewHolder.txtSequencia.text = viewHolder.entity.sequencia.toString()
},
    { view: View, entity: SequenciaProducaoItem ->  ProducaoDialogFilterViewHolderAdapter(view, entity)})
