/*
 * Startup router that opens the right screen and then closes itself. It keeps a single stored
 * `Apontamento`, creating and saving an empty one on first launch. Its `dados` JSON decides the
 * target screen.
 */
package br.com.tellevel.cp.views

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import br.com.allavio.veloster.tools.VelosterRepository
import br.com.tellevel.cp.models.Apontamento
import br.com.tellevel.cp.repositories.ApontamentoRepository
import br.com.tellevel.cp.web.ResourcesRest

class StartActivity : AppCompatActivity() {
    var apontamentoRepository: ApontamentoRepository? = null
    var apontamento: Apontamento? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apontamentoRepository =
                VelosterRepository.getDynamicFinder(ApontamentoRepository::class.java, Apontamento::class.java)

        // Only the first stored record is used, even if more than one exists.
        if (apontamentoRepository!!.count() > 0)
            apontamento = apontamentoRepository!!.list()[0]
        else {
            apontamento = Apontamento()
            apontamentoRepository!!.persist(apontamento)
        }
        val json = apontamento!!.dados
        Log.i("CTRL STRING", json)
        // Empty `dados` means no production control is saved, so the main screen opens.
        if (json.isEmpty())
            startActivity(Intent(this, MainActivity::class.java))
        else {
            val ctrl =
                ResourcesRest.controleProducaoConverter.toObject(json)
            // A saved control with no `fim` is still running and opens the control screen. One
            // with `fim` set opens the finalization screen.
            if (ctrl.fim == null)
                startActivity(Intent(this, ControleActivity::class.java))
            else
                startActivity(Intent(this, ControleFinalizacaoActivity::class.java))
        }
        // Finishing here keeps this screen out of the back stack.
        finish()
    }
}
