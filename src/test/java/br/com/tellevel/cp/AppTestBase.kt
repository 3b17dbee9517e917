package br.com.tellevel.cp

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import br.com.allavio.veloster.tools.VelosterRepository
import br.com.tellevel.cp.models.Apontamento
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.models.TurnoTipo
import br.com.tellevel.cp.repositories.ApontamentoRepository
import br.com.tellevel.cp.stubserver.ApiServer
import br.com.tellevel.cp.web.ResourcesRest
import org.json.JSONObject
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.util.Date

/**
 * Runs the app under Robolectric against the stand-in API server: one server for the test JVM,
 * its data reloaded before each test; AsyncTasks run their background part on the test thread.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        /**
         * Lazy, so the server starts once per JVM on first use and sets cp.api.url to its address
         * before anything reads it.
         */
        val server: ApiServer by lazy {
            ApiServer.start().also { System.setProperty("cp.api.url", it.url()) }
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpApp() {
        // Each top-level key of the file replaces the server's copy, which undoes the previous
        // test's changes to those keys; keys missing from the file keep their current values.
        val fresh = JSONObject(File("stubs/server/data.json").readText())
        fresh.keys().forEach { server.data.put(it, fresh.get(it)) }
        // AsyncTask background work runs inline on the calling thread, so it has finished by the
        // next line.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // Grants every permission in MainPermissions before each test, so the app's permission
        // checks pass.
        shadowOf(app).grantPermissions(*MainPermissions)
    }

    /** Runs what the app posted to the main looper (loaders' results, dialogs). */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The latest alert shown; this fails when no alert has been shown.
     */
    fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    fun alertText(): String = shadowOf(alert()).message.toString()

    /** Clicks a button of the latest alert dialog, e.g. DialogInterface.BUTTON_POSITIVE. */
    fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) {
        alert().getButton(button).performClick()
        idle()
    }

    fun latestDialog(): android.app.Dialog = ShadowDialog.getLatestDialog()

    /** Picks a row of a dialog's list (DialogFilter's list by default), as a tap does. */
    fun pick(position: Int, dialog: android.app.Dialog = latestDialog(), listId: Int = R.id.list) {
        val list = dialog.findViewById<android.widget.ListView>(listId)
        // Sends the list's item-click listener a built row view with id 0, as a tap would.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    /**
     * Each call makes a new Veloster, which runs CREATE TABLE IF NOT EXISTS.
     */
    fun repository(): ApontamentoRepository =
        VelosterRepository.getDynamicFinder(ApontamentoRepository::class.java, Apontamento::class.java)

    fun login(user: String = "operador", password: String = "1234") =
        ResourcesRest(app).signIn(user, password)

    /**
     * A production of machine M01, sequence item 1 (part P100), today's normal shift, begun an
     * hour ago; the shift ends in eight hours, so no run near midnight sets off its alarm.
     */
    fun producao(): ControleProducao {
        // Signs in first, because the listing calls below need the session token.
        login()
        val api = ResourcesRest(app)
        val cp = ControleProducao()
        cp.maquina = api.maquinas()[0]
        cp.sequenciaProducao = api.sequencias(cp.maquina!!)[0]
        cp.sequenciaProducaoItem = api.sequenciaItems(cp.maquina!!, cp.sequenciaProducao!!)[0]
        cp.peca = cp.sequenciaProducaoItem!!.peca
        cp.turno = api.turno(cp.maquina!!) as br.com.tellevel.cp.models.Turno
        cp.turnoTipo = TurnoTipo.Normal
        cp.turnoInicio = cp.horaInicioTurno()
        // The start is one hour ago and the end eight hours ahead, so durations begin at "01:".
        cp.turnoFim = Date(System.currentTimeMillis() + 8 * 3600_000)
        cp.inicio = Date(System.currentTimeMillis() - 3600_000)
        cp.usuario = "operador"
        return cp
    }

    /** Stores the production as the app does, in the one Apontamento row. */
    fun store(cp: ControleProducao) {
        val repo = repository()
        // Only one Apontamento row is kept: the first existing row is reused, and otherwise a new
        // one is made.
        val apontamento = if (repo.count() > 0) repo.list()[0] else Apontamento()
        apontamento.dados = ResourcesRest.controleProducaoConverter.toEntity(cp)
        if (repo.count() > 0) repo.merge(apontamento) else repo.persist(apontamento)
    }

    fun stored(): ControleProducao =
        ResourcesRest.controleProducaoConverter.toObject(repository().list()[0].dados)

    /**
     * setup runs the activity through create, start and resume before it is returned.
     */
    fun <T : AppCompatActivity> start(type: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * These permissions are granted before each test in setUpApp.
 */
val MainPermissions = arrayOf(
    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
    Manifest.permission.INTERNET, Manifest.permission.VIBRATE,
    Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK
)
