/*
 * Tests the finalization screen against the test API server. open() marks a production finished,
 * stores it and starts the activity; step() fills one of the four count fields, taps Next and
 * answers its confirmation; declare() runs all four steps to reach the summary; send() confirms
 * and accepts the send. Server data such as material stock, tokens and items is changed to steer
 * the stock check and the send failures. Results are read from stored() locally and from the
 * producoes and impressoes arrays on the server.
 */
package br.com.tellevel.cp

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import br.com.tellevel.cp.databinding.ContentControleFinaliacaoBinding
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.models.ControleProducaoParada
import br.com.tellevel.cp.models.Parada
import br.com.tellevel.cp.views.ControleFinalizacaoActivity
import br.com.tellevel.cp.views.DialogFeedbackEstoque
import br.com.tellevel.cp.views.ImpressoDialog
import br.com.tellevel.cp.views.MainActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** ControleFinalizacaoActivity (declare counts, confirm and send, print the label). */
class ControleFinalizacaoActivityTest : AppTestBase() {

    private lateinit var act: ControleFinalizacaoActivity
    /**
     * Binds again on each read, so it always reads the current act's views.
     */
    private val v get() = ContentControleFinaliacaoBinding.bind(act.findViewById(R.id.content))

    private fun open(cp: ControleProducao = producao()) {
        // The screen works on a finished production, so fim is set before the row is stored.
        cp.fim = Date()
        store(cp)
        act = start(ControleFinalizacaoActivity::class.java)
    }

    /** Types n in the step's field, taps Next and answers the confirmation; returns its question. */
    private fun step(field: EditText, n: Int, yes: Boolean = true): String {
        field.setText("$n")
        v.btnNext.performClick()
        idle()
        // Read before answering, because the click and idle in answer may put up a newer alert,
        // such as a refusal.
        val question = alertText()
        answer(if (yes) BUTTON_POSITIVE else BUTTON_NEGATIVE)
        return question
    }

    private fun declare(boas: Int, ruins: Int, fisBoas: Int, fisRuins: Int) {
        step(v.txtPecasBoas, boas); step(v.txtPecasRuins, ruins)
        step(v.txtPecasFisicasBoas, fisBoas); step(v.txtPecasFisicasRuins, fisRuins)
        // After the fourth step the summary view is the one shown.
        assertEquals(View.VISIBLE, v.viewPecas.visibility)
    }

    /** The step view now shown. */
    private fun shown(): View = with(v) {
        // single() also fails when no step view, or more than one, is visible.
        listOf(viewColetaPecasBoas, viewColetaPecasRuins, viewColetaPecasFisicasBoas, viewColetaPecasFisicasRuins, viewPecas)
            .single { it.visibility == View.VISIBLE }
    }

    private fun confirmar() { v.btnConfirmar.performClick(); idle() }

    /** Confirms, answers the stock-ok send question YES and returns the info shown after it. */
    private fun send(): String {
        confirmar()
        assertEquals("A produção será finalizada. Você confirma?", alertText())
        answer()
        // Read after answering: the notice that follows the send.
        return alertText()
    }

    /**
     * Renders each adapter row to read one of its TextViews.
     */
    private fun rows(list: ListView, id: Int) =
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(id).text.toString() }

    /**
     * Sets one material's stock in the server data; the next stock check uses it.
     */
    private fun material(code: String, estoque: Int) =
        server.data.getJSONObject("materiais").getJSONObject(code).put("estoque", estoque)

    /**
     * Removes the intent it returns from the shadow's queue, so a second call can give null.
     */
    private fun started() = shadowOf(act).nextStartedActivity

    private fun producoes(): JSONArray = server.data.getJSONArray("producoes")

    // The four count steps in order, each confirmed and stored; physical good below good is
    // refused; the confirm step swaps Next for Confirm; onVoltar walks back to the first step.
    @Test
    fun declareCounts() {
        open()
        assertEquals(View.GONE, v.iconVoltar.visibility)
        // Each YES stores its count at once, e.g. 10 good parts.
        assertEquals("Confirma o TOTAL de 10 peças BOAS?", step(v.txtPecasBoas, 10))
        assertEquals("10", v.textPecasBoas.text.toString())
        assertEquals(10, stored().pecasBoas)
        assertEquals(v.viewColetaPecasRuins, shown())
        // The back icon appears from the second step on.
        assertEquals(View.VISIBLE, v.iconVoltar.visibility)
        assertEquals("Confirma o TOTAL de 2 peças RUINS?", step(v.txtPecasRuins, 2))
        assertEquals(2, stored().pecasRuins)
        assertEquals(v.viewColetaPecasFisicasBoas, shown())
        // 9 physical good is below the 10 good, so after YES a refusal follows and the step stays.
        assertEquals("Confirma o TOTAL de 9 peças FÍSICAS BOAS?", step(v.txtPecasFisicasBoas, 9))
        assertEquals("A quantidade de peças físicas BOAS [9] não pode ser menor que a quantidade de peças BOAS [10]", alertText())
        assertEquals(v.viewColetaPecasFisicasBoas, shown())
        // 11 is not below 10, so it is stored and the screen moves on.
        step(v.txtPecasFisicasBoas, 11)
        assertEquals(11, stored().quantidadeFisicaBoas)
        assertEquals("Confirma o TOTAL de 1 peças FÍSICAS RUINS?", step(v.txtPecasFisicasRuins, 1))
        assertEquals(1, stored().quantidadeFisicaRuins)
        assertEquals(v.viewPecas, shown())
        assertEquals(listOf("10", "2", "11", "1"), listOf(v.textPecasBoas, v.textPecasRuins, v.textPecasFisicasBoas, v.textPecasFisicasRuins).map { it.text.toString() })
        assertEquals(View.VISIBLE, v.btnConfirmar.visibility)
        assertEquals(View.GONE, v.btnNext.visibility)
        // Back from the summary returns to the last count step and swaps Confirm for Next.
        v.iconVoltar.performClick()
        assertEquals(v.viewColetaPecasFisicasRuins, shown())
        assertEquals(View.VISIBLE, v.btnNext.visibility)
        assertEquals(View.GONE, v.btnConfirmar.visibility)
        // Three more backs reach the first step, where the back icon is hidden.
        repeat(3) { v.iconVoltar.performClick() }
        assertEquals(v.viewColetaPecasBoas, shown())
        assertEquals(View.GONE, v.iconVoltar.visibility)
    }

    // Answering NO leaves the step and stores nothing; a zero total (CAN_ZERO_QUANTITY)
    // moves on without the stock check (it would fail here: the server has no parts).
    @Test
    fun noKeepsStepAndZeroTotalSkipsStockCheck() {
        open()
        // NO keeps the first step and leaves the stored count at 0.
        step(v.txtPecasBoas, 7, yes = false)
        assertEquals(v.viewColetaPecasBoas, shown())
        assertEquals(0, stored().pecasBoas)
        step(v.txtPecasBoas, 0)
        // The server loses its parts after the good step, so a stock check would fail; reaching
        // the next step shows the zero totals skipped it.
        server.data.put("pecas", org.json.JSONObject())
        step(v.txtPecasRuins, 0)
        assertEquals(v.viewColetaPecasFisicasBoas, shown())
        assertFalse(latestDialog() is DialogFeedbackEstoque)
    }

    // Stock check step=check: too many for the stock shows DialogFeedbackEstoque with the
    // short material, prefills the physical counts and keeps the step; with the stock divergent a
    // zero physical total is refused.
    @Test
    fun badCountBeyondStockFeedbackAndZeroPhysicalRefused() {
        // MAT1 has 10 in stock.
        material("MAT1", 10)
        open()
        step(v.txtPecasBoas, 10)
        // The stock check runs after the bad-parts step, on 10 + 2 = 12 parts.
        step(v.txtPecasRuins, 2)
        val dialog = latestDialog() as DialogFeedbackEstoque
        val msg = dialog.findViewById<TextView>(R.id.dialogMessae).text.toString()
        // Worked example: the rows show 24 of MAT1 needed for 12 parts, i.e. 2 a part, so 10 in
        // stock covers only 5.
        assertTrue(msg, msg.startsWith("Você está tentando apontar 12 peças,") && msg.contains("apenas 5."))
        val list = dialog.findViewById<ListView>(R.id.list)
        assertEquals(listOf("MAT1"), rows(list, R.id.textMaterial))
        assertEquals(listOf("24"), rows(list, R.id.textQtdProd))
        assertEquals(listOf("10"), rows(list, R.id.textQtdDisp))
        // The physical counts are prefilled with the declared 10 and 2.
        assertEquals("10", v.txtPecasFisicasBoas.text.toString())
        assertEquals("2", v.txtPecasFisicasRuins.text.toString())
        // The screen stays on the bad-parts step.
        assertEquals(v.viewColetaPecasRuins, shown())
        dialog.dismiss(); idle()
        v.iconVoltar.performClick()
        step(v.txtPecasBoas, 0)
        step(v.txtPecasRuins, 0)
        step(v.txtPecasFisicasBoas, 0)
        step(v.txtPecasFisicasRuins, 0)
        // With the stock divergent, zeros in both physical steps are refused at the last one.
        assertEquals("Informe as quantidades BOAS e RUINS físicas", alertText())
        assertEquals(v.viewColetaPecasFisicasRuins, shown())
    }

    // Stock ok → confirm → POST /apontamento/producao, local record cleared, success info;
    // afterwards onVoltar refuses and onConfirmar offers printing (NO → MainActivity, finishing).
    @Test
    fun confirmAndSend() {
        open()
        // The default stock covers these counts, so the check passes.
        declare(10, 2, 10, 2)
        val before = producoes().length()
        assertEquals("A produção foi salva com sucesso!", send())
        assertEquals(before + 1, producoes().length())
        // The new entry sits at index before.
        val saved = producoes().getJSONObject(before)
        assertEquals(10, saved.getInt("pecas_boas"))
        assertEquals(2, saved.getInt("pecas_ruins"))
        // Item 0 of list "1" gets a produced entry of 10, the good count.
        val produzido = server.data.getJSONObject("itens").getJSONArray("1").getJSONObject(0).getJSONArray("produzido")
        assertEquals(10, produzido.getJSONObject(0).getInt("quantidade"))
        // The local row is deleted once the send succeeds.
        assertEquals(0L, repository().count())
        v.iconVoltar.performClick(); idle()
        // After the send, going back is refused.
        assertEquals("Esse apontamento já foi enviado", alertText())
        confirmar()
        assertEquals("O apontamento já foi finalizado. Deseja realizar impressão?", alertText())
        // NO to printing opens MainActivity and finishes.
        answer(BUTTON_NEGATIVE)
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        assertTrue(act.isFinishing)
    }

    // Stock check step=finalize: stop → feedback then "Ajuste o estoque"; short stock →
    // feedback, then the operator accepts the stock's maximum, which is sent.
    @Test
    fun finalizeWithTooLittleStock() {
        open()
        declare(10, 2, 10, 2)
        // Stock drops to 0 after the counts are declared; Confirm runs the check again.
        material("MAT1", 0)
        confirmar()
        (latestDialog() as DialogFeedbackEstoque).dismiss(); idle()
        assertEquals("Erro", shadowOf(alert()).title.toString())
        // With no stock at all the send is blocked with this error once the feedback closes.
        assertEquals("Ajuste o estoque para continuar", alertText())
        material("MAT1", 20)
        confirmar()
        val feedback = latestDialog() as DialogFeedbackEstoque
        // At 2 MAT1 a part, 20 in stock allows 10 of the 12 declared parts.
        assertEquals("O estoque permite produzir 10 de 12 peças do produto PR-100.",
            feedback.findViewById<TextView>(R.id.dialogMessae).text.toString())
        feedback.dismiss(); idle()
        assertEquals("O estoque disponível permite a produção de 10 peças, mas você apontou 12 peças. Você confirma?", alertText())
        answer()
        assertEquals("A produção será finalizada. Você confirma?", alertText())
        answer()
        assertEquals("A produção foi salva com sucesso!", alertText())
        // Accepting the stock's maximum sends 10 as estoque_disponivel.
        assertEquals(10, producoes().getJSONObject(producoes().length() - 1).getInt("estoque_disponivel"))
    }

    // Send errors: "unauthorized" → re-login info whose OK opens MainActivity with RE_LOG_IN; any
    // other server error → Delegate's error dialog; both keep the local record.
    @Test
    fun sendFailuresKeepTheRecord() {
        open()
        declare(10, 2, 10, 2)
        confirmar()
        // Tokens are emptied between Confirm and YES, so the send is unauthorized.
        server.data.put("tokens", JSONArray())
        answer()
        assertEquals("Por favor, faça a autenticação novamente", alertText())
        // OK opens MainActivity with RE_LOG_IN set, and the screen and the local record stay.
        answer()
        val intent = started()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("RE_LOG_IN", false))
        assertFalse(act.isFinishing)
        assertEquals(10, stored().pecasBoas)
        login()
        // With item 0 of list "1" removed, the server rejects the send with an item-not-found
        // error.
        server.data.getJSONObject("itens").getJSONArray("1").remove(0)
        val count = producoes().length()
        send()
        assertEquals("Erro", shadowOf(alert()).title.toString())
        assertTrue(alertText(), alertText().contains("Item da sequência não encontrado: 1"))
        assertEquals(count, producoes().length())
        assertEquals(1L, repository().count())
        // Nothing is opened and the local row is kept.
        assertNull(started())
    }

    // After the save's info, the printers from GET /printers; a pick POSTs the label; NO
    // reopens the printer choice, YES opens MainActivity and finishes.
    @Test
    fun printLabel() {
        open()
        // Physical good parts above zero, so printing is offered.
        declare(10, 0, 10, 0)
        send()
        // OK on the success notice opens the printer choice.
        answer()
        val first = latestDialog() as ImpressoDialog
        assertEquals(listOf("ZEBRA-EXPEDICAO", "ZEBRA-LINHA-1"), rows(first.findViewById(R.id.listPinters), R.id.txtImpressora))
        // Picking row 1 posts a label for that printer with the screen's apontamentoId.
        pick(1, first, R.id.listPinters)
        val impressoes = server.data.getJSONArray("impressoes")
        assertEquals(1, impressoes.length())
        assertEquals("ZEBRA-LINHA-1", impressoes.getJSONObject(0).getString("printer_name"))
        assertEquals(act.apontamentoId, impressoes.getJSONObject(0).getString("apontamento_id"))
        assertEquals("A etiqueta foi impressa corretamente?", alertText())
        // NO shows a new printer dialog rather than leaving the screen.
        answer(BUTTON_NEGATIVE)
        val again = latestDialog() as ImpressoDialog
        assertNotSame(first, again)
        assertNull(started())
        pick(0, again, R.id.listPinters)
        assertEquals("ZEBRA-EXPEDICAO", impressoes.getJSONObject(1).getString("printer_name"))
        // YES opens MainActivity and finishes.
        answer()
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        assertTrue(act.isFinishing)
    }

    // No physical good parts → no printer choice, straight back to MainActivity.
    @Test
    fun noPhysicalGoodPartsSkipsPrinting() {
        open()
        // Zero physical good parts, so the success notice leads straight to MainActivity.
        declare(0, 3, 0, 3)
        send()
        answer()
        assertFalse(latestDialog() is ImpressoDialog)
        assertEquals(0, server.data.getJSONArray("impressoes").length())
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        assertTrue(act.isFinishing)
    }

    // Info pop-ups that differ from ControleActivity's: every stop listed with whole minutes
    // ("min."), the shift as "id - nome".
    @Test
    fun stopsAndShiftInfo() {
        val cp = producao()
        val now = System.currentTimeMillis()
        // Worked example: P01 from 40 to 30 minutes ago lasts 10 min, and P02 from 20 to 15 lasts
        // 5 min.
        for ((codigo, ini, fim) in listOf(Triple("P01", 40, 30), Triple("P02", 20, 15))) cp.paradas.add(ControleProducaoParada().apply {
            parada = Parada().apply { this.codigo = codigo; descricao = codigo + " desc" }
            inicio = Date(now - ini * 60_000L); this.fim = Date(now - fim * 60_000L)
        })
        open(cp)
        assertEquals("02", v.textQtdParadas.text.toString())
        v.textQtdParadas.performClick(); idle()
        val items = shadowOf(alert()).items.map { it.toString() }
        assertEquals(2, items.size)
        assertTrue(items[0], items[0].startsWith("P01 - P01 desc: ") && items[0].endsWith(" - 10 min."))
        assertTrue(items[1], items[1].startsWith("P02 - P02 desc: ") && items[1].endsWith(" - 5 min."))
        v.textTurno.performClick(); idle()
        // The shift is shown as its id and name, then its start.
        assertTrue(alertText(), alertText().startsWith("Turno: ${cp.turno!!.id} - ${cp.turno!!.nome}\nInicio: "))
    }
}
