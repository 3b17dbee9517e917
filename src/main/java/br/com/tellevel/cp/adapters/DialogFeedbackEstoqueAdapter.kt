/*
 * Binds each PecaEstoqueItem to a column_dialog_feedback_estoque row through GenericAdapter. The
 * second lambda builds a ViewHolderDialogFeedbackEstoque only when a row is first inflated. The
 * first lambda then fills its three text views from the item's material code and quantities.
 */
package br.com.tellevel.cp.adapters

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.R
import br.com.tellevel.cp.web.PecaEstoqueItem

class DialogFeedbackEstoqueAdapter(
    activity: AppCompatActivity,
    items: List<PecaEstoqueItem>): GenericAdapter<PecaEstoqueItem>(
    activity,
    items,
    R.layout.column_dialog_feedback_estoque,
    {
        val viewHolder = it as ViewHolderDialogFeedbackEstoque<PecaEstoqueItem>
        viewHolder.textMaterial.text = viewHolder.entity.materialCode
        viewHolder.textQtdProd.text = viewHolder.entity.qtdProduzir.toString()
        viewHolder.textQtdDisp.text = viewHolder.entity.qtdDisponivel.toString()
        /**
         * Logs the bound material code on every getView call for the row.
         */
        Log.i("ADAPTER", viewHolder.textMaterial.text.toString())
    },
    {
            view,
            entity ->
        ViewHolderDialogFeedbackEstoque(view, entity)
    }){

}
