/*
 * Lists the available printer names. Tapping one passes that name to `callback` and closes the
 * dialog. No window size is set, so the dialog keeps its default width.
 */
package br.com.tellevel.cp.views

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.adapters.ImpressaoAdapter
import br.com.tellevel.cp.databinding.DialogImpressaoBinding

class ImpressoDialog(
    val activity: AppCompatActivity,
    val printers: List<String>,
    val callback: (String) -> Unit
) :
    Dialog(activity) {

    var adapter: ImpressaoAdapter? = null

    private lateinit var binding: DialogImpressaoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DialogImpressaoBinding.inflate(layoutInflater)
        setContentView(binding.root)


        adapter =
            ImpressaoAdapter(
                activity,
                printers
            )
        binding.listPinters.adapter = adapter
        // The adapter is built from `printers` itself, so the tapped position indexes that list
        // directly.
        binding.listPinters.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                callback.invoke(printers[position])
                dismiss()
            }
    }

}
