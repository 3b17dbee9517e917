/*
 * Lets the user report a problem with one machine's device. The dialog shows the machine's code
 * and description. On button press, `relate` checks the typed description and sends a
 * `ManutencaoDispositivo` through `ResourcesRest` inside a `TaskDataLoader`. On success an info
 * message appears and the dialog closes once the user answers it. On failure the exception goes to
 * `Delegate.processException` and the dialog stays open, so the text can be resent.
 */
package br.com.tellevel.cp.views

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import br.com.allavio.api.droidutil.dialog.RespostaListener
import br.com.allavio.api.droidutil.tools.ViewUtil
import br.com.tellevel.cp.databinding.DialogManutencaoDispositivoBinding
import br.com.tellevel.cp.loaders.TaskDataLoader
import br.com.tellevel.cp.models.ManutencaoDispositivo
import br.com.tellevel.cp.models.Maquina
import br.com.tellevel.cp.models.Turno
import br.com.tellevel.cp.support.Delegate
import br.com.tellevel.cp.web.ResourcesRest

class DialogManutencaoDispositivo(
    val activity: AppCompatActivity,
    var maquina: Maquina,
    var turno: Turno?
) :
    Dialog(activity) {
    val api = ResourcesRest(activity)

    private lateinit var binding: DialogManutencaoDispositivoBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogManutencaoDispositivoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The header shows, for example, code "M01" and description "Prensa" as "M01 - Prensa".
        binding.lblProblamaRecurso.text = maquina.codigo + " - " + maquina.descricao
        binding.btnRelatarProblema.setOnClickListener {
            relate()
        }
    }


    /**
     * Reports the typed problem. It stops with a message when the text is too short; otherwise it
     * starts the request.
     */
    private fun relate() {
        val descricao = ViewUtil.getText(binding.textProblemaDescricao)
        // Surrounding whitespace is ignored. For example, "  abc  " trims to 3 characters, is
        // rejected, and nothing is sent.
        if (descricao.trim().length < 5) {
            br.com.allavio.api.droidutil.dialog.Dialog.showInfo(activity, "Entre com uma descrição válida.")
            return
        }

        // `turno` may be null and is passed on as is.
        val manutencaoDispositivo =
            ManutencaoDispositivo(maquina, turno, descricao)

        val loader = TaskDataLoader(activity,
            { api.saveManutencaoDispositivo(manutencaoDispositivo) }
        )
        // The success and error handlers are registered before `execute`, so both are attached
        // when the request runs.
        loader.then {
            br.com.allavio.api.droidutil.dialog.Dialog.showInfo(
                activity,
                "A solicitação de manutenção de dispositivo foi envida com sucesso!",
                object : RespostaListener {
                    // Either answer to the success message closes this dialog.
                    override fun onOk() {
                        dismiss()
                    }

                    override fun onCancel() {
                        dismiss()
                    }
                })
        }
        loader.catch { Delegate.processException(activity, it) }
        loader.execute()
    }
}
