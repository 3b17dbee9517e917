/*
 * Full-width dialog with no title that shows a stock check's message and lists its per-material
 * messages through DialogFeedbackEstoqueAdapter. The caller's optional onClose runs each time the
 * dialog is dismissed.
 */
package br.com.tellevel.cp.views

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.adapters.DialogFeedbackEstoqueAdapter
import br.com.tellevel.cp.databinding.DialogFeedbackEstoqueBinding
import br.com.tellevel.cp.web.PecaEstoque

/**
 * Shows the stock check's message and the materials that are short; onClose runs when the dialog
 * closes.
 */
class DialogFeedbackEstoque(
    val activity: AppCompatActivity,
    val estoque: PecaEstoque,
    val onClose: (() -> Unit)? = null
) :
    Dialog(activity) {

    private lateinit var binding: DialogFeedbackEstoqueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before setContentView, because window features can't be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogFeedbackEstoqueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set after the content so the dialog spans the screen's width and takes the height of its
        // list.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.dialogMessae.text = estoque.message
        binding.list.adapter = DialogFeedbackEstoqueAdapter(activity, estoque.messages)
        // A dismiss listener rather than a cancel listener, so onClose also runs when code calls
        // dismiss().
        setOnDismissListener { onClose?.invoke() }
    }
}
