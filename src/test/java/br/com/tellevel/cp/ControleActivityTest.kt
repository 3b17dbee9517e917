/*
 * Tests the running-production screen. Each test builds a production with producao(), stores it in
 * the local Apontamento row and starts ControleActivity, which loads that row. Views are read
 * through the c binding, pop-ups through the alert helpers, and what the screen saved is read back
 * with stored(). The main looper's clock is advanced by hand with tick, and each tick runs the
 * screen's 5 s redraw and its shift-end check.
 */
package br.com.tellevel.cp

import android.app.KeyguardManager
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.os.Looper
import android.view.View.GONE
import android.view.ViewGroup
import android.view.View.VISIBLE
import br.com.tellevel.cp.databinding.ContentControleBinding
import br.com.tellevel.cp.databinding.DialogManutencaoDispositivoBinding
import br.com.tellevel.cp.models.ControleProducaoParada
import br.com.tellevel.cp.models.TurnoTipo
import br.com.tellevel.cp.views.ControleActivity
import br.com.tellevel.cp.views.ControleFinalizacaoActivity
import br.com.tellevel.cp.views.DialogFilter
import br.com.tellevel.cp.views.DialogManutencaoDispositivo
import br.com.tellevel.cp.web.ResourcesRest
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPowerManager
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The running-production screen against the stand-in server. */
class ControleActivityTest : AppTestBase() {

    /**
     * Set by each test before c or the helpers below are used.
     */
    private lateinit var act: ControleActivity
    /**
     * Binds again on every read, so after act is replaced (as in runProduction) it reads the new
     * activity's views.
     */
    private val c get() = ContentControleBinding.bind(act.findViewById(R.id.content))
    /**
     * Rounded down to the whole second, e.g. 12345 ms becomes 12000, so stop times built from it
     * fall on whole seconds.
     */
    private val now = System.currentTimeMillis() / 1000 * 1000

    /**
     * Moves the main looper's clock forward and runs the delayed posts that come due, such as the
     * 5 s redraw.
     */
    private fun tick(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    /**
     * Resource id of the duration panel's background: info_red during a stop and info_blue
     * otherwise, as the tests assert.
     */
    private fun panel() = shadowOf(c.viewHoras.background).createdFromResId
    /**
     * Visibilities of the start-stop button, the end-stop button and the bottom bar, in that
     * order; [VISIBLE, GONE, VISIBLE] is a running production and [GONE, VISIBLE, GONE] is an open
     * stop.
     */
    private fun shown() = listOf(c.btnIniciarParada, c.btnFinalizarParada, c.viewBottom).map { it.visibility }
    /**
     * Class name of the next activity the screen started, or null; reading it removes that intent
     * from the shadow's queue.
     */
    private fun opened() = shadowOf(act).nextStartedActivity?.component?.className
    /**
     * The rows of the latest alert's item list, as text.
     */
    private fun items() = shadowOf(alert()).items.map { it.toString() }

    // Data shown, durations redrawn every 5 s until the activity is destroyed; overtime shows the shift type.
    @Test
    fun runProduction() {
        // 25 is the last value in the list the screen is expected to show.
        val cp = producao().apply { estoqueDisponivel = 25 }
        store(cp)
        val ctl = Robolectric.buildActivity(ControleActivity::class.java).setup()
        act = ctl.get()
        assertEquals(listOf("M01", "PR-100", cp.turno!!.nome, "operador", "50", "25"),
            listOf(c.textMaquina, c.textPeca, c.textTurno, c.textUsuario, c.textProduzir, c.textEstoqueDisponivel)
                .map { it.text.toString() })
        // producao() began an hour ago, so the gross duration starts with 01.
        assertTrue(c.textDuracaoComParadas.text.startsWith("01:"))
        // The start moves two hours back, but the text changes only at the next 5 s redraw: after
        // 4 s it still shows 01, and one more second shows 02.
        act.controleProducao!!.inicio = Date(System.currentTimeMillis() - 7200_000)
        tick(4)
        assertTrue(c.textDuracaoComParadas.text.startsWith("01:"))
        tick(1)
        assertTrue(c.textDuracaoComParadas.text.startsWith("02:"))
        assertTrue(c.textDuracaoSemParadas.text.startsWith("02:"))
        // Once the activity is destroyed the redraw stops, so a start three hours back and 15 more
        // seconds still leave 02 on screen.
        ctl.pause().stop().destroy()
        act.controleProducao!!.inicio = Date(System.currentTimeMillis() - 3 * 3600_000)
        tick(15)
        assertTrue(c.textDuracaoComParadas.text.startsWith("02:"))

        // Overwrites the single stored row; with no shift and the HoraExtra type, the shift field
        // shows the type's name.
        store(cp.apply { turno = null; turnoTipo = TurnoTipo.HoraExtra })
        act = start(ControleActivity::class.java)
        assertEquals("HoraExtra", c.textTurno.text.toString())
    }

    // NO keeps running; YES opens a stop (red panel, stored); ending it takes a reason from GET /paradas; listing.
    @Test
    fun stops() {
        store(producao())
        act = start(ControleActivity::class.java)
        c.textQtdParadas.performClick()
        // Tapping the stop count when there are no stops shows an empty-list notice.
        assertEquals("Nenhuma parada para exibir", alertText())
        c.btnIniciarParada.performClick()
        assertEquals("Confirma inicio de parada?", alertText())
        // NO leaves the production running and stores no stop.
        answer(BUTTON_NEGATIVE)
        assertEquals(listOf(VISIBLE, GONE, VISIBLE), shown())
        assertTrue(stored().paradas.isEmpty())

        c.btnIniciarParada.performClick()
        // YES stores one stop with no fim and switches to the stop panel.
        answer()
        assertEquals(listOf(GONE, VISIBLE, GONE), shown())
        assertEquals(R.drawable.info_red, panel())
        assertNull(stored().paradas.single().fim)

        c.btnFinalizarParada.performClick()
        // idle lets the reasons load before the filter dialog is read; the server returns three of
        // them.
        idle()
        assertEquals(3, (latestDialog() as DialogFilter<*>).items.size)
        // Row 1 is the P02 reason, as the confirmation question shows.
        pick(1)
        assertEquals("Confirma fim de parada P02 - Falta de material?", alertText())
        answer()
        assertEquals(listOf(VISIBLE, GONE, VISIBLE), shown())
        assertEquals(R.drawable.info_blue, panel())
        // The stop count is shown with two digits.
        assertEquals("01", c.textQtdParadas.text.toString())
        val p = stored().paradas.single()
        assertEquals("P02", p.parada!!.codigo)
        assertNotNull(p.fim)

        c.textQtdParadas.performClick()
        // A row reads reason, start as dd/MM/yyyy HH:mm:ss, then "às" and the end.
        val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        assertTrue(items().single().startsWith("P02 - Falta de material: ${df.format(p.inicio)} às "))
    }

    // A restarted screen with an open stop shows the stop panel; net time counts to the stop's start; listing shows durations.
    @Test
    fun restartWithStops() {
        val cp = producao()
        // Worked example: the start is 4 h back and one closed stop lasts 3725 s, i.e. 01:02:05.
        cp.inicio = Date(now - 4 * 3600_000)
        cp.paradas.add(ControleProducaoParada().apply {
            inicio = Date(now - 3 * 3600_000); fim = Date(inicio.time + 3725_000)
            parada = ResourcesRest(app).paradas(cp.maquina!!)[0]
        })
        // An open stop that began 30 minutes ago, so the screen restarts inside a stop.
        cp.paradas.add(ControleProducaoParada().apply { inicio = Date(now - 1800_000) })
        store(cp)
        act = start(ControleActivity::class.java)
        assertEquals(listOf(GONE, VISIBLE, GONE), shown())
        assertEquals(R.drawable.info_red, panel())
        // Only the closed stop counts, so the count reads 01.
        assertEquals("01", c.textQtdParadas.text.toString())
        assertEquals("01:02:05", c.textTempoParadas.text.toString())
        // Net time runs to the open stop's start: 4 h minus 30 min is 12600 s, minus the 3725 s
        // stop gives 8875 s, i.e. 02:27:55.
        assertEquals("02:27:55", c.textDuracaoSemParadas.text.toString())
        c.textTempoParadas.performClick()
        // The closed stop's 3725 s appears as 1h2min5seg.
        assertTrue(items().single().let { it.startsWith("P01 - Setup de máquina: ") && it.endsWith("(1h2min5seg)") })
    }

    // Produced list from GET /sequencia-items, empty message, then a production saved on the server.
    @Test
    fun producedList() {
        // Empties one item's produzido array in the server data, so the first tap finds nothing to
        // list.
        server.data.getJSONObject("itens").getJSONArray("1").getJSONObject(3).put("produzido", JSONArray())
        val cp = producao()
        store(cp)
        act = start(ControleActivity::class.java)
        c.textProduzir.performClick()
        idle()
        assertEquals("Nenhuma produção para exibir", alertText())

        // Saving through the API adds a production on the server; its salvo_em is read back to
        // build the expected row.
        ResourcesRest(app).save(cp.apply { pecasBoas = 7; fim = Date() })
        val salvo = server.data.getJSONArray("producoes").let { it.getJSONObject(it.length() - 1) }.getString("salvo_em")
        c.textProduzir.performClick()
        idle()
        assertEquals(listOf("operador produziu 7 peças em $salvo"), items())
    }

    // Problem report: short text refused, failed call keeps the dialog, valid text POSTed, OK closes.
    @Test
    fun reportProblem() {
        store(producao())
        act = start(ControleActivity::class.java)
        // Child 1 of the bottom bar opens the device-maintenance dialog; child 0 starts finishing
        // the production (see finish).
        c.viewBottom.getChildAt(1).performClick()
        val dialog = latestDialog() as DialogManutencaoDispositivo
        // The dialog's binding is made from its content root, so its views can be reached by name.
        val d = DialogManutencaoDispositivoBinding.bind(dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("M01 - Torno CNC 01", d.lblProblamaRecurso.text.toString())
        val manutencoes = { server.data.getJSONArray("manutencoes") }

        // Padded three-letter text is refused and nothing reaches the server.
        d.textProblemaDescricao.setText("  abc   ")
        d.btnRelatarProblema.performClick()
        idle()
        assertEquals("Entre com uma descrição válida.", alertText())
        assertEquals(0, manutencoes().length())

        // Emptying the server's tokens invalidates the current login, so the POST fails with 401;
        // the error shows and the dialog stays open.
        server.data.put("tokens", JSONArray())
        d.textProblemaDescricao.setText("Fixação solta")
        d.btnRelatarProblema.performClick()
        idle()
        assertEquals("Erro", shadowOf(alert()).title.toString())
        assertTrue(alertText().startsWith("401"))
        assertTrue(dialog.isShowing)
        assertEquals(0, manutencoes().length())

        // A new login restores a valid token, and the same text is sent again.
        login()
        d.btnRelatarProblema.performClick()
        idle()
        assertEquals("A solicitação de manutenção de dispositivo foi envida com sucesso!", alertText())
        val m = manutencoes().getJSONObject(0)
        assertEquals("Fixação solta", m.getString("descricao"))
        assertEquals("M01", m.getJSONObject("maquina").getString("codigo"))
        // The dialog stays open behind the success notice and closes only on its OK.
        assertTrue(dialog.isShowing)
        answer()
        assertFalse(dialog.isShowing)
    }

    // Finishing: NO does nothing; YES stores fim and opens the finalization screen.
    @Test
    fun finish() {
        store(producao())
        act = start(ControleActivity::class.java)
        c.viewBottom.getChildAt(0).performClick()
        assertEquals("Confirma o fim da produção?", alertText())
        // NO stores no fim, opens nothing and keeps the screen.
        answer(BUTTON_NEGATIVE)
        assertNull(stored().fim)
        assertNull(opened())
        assertFalse(act.isFinishing)

        c.viewBottom.getChildAt(0).performClick()
        // Rounded down to the second, so a fim stored without milliseconds still counts as not
        // earlier than before.
        val before = System.currentTimeMillis() / 1000 * 1000
        answer()
        val fim = stored().fim!!.time
        assertTrue(fim >= before && fim <= System.currentTimeMillis())
        assertEquals(ControleFinalizacaoActivity::class.java.name, opened())
        assertTrue(act.isFinishing)
    }

    // Finishing with an open stop asks its reason first (not cancelable, NO asks again); both end at that moment.
    @Test
    fun finishWithOpenStop() {
        // An open stop that began ten minutes ago.
        store(producao().apply { paradas.add(ControleProducaoParada().apply { inicio = Date(now - 600_000) }) })
        act = start(ControleActivity::class.java)
        c.viewBottom.getChildAt(0).performClick() // the bar is hidden during a stop; its handler is run directly
        val before = System.currentTimeMillis() / 1000 * 1000
        // YES on the finish question first asks for the open stop's reason.
        answer()
        var filter = latestDialog() as DialogFilter<*>
        // Not cancelable, so the operator has to pick a reason to go on.
        assertFalse(shadowOf(filter).isCancelable)
        pick(2)
        // NO on the reason's confirmation shows a new reason filter and stores no fim.
        answer(BUTTON_NEGATIVE)
        assertNull(stored().fim)
        assertTrue(latestDialog() !== filter && latestDialog() is DialogFilter<*>)
        filter = latestDialog() as DialogFilter<*>
        assertFalse(shadowOf(filter).isCancelable)
        pick(2)
        answer()
        val cp = stored()
        // Row 2 of the reasons is P03.
        assertEquals("P03", cp.paradas.single().parada!!.codigo)
        assertTrue(cp.fim!!.time >= before && cp.fim!!.time <= System.currentTimeMillis())
        // The production and its stop end at the same moment.
        assertEquals(cp.fim, cp.paradas.single().fim)
        assertEquals(ControleFinalizacaoActivity::class.java.name, opened())
        assertTrue(act.isFinishing)
    }

    // Shift-end alarm, also with the screen stopped: bell, vibration, wake lock, keyguard off, warning;
    // OK silences it and finishes at the shift end; the screen's end releases the lock and the keyguard.
    @Test
    fun shiftEndAlarm() {
        // Gives every media source a 1000 ms duration, so the shadow player can prepare and start
        // the bell.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        store(producao())
        // Paused and stopped, to show that the alarm still fires when the screen is not in front.
        val ctl = Robolectric.buildActivity(ControleActivity::class.java).setup().pause().stop()
        act = ctl.get()
        // The shift ended a minute ago, so the next 5 s tick sets off the alarm.
        act.controleProducao!!.turnoFim = Date(now - 60_000)
        tick(5)
        assertEquals("Atenção", shadowOf(alert()).title.toString())
        assertEquals("O controle de produção será finalizado.", alertText())
        val player = shadowOf(act.MEDIA_PLAYER)
        assertEquals(R.raw.bell, player.sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertTrue(act.MEDIA_PLAYER!!.isLooping)
        val vibrator = shadowOf(act.VIBRATOR)
        assertTrue(vibrator.isVibrating)
        // Vibration pattern: no delay, then 1 s on and 1 s off.
        assertEquals(listOf(0L, 1000L, 1000L), vibrator.pattern.toList())
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        assertFalse(shadowOf(act.KEYGUARD_LOCK).isEnabled)

        answer()
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.state)
        assertFalse(vibrator.isVibrating)
        val cp = stored()
        // fim is the shift's end, not the moment OK was tapped.
        assertEquals(cp.turnoFim, cp.fim)
        assertEquals(ControleFinalizacaoActivity::class.java.name, opened())
        assertTrue(act.isFinishing)
        // Only destroying the activity releases the wake lock and turns the keyguard back on.
        ctl.destroy()
        assertFalse(wakeLock.isHeld)
        assertTrue(shadowOf(act.KEYGUARD_LOCK).isEnabled)
    }
}
