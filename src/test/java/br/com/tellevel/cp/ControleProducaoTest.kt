package br.com.tellevel.cp

import android.os.Looper
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.models.ControleProducaoParada
import br.com.tellevel.cp.models.Turno
import br.com.tellevel.cp.views.util.TaskScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** Rules of the summary and the running production: shift start, durations, finished stops, the 5 s scheduler. */
@RunWith(RobolectricTestRunner::class)
class ControleProducaoTest {

    private val hhmm = SimpleDateFormat("HH:mm")

    /**
     * Shift times are HH:mm, so expected instants are cut to the minute; days moves the date, so
     * midnight-crossing ends can be built.
     */
    private fun minute(date: Date, days: Int = 0): Date = Calendar.getInstance().run {
        time = date; set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.DATE, days); time
    }

    // horaInicioTurno: an earlier time of day starts today (later ones: MainActivityTest.shiftStartAndEndDays); toHoraFim: today.
    @Test
    fun shiftStartAndEnd() {
        val now = Date()
        val later = Date(now.time + 3600_000)
        val earlier = Date(now.time - 3600_000)
        val cp = ControleProducao()
        cp.turno = Turno().apply { horarioInicial = hhmm.format(earlier); horarioFinal = hhmm.format(later) }
        assertEquals(minute(earlier), cp.horaInicioTurno())
        // The expected end keeps today's date with later's hour and minute, even when later falls
        // after midnight.
        val fim = Calendar.getInstance().run {
            time = later; val h = get(Calendar.HOUR_OF_DAY); val m = get(Calendar.MINUTE)
            time = minute(now); set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); time
        }
        assertEquals(fim, cp.turno!!.toHoraFim())
    }

    // totalHoras with/without finished stops (open stop not subtracted), up to the current stop, over 24 h.
    @Test
    fun durations() {
        // Cut to the whole second so the formatted durations come out exact.
        val t = System.currentTimeMillis() / 1000 * 1000
        val cp = ControleProducao().apply { inicio = Date(t - 2 * 3600_000); fim = Date(t) }
        assertEquals("02:00:00", cp.totalHoras(true))
        // The finished stop lasts 30 min: 2 h − 30 min = 01:30:00. The open stop from t − 10 min
        // is not counted.
        cp.paradas.add(ControleProducaoParada().apply { inicio = Date(t - 5400_000); fim = Date(t - 3600_000) })
        cp.paradas.add(ControleProducaoParada().apply { inicio = Date(t - 600_000) })
        assertEquals(1, cp.getParadasFinalizadas().size)
        assertEquals("02:00:00", cp.totalHoras())
        assertEquals("01:30:00", cp.totalHoras(true))
        // From inicio (t − 120 min) to the current stop (t − 10 min) is 110 min, minus the 30 min
        // stop: 80 min.
        assertEquals("01:20:00", cp.totalHorasProducaoAteParadaAtual(cp.paradas.last().inicio))
        // 90061 s = 25·3600 + 60 + 1. Hours are not wrapped at 24.
        assertEquals("25:01:01", cp.formatTime(90061))
    }

    // TaskScheduler.scheduleAtFixedRate(task, period): runs at once, then every period; stop and stopAll end it.
    @Test
    fun scheduler() {
        val looper = shadowOf(Looper.getMainLooper())
        val s = TaskScheduler()
        var a = 0
        var b = 0
        val ta = Runnable { a++ }
        s.scheduleAtFixedRate(ta, 5000)
        s.scheduleAtFixedRate({ b++ }, 5000)
        // Scheduling runs the task once at once, before any period passes.
        assertEquals(1 to 1, a to b)
        // Nothing runs at 4999 ms. The next run lands exactly at 5000 ms.
        looper.idleFor(Duration.ofMillis(4999))
        assertEquals(1 to 1, a to b)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(2 to 2, a to b)
        s.stop(ta)
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(2 to 3, a to b)
        s.stopAll()
        looper.idleFor(Duration.ofSeconds(20))
        assertEquals(2 to 3, a to b)

        // a task scheduled again, or stopping itself in its run, stops repeating while another goes on
        lateinit var self: Runnable
        self = Runnable { a++; s.stop(self) }
        // Worked count. At once: ta twice and self once takes a from 2 to 5, and the new lambda
        // takes b from 3 to 4. The ticks at 5 s and 10 s add one ta run each (a = 7) and one b run
        // each (b = 6). So ta repeats once per period, and self does not repeat.
        listOf(ta, ta, self).forEach { s.scheduleAtFixedRate(it, 5000) }
        s.scheduleAtFixedRate({ b++ }, 5000)
        looper.idleFor(Duration.ofSeconds(12))
        s.stopAll()
        assertEquals(7 to 6, a to b)
    }
}
