/*
 * Drives MainActivity through its steps against the server data held by AppTestBase, checking the
 * visible views, the controleProducao state, the saved preferences and the repository after each
 * click. Every test starts from open, and toStep3 and toStep4 chain on it by choosing the first
 * machine and then the first part. Many tests change server.data after reaching a step, so the
 * change only takes effect at the next click that reads it. One test swaps the default time zone
 * and puts it back in a finally block, so later tests see the original zone.
 */
package br.com.tellevel.cp

import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import br.com.tellevel.cp.adapters.ProducaoDialogFilter
import br.com.tellevel.cp.databinding.ContentMainBinding
import br.com.tellevel.cp.models.TurnoTipo
import br.com.tellevel.cp.views.ControleActivity
import br.com.tellevel.cp.views.DialogFeedbackEstoque
import br.com.tellevel.cp.views.DialogFilter
import br.com.tellevel.cp.views.MainActivity
import br.com.tellevel.cp.web.ResourcesRest
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

/** MainActivity's steps (machine, part, shift, summary, login) and its navigation. */
class MainActivityTest : AppTestBase() {

    private lateinit var main: MainActivity
    /**
     * Binds again on every access, so it always follows the view tree of the activity that the
     * latest open assigned to main.
     */
    private val content: ContentMainBinding
        get() = ContentMainBinding.bind(main.findViewById(R.id.content))
    /**
     * Reads main on each access, so it keeps pointing at the current activity after open replaces
     * it.
     */
    private val cp get() = main.controleProducao
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val today get() = SimpleDateFormat("dd/MM/yyyy").format(Date())
    /**
     * Returns the live JSONObject from the M01 shift array at index dayOfWeek.value - 1, so Monday
     * (1) maps to index 0 and Sunday (7) to index 6; puts on it change what the next request is
     * served.
     */
    private val turnoHoje
        get() = server.data.getJSONObject("turnos").getJSONArray("M01").getJSONObject(LocalDate.now().dayOfWeek.value - 1)

    /**
     * Idling after the click lets the work the click posts, such as dialogs and alerts, run before
     * the next assertion.
     */
    private fun click(v: View) { v.performClick(); idle() }
    private fun shown(v: View) = v.visibility == View.VISIBLE
    private fun title() = shadowOf(alert()).title.toString()
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    /**
     * Inflates each row through adapter.getView(position, null, list) instead of reading the
     * ListView's children, so rows are checked even if none have been laid out on screen.
     */
    private fun rows(dialog: android.app.Dialog): List<View> {
        val list = dialog.findViewById<ListView>(R.id.list)
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    private fun open(intent: Intent? = null) { main = start(MainActivity::class.java, intent) }
    /**
     * Index 0 is the first machine (M01 in chooseMachine); toStep4 then adds the first part,
     * PR-100.
     */
    private fun toStep3() { open(); click(content.btnMaquina); pick(0); click(content.btnNext) }
    private fun toStep4() { toStep3(); click(content.btnPeca); pick(0); click(content.btnNext) }
    private fun iniciar(user: String, password: String) {
        content.txtUsername.setText(user); content.txtPassword.setText(password)
        // Treats the last child of step5 as the start button, so this relies on that button
        // staying last in step5.
        click(content.step5.getChildAt(content.step5.childCount - 1))
    }

    // btnMaquina lists GET /maquinas in DialogFilter; picking one loads its sequence.
    @Test
    fun chooseMachine() {
        open()
        assertTrue(shown(content.step1))
        content.btnMaquina.performClick()
        idle()
        val dialog = latestDialog() as DialogFilter<*>
        assertEquals("Selecione a máquina", dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        assertEquals(listOf("M01 - Torno CNC 01", "M02 - Prensa 02", "M03 - Fresadora 03"),
            rows(dialog).map { text(it, R.id.txtValor) })
        pick(0)
        assertEquals("M01 - Torno CNC 01", content.btnMaquina.text.toString())
        // The loaded sequence's name carries the code of the chosen machine.
        assertEquals("Sequência M01", main.controleProducao.sequenciaProducao!!.name)
        click(content.btnNext)
        assertTrue(shown(content.step3) && !shown(content.step1))
    }

    // The autocomplete filters the items case-insensitively and picking a filtered item selects it.
    @Test
    fun machineAutocompleteFiltersAndSelects() {
        open()
        click(content.btnMaquina)
        val auto = latestDialog().findViewById<AutoCompleteTextView>(R.id.txtAutocomplete)
        // Lowercased, "A 0" occurs in "Prensa 02" and "Fresadora 03" but not in "Torno CNC 01", so
        // only M02 and M03 should remain.
        auto.setText("A 0")
        // Filtering completes off the main thread, so this idles and sleeps 10 ms per try, at most
        // 500 times (about 5 s), until the adapter has results.
        for (i in 0 until 500) { idle(); if (auto.adapter.count > 0) break; Thread.sleep(10) }
        assertEquals(listOf("M02 - Prensa 02", "M03 - Fresadora 03"),
            (0 until auto.adapter.count).map { auto.adapter.getItem(it).toString() })
        auto.showDropDown()
        idle()
        // Selecting row 0 of the filtered list and then completing chooses M02, the first match,
        // rather than the first machine overall.
        auto.listSelection = 0
        idle()
        auto.performCompletion()
        idle()
        assertEquals("M02 - Prensa 02", content.btnMaquina.text.toString())
        assertEquals("Sequência M02", cp.sequenciaProducao!!.name)
        // Choosing an item from the autocomplete closes the machine dialog as well.
        assertFalse(latestDialog().isShowing)
    }

    // Machine errors: onNext without a machine, a machine without sequence (M03), and onSelectPeca with no sequence.
    @Test
    fun machineErrors() {
        open()
        click(content.btnNext)
        assertEquals("Erro" to "Selecione uma máquina", title() to alertText())
        click(content.btnMaquina)
        // Index 2 is M03, which has no sequence, so the alert appears and sequenciaProducao stays
        // null.
        pick(2)
        assertEquals("Nenhuma sequência de produção foi encontrada para a maquina M03.", alertText())
        answer()
        assertNull(cp.sequenciaProducao)
        // Next repeats the machine's message instead of advancing, because the machine is set but
        // no sequence was loaded.
        click(content.btnNext)
        assertEquals("Nenhuma sequência de produção foi encontrada para a maquina M03.", alertText())
        assertTrue(shown(content.step1) && !shown(content.step3))
        // Calling onSelectPeca directly with no sequence gives its own message, separate from the
        // one onNext shows.
        main.onSelectPeca(content.btnPeca)
        assertEquals("Nenhuma sequência de produção foi encontrada. Não é possível continuar.", alertText())
    }

    // Unfinished items only, sorted by sequence, in ProducaoDialogFilter with its header; a stock-ok item is selected.
    @Test
    fun choosePart() {
        // Reverses sequence "1" in the server data, so the ascending 1, 2, 3 expected below shows
        // the dialog sorts by sequence and does not keep server order.
        val itens = server.data.getJSONObject("itens")
        val seq = itens.getJSONArray("1")
        itens.put("1", JSONArray((seq.length() - 1 downTo 0).map { seq.get(it) }))
        toStep3()
        click(content.btnPeca)
        val dialog = latestDialog() as DialogFilter<*>
        assertEquals("Selecione a peça", dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        assertTrue(shown(dialog.findViewById(R.id.headerPecasProducao)))
        assertTrue(dialog.adapter is ProducaoDialogFilter)
        // Each row is read as sequence, part and quantity joined by spaces.
        assertEquals(listOf("1 PR-100 50", "2 PR-200 40", "3 PR-300 5"), rows(dialog).map {
            "${text(it, R.id.txtSequencia)} ${text(it, R.id.txtPeca)} ${text(it, R.id.txtQuantidade)}"
        })
        pick(0)
        assertEquals("PR-100 (50)", content.btnPeca.text.toString())
        assertEquals(1, cp.sequenciaProducaoItem!!.id)
        assertEquals("P100", cp.peca!!.codigo)
        // With 500 units available for PR-100, no stock feedback dialog is expected.
        assertEquals(500, cp.estoqueDisponivel)
        assertFalse(latestDialog() is DialogFeedbackEstoque)
        click(content.btnNext)
        // On step4 the Next button is hidden as well.
        assertTrue(shown(content.step4) && !shown(content.step3) && !shown(content.btnNext))
    }

    // A stock warning (P200) selects the part and lists MAT2; a stop (P300) does not, and errors after the feedback closes.
    @Test
    fun partStockWarningAndStop() {
        toStep3()
        click(content.btnPeca)
        // Index 1 is PR-200: the part is still selected, but only 25 of its 40 pieces fit the
        // stock, so the feedback dialog lists MAT2 with 160 needed against 100 available.
        pick(1)
        assertEquals("PR-200 (40)", content.btnPeca.text.toString())
        assertEquals(25, cp.estoqueDisponivel)
        var feedback = latestDialog() as DialogFeedbackEstoque
        assertTrue(feedback.isShowing)
        assertEquals("O estoque permite produzir 25 de 40 peças do produto PR-200.",
            feedback.findViewById<TextView>(R.id.dialogMessae).text.toString())
        assertEquals(listOf("MAT2 160 100"), rows(feedback).map {
            "${text(it, R.id.textMaterial)} ${text(it, R.id.textQtdProd)} ${text(it, R.id.textQtdDisp)}"
        })
        feedback.dismiss()
        idle()
        // A warning raises no error once its feedback closes.
        assertFalse(alert().isShowing)

        click(content.btnPeca)
        // Index 2 is PR-300: the part is cleared and the button emptied, and the error alert
        // appears only after the feedback is dismissed.
        pick(2)
        assertNull(cp.peca)
        assertEquals("", content.btnPeca.text.toString())
        feedback = latestDialog() as DialogFeedbackEstoque
        assertEquals(listOf("MAT3 15 2"), rows(feedback).map {
            "${text(it, R.id.textMaterial)} ${text(it, R.id.textQtdProd)} ${text(it, R.id.textQtdDisp)}"
        })
        assertFalse(alert().isShowing)
        feedback.dismiss()
        idle()
        assertEquals("Não existe estoque disponível para produção. Ajuste o estoque para continuar", alertText())
        answer()
        // Since the stop left no part selected, Next stays on step3.
        click(content.btnNext)
        assertEquals("Selecione uma peça", alertText())
        assertTrue(shown(content.step3))
    }

    // Holiday today and a machine without today's shift keep step4 with their messages; overtime goes on to step5.
    @Test
    fun shiftHolidayNoShiftAndOvertime() {
        toStep4()
        // Today's ISO date is added after step4 is reached, so the holiday is checked at the click
        // and not while loading.
        server.data.getJSONArray("feriados").put(LocalDate.now().toString())
        click(content.btnTurnoNormal)
        assertEquals("Informação" to "Hoje é feriado, você não pode usar o turno normal", title() to alertText())
        answer()
        server.data.put("feriados", JSONArray())
        // With the holidays cleared and M01's shifts removed, the click reaches the no-shift case,
        // and turno stays null.
        server.data.getJSONObject("turnos").remove("M01")
        click(content.btnTurnoNormal)
        assertEquals("Nenhum turno cadastrado para hoje na máquina M01.", alertText())
        answer()
        assertTrue(shown(content.step4) && !shown(content.step5))
        assertNull(cp.turno)

        // One second of slack below the click time keeps the range check on cp.inicio from failing
        // near a second boundary.
        val before = System.currentTimeMillis() - 1000
        click(content.btnTurnoHoraExtra)
        assertTrue(shown(content.step5) && !shown(content.step4))
        assertEquals(TurnoTipo.HoraExtra, cp.turnoTipo)
        assertEquals("HoraExtra", content.textTurno.text.toString())
        assertTrue(cp.inicio!!.time in before..System.currentTimeMillis())
        // Overtime sets no shift start, so the shift info pop-up has nothing to show.
        assertNull(cp.turnoInicio)
        click(content.textTurno)
        assertEquals("Nenhuma informação para exibir", alertText())
    }

    // Normal shift → summary with the shift start, info pop-ups; a production saved today moves the start to its end.
    @Test
    fun normalShiftSummary() {
        toStep4()
        click(content.btnTurnoNormal)
        assertTrue(shown(content.step5) && !shown(content.step4))
        assertEquals(TurnoTipo.Normal, cp.turnoTipo)
        assertEquals(turnoHoje.getInt("id"), cp.turno!!.id)
        assertEquals("M01", content.textMaquina.text.toString())
        assertEquals("PR-100", content.textPeca.text.toString())
        assertEquals(turnoHoje.getString("nome"), content.textTurno.text.toString())
        assertTrue(content.textHora.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        // Expects today's shift to run 00:00 to 23:59, so the production start and the shift start
        // both fall at today's midnight.
        assertEquals("$today 00:00:00", df.format(cp.inicio!!))
        assertEquals("$today 00:00:00", df.format(cp.turnoInicio!!))
        assertEquals("$today 23:59:00", df.format(cp.turnoFim!!))
        click(content.textMaquina)
        assertEquals("Torno CNC 01", alertText())
        click(content.textTurno)
        assertEquals("Turno: ${turnoHoje.getInt("id")}: ${turnoHoje.getString("nome")}\n" +
            "Inicio: $today 00:00:00\nFim: $today 23:59:00", alertText())
        click(content.textHora)
        assertEquals("Inicio: $today 00:00:00\nFim: Não informado", alertText())

        val saved = producao()
        // The end time is truncated to whole seconds and set 600_000 ms (ten minutes) in the past.
        saved.fim = Date(System.currentTimeMillis() / 1000 * 1000 - 600_000)
        ResourcesRest(app).save(saved)
        click(content.iconVoltar)
        click(content.btnTurnoNormal)
        val hms = SimpleDateFormat("HH:mm:ss")
        // Going back and choosing the normal shift again reloads: the production now starts where
        // the saved one ended, while turnoInicio stays at midnight.
        assertEquals(hms.format(saved.fim!!), hms.format(cp.inicio!!))
        assertEquals("$today 00:00:00", df.format(cp.turnoInicio!!))
    }

    // At 10:xx local time, shifts that start later today stay today (one crossing midnight ends
    // tomorrow); one crossing midnight that ends later today began yesterday.
    @Test
    fun shiftStartAndEndDays() {
        val zone = TimeZone.getDefault()
        // The offset (46 - utcHour) % 24 - 12 stays within -12..11, and local hour ≡ utcHour + 34
        // ≡ 10 (mod 24); e.g. 15 UTC gives 31 % 24 - 12 = -5, so local 10:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((46 - OffsetDateTime.now(ZoneOffset.UTC).hour) % 24 - 12)))
        try {
            // LocalDate.now() reads the new default zone, so day(0) is the local date at 10:xx.
            val day = { days: Int -> LocalDate.now().plusDays(days.toLong()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) }
            val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
            toStep4()
            // At 10:xx: 12:00–20:00 lies later today; 22:00–06:00 starts today and ends tomorrow;
            // 20:00–11:00 ends at 11:00, still ahead today, so it began yesterday.
            for ((turno, esperado) in listOf("12:00" to "20:00" to "${day(0)} 12:00 ${day(0)} 20:00",
                    "22:00" to "06:00" to "${day(0)} 22:00 ${day(1)} 06:00", "20:00" to "11:00" to "${day(-1)} 20:00 ${day(0)} 11:00")) {
                // Writes into the live shift object, so the next click serves the new hours.
                turnoHoje.put("horario_inicial", turno.first).put("horario_final", turno.second)
                click(content.btnTurnoNormal)
                assertEquals(esperado, "${df.format(cp.turnoInicio!!)} ${df.format(cp.turnoFim!!)}")
                // Returns to step4, so the next case clicks the normal shift again.
                click(content.iconVoltar)
            }
        } finally {
            // Restoring the zone keeps the change from leaking into later tests that format dates.
            TimeZone.setDefault(zone)
        }
    }

    // Empty user/password refused, wrong password errors and stores nothing, right one stores token and record and opens ControleActivity.
    @Test
    fun loginAndStart() {
        toStep4()
        click(content.btnTurnoNormal)
        // The user name is checked before the password.
        iniciar("", "")
        assertEquals("Informe o nome de usuário", alertText())
        iniciar("operador", "")
        assertEquals("Informe a senha de acesso", alertText())
        iniciar("operador", "errada")
        assertEquals("Erro", title())
        // Passes alertText as the failure message, so a mismatch shows the text that was actually
        // shown.
        assertTrue(alertText(), alertText().contains("Bad credentials"))
        // A rejected login leaves no token, no stored record and no started activity.
        assertNull(prefs.getString("token", null))
        assertEquals(0L, repository().count())
        assertNull(shadowOf(main).nextStartedActivity)

        iniciar("operador", "1234")
        val token = prefs.getString("token", null)!!
        // The saved token has to be one the server recorded as issued.
        assertTrue(server.data.getJSONArray("tokens").toString().contains("\"$token\""))
        assertEquals(1L, repository().count())
        val record = stored()
        assertEquals("operador", record.usuario)
        assertEquals("M01", record.maquina!!.codigo)
        assertEquals("P100", record.peca!!.codigo)
        assertEquals(TurnoTipo.Normal, record.turnoTipo)
        assertEquals(ControleActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    // onVoltar walks step5→4→3→1 and stops at step1; onLogout finishes.
    @Test
    fun navigateBackAndLogout() {
        toStep4()
        click(content.btnTurnoHoraExtra)
        click(content.iconVoltar)
        assertTrue(shown(content.step4) && !shown(content.step5))
        click(content.iconVoltar)
        assertTrue(shown(content.step3) && !shown(content.step4) && shown(content.btnNext))
        click(content.iconVoltar)
        assertTrue(shown(content.step1) && !shown(content.step3))
        click(content.iconVoltar)
        // A fourth back press on step1 changes nothing and does not finish the activity.
        assertEquals(listOf(true, false, false, false, true),
            listOf(content.step1, content.step3, content.step4, content.step5, content.btnNext).map { shown(it) })
        assertFalse(main.isFinishing)
        // imgOptions acts as logout here and finishes the activity.
        click(content.imgOptions)
        assertTrue(main.isFinishing)
    }

    // Missing permissions are requested in onCreate and again on both OK and cancel of the error, until granted.
    @Test
    fun permissionsRequestedUntilGranted() {
        shadowOf(app).denyPermissions(*MainPermissions)
        main = start(MainActivity::class.java)
        var request = shadowOf(main).lastRequestedPermission
        assertEquals(main.MY_PERMISSIONS_REQUEST_ID, request.requestCode)
        assertEquals(MainPermissions.toList(), request.requestedPermissions.toList())
        val denied = IntArray(MainPermissions.size) { PackageManager.PERMISSION_DENIED }
        main.onRequestPermissionsResult(main.MY_PERMISSIONS_REQUEST_ID, MainPermissions, denied)
        idle()
        assertEquals("Erro" to "Todas as permissões deve ser liberadas!", title() to alertText())
        answer()
        // Answering the error with OK must trigger a new permission request, shown by a different
        // request object.
        assertNotSame(request, shadowOf(main).lastRequestedPermission)
        request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(main.MY_PERMISSIONS_REQUEST_ID, MainPermissions, denied)
        idle()
        // Cancelling the error re-requests as well, just as OK does.
        alert().cancel()
        idle()
        assertNotSame(request, shadowOf(main).lastRequestedPermission)
        request = shadowOf(main).lastRequestedPermission
        val lastAlert = alert()
        shadowOf(app).grantPermissions(*MainPermissions)
        // IntArray(size) is all zeros, which equals PackageManager.PERMISSION_GRANTED, so this
        // reports every permission granted.
        main.onRequestPermissionsResult(main.MY_PERMISSIONS_REQUEST_ID, MainPermissions, IntArray(MainPermissions.size))
        idle()
        // Once granted, no new alert and no new request follow.
        assertSame(lastAlert, alert())
        assertSame(request, shadowOf(main).lastRequestedPermission)
    }

    // RE_LOG_IN shows the stored production's summary (reautenticar); logging in there finishes instead of opening ControleActivity.
    @Test
    fun reLoginShowsStoredSummaryAndFinishes() {
        // A production is stored first, so RE_LOG_IN opens straight on step5 with its summary.
        store(producao())
        open(Intent(app, MainActivity::class.java).putExtra("RE_LOG_IN", true))
        assertEquals(listOf(false, false, false, true, false),
            listOf(content.step1, content.step3, content.step4, content.step5, content.btnNext).map { shown(it) })
        assertEquals("M01", content.textMaquina.text.toString())
        assertEquals("PR-100", content.textPeca.text.toString())
        assertEquals(turnoHoje.getString("nome"), content.textTurno.text.toString())
        // Only the hour and minute of the shown time are checked, leaving the seconds free.
        assertTrue(content.textHora.text.startsWith("01:00:"))
        iniciar("operador", "1234")
        // Logging in again finishes without starting ControleActivity, keeps a single record and
        // stores the user who logged in.
        assertTrue(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(1L, repository().count())
        assertEquals("operador", stored().usuario)
    }
}
