package br.com.tellevel.cp

import android.widget.ListView
import br.com.tellevel.cp.databinding.ContentMainBinding
import br.com.tellevel.cp.views.DialogFilter
import br.com.tellevel.cp.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MainActivityTest : AppTestBase() {

    private lateinit var main: MainActivity
    private val content: ContentMainBinding
        get() = ContentMainBinding.bind(main.findViewById(R.id.content))

    private fun pick(position: Int) {
        val list = latestDialog().findViewById<ListView>(R.id.list)
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    @Test
    fun chooseMachine() {
        login()
        main = start(MainActivity::class.java)
        content.btnMaquina.performClick()
        idle()
        val dialog = latestDialog() as DialogFilter<*>
        assertEquals(3, dialog.items.size)
        pick(0)
        assertEquals("M01 - Torno CNC 01", content.btnMaquina.text.toString())
        assertEquals("Sequência M01", main.controleProducao.sequenciaProducao!!.name)
    }
}
