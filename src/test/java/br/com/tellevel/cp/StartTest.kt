/*
 * Each test launches StartActivity under Robolectric and checks which activity it started next.
 * The first test runs with nothing stored beforehand; the second stores the record from producao()
 * before launching, then sets its fim, stores it again and launches once more.
 */
package br.com.tellevel.cp

import br.com.tellevel.cp.views.ControleActivity
import br.com.tellevel.cp.views.ControleFinalizacaoActivity
import br.com.tellevel.cp.views.MainActivity
import br.com.tellevel.cp.views.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** StartActivity opens the screen that the stored record calls for. */
class StartTest : AppTestBase() {

    private fun opened(): String {
        val start = start(StartActivity::class.java)
        // Fails with a NullPointerException if StartActivity started no activity, or started one
        // whose intent names no component.
        return shadowOf(start).nextStartedActivity.component!!.className
    }

    @Test
    fun firstRunStoresAnEmptyRecordAndOpensMain() {
        assertEquals(MainActivity::class.java.name, opened())
        assertEquals(1L, repository().count())
        assertEquals("", repository().list()[0].dados)
    }

    @Test
    fun storedProductionOpensControlUntilItHasAnEnd() {
        val cp = producao()
        store(cp)
        assertEquals(ControleActivity::class.java.name, opened())
        cp.fim = Date()
        store(cp)
        assertEquals(ControleFinalizacaoActivity::class.java.name, opened())
    }
}
