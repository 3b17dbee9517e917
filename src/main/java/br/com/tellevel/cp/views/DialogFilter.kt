/*
 * Shows `items` in a list plus an autocomplete field over the same items. Picking an entry from
 * either one passes that item to `itemSelectedClickListener` and closes the dialog. `onCreate`
 * builds the list adapter from `adapterFactory` when one is set, otherwise from
 * `DialogFilterAdapter`. The autocomplete always uses `DialogFilterCustomAdapter`. Because the
 * factory and the header flag are read only inside `onCreate`, changing them after the dialog is
 * first shown has no effect.
 */
package br.com.tellevel.cp.views

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.adapters.DialogFilterAdapter
import br.com.tellevel.cp.adapters.DialogFilterCustomAdapter
import br.com.tellevel.cp.adapters.GenericAdapter
import br.com.tellevel.cp.databinding.DialogFilterBinding

class DialogFilter<T>(
    val activity: AppCompatActivity,
    val itemSelectedClickListener: (T) -> Unit,
    val items: List<T>,
    val title: String = "Selecione o motivo da parada",
    var adapterFactory: ((List<T>, AppCompatActivity) -> GenericAdapter<T>)? = null,
    var showHeaderPecasProducao: Boolean = false
) :
    Dialog(activity) {
    var adapter: GenericAdapter<T>? = null
    var txtAdapter: ArrayAdapter<T>? = null

    private lateinit var binding: DialogFilterBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this call has to come before
        // `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Applied after the content is set so the dialog fills the screen width and is only as
        // tall as its content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.dialogTitle.text = title
        if (showHeaderPecasProducao) {
            binding.headerPecasProducao.visibility = View.VISIBLE
        }
        // When `adapterFactory` is set, its adapter replaces the default list adapter.
        adapter = if (adapterFactory == null)
            DialogFilterAdapter(activity, items)
        else
            adapterFactory!!.invoke(items, activity)

        binding.list.adapter = adapter
        binding.list.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    itemSelectedClickListener.invoke(items[position])
                    dismiss()
                }

        txtAdapter = DialogFilterCustomAdapter(
            activity,
            android.R.layout.simple_dropdown_item_1line,
            android.R.id.text1,
            items
        )

        binding.txtAutocomplete.setAdapter(txtAdapter)
        binding.txtAutocomplete.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The dropdown position counts only the entries that match the typed text, so
                    // the item is read from the dropdown rather than from `items`.
                    val item = parent!!.getItemAtPosition(position)
                    itemSelectedClickListener.invoke(item as T)
                    dismiss()
                }
            }
    }
}
