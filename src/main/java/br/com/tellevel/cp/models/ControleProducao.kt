/*
 * Holds one production record read from and written to JSON, with dates in the yyyy-MM-dd HH:mm:ss
 * form. It also works out durations from that record. totalHoras measures from inicio to an end
 * point and can subtract the finished stops summed by totalSegundosParadas. formatTime renders the
 * seconds as HH:MM:SS. horaInicioTurno places the shift start on today or, for a shift crossing
 * midnight, on yesterday.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@JsonEntity
class ControleProducao {

    @JsonColumn(name = "estoque_disponivel")
    var estoqueDisponivel: Int = 0

    @JsonColumn(patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var fim: Date? = null

    @JsonColumn(name = "fim_real", patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var fimReal: Date? = null

    @JsonColumn(patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var inicio: Date? = null

    @JsonColumn(name = "inicio_real", patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var inicioReal: Date? = null

    @JsonColumn(isComplexType = true)
    var maquina: Maquina? = null

    @JsonColumn(isComplexType = true)
    var peca: Peca? = null

    @JsonColumn(name = "pecas_boas")
    var pecasBoas: Int = 0

    @JsonColumn(name = "pecas_ruins")
    var pecasRuins: Int = 0

    @JsonColumn(name = "qtd_fisi_prod")
    var quantidadeFisicaBoas: Int = 0

    @JsonColumn(name = "qtd_fisi_rej")
    var quantidadeFisicaRuins: Int = 0

    @JsonColumn(isComplexType = true)
    var sequenciaProducao: SequenciaProducao? = null

    @JsonColumn(isComplexType = true)
    var sequenciaProducaoItem: SequenciaProducaoItem? = null

    @JsonColumn(isComplexType = true)
    var turno: Turno? = null

    @JsonColumn(name = "turno_fim", patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var turnoFim: Date? = null

    @JsonColumn(name = "turno_inicio", patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var turnoInicio: Date? = null

    @JsonColumn
    var turnoTipo: TurnoTipo? = null

    /**
     * Each new instance gets a fresh random UUID, sent as app_id.
     */
    @JsonColumn(name = "app_id")
    var id: String = UUID.randomUUID().toString()

    @JsonColumn
    var usuario: String = ""

    @JsonColumn
    var paradas: MutableList<ControleProducaoParada> = ArrayList()

    /**
     * Keeps only stops that have an end time.
     */
    fun getParadasFinalizadas(): List<ControleProducaoParada> {
        return paradas.filter({ it.fim != null }).toList()
    }

    fun totalSegundosParadas(): Long {
        var total = 0L
        // Open stops, with fim still null, are skipped, so a stop in progress adds nothing to the
        // total.
        for (parada in paradas) {
            if (parada.fim != null)
                total += parada.diffInSeconds()
        }
        return total
    }

    fun horaInicioTurno(): Date {
        val hoje = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val sdfData = SimpleDateFormat("yyyy-MM-dd")
        val hojeStr = sdfData.format(hoje)
        // turno must be set, or the !! throws. Its horarioInicial is appended after today's date
        // and parsed with the HH:mm part of the pattern.
        val inicioTurno = sdf.parse("$hojeStr ${turno!!.horarioInicial}")
        val fimTurno = turno!!.toHoraFim()
        // a shift crossing midnight, before its end today, began on the previous day
        if (hoje.before(fimTurno) && fimTurno.before(inicioTurno)) {
            // Example: at 02:00 a 22:00–06:00 shift gives today 22:00, which is later than now,
            // so the day is moved back by one. At 21:00 it starts today, as does a 06:00–14:00
            // shift at 05:30.
            inicioTurno.date = hoje.date-1
        }
        return inicioTurno
    }

    /**
     * Ends the count at the start of the current stop and subtracts the finished stops.
     */
    fun totalHorasProducaoAteParadaAtual(inicioParadaAtual: Date): String {
        return totalHoras(true, inicioParadaAtual)
    }

    /**
     * Same as totalHoras with stops subtracted, ending at fim or at the current time.
     */
    fun totalHorasProducao(): String {
        return totalHoras(true)
    }

    fun totalHoras(descontarParadas: Boolean = false, inicioParadaAtual: Date? = null): String {
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.time = inicio
        // The end point is the current stop's start if one is given, else fim, else the current
        // time.
        endCalendar.time = inicioParadaAtual ?: fim ?: Date()
        // abs keeps the duration positive even if the end point falls before inicio.
        val diff = abs(endCalendar.timeInMillis - startCalendar.timeInMillis)
        val duracao = TimeUnit.MILLISECONDS.toSeconds(diff)
        val totalSegundoParadas = totalSegundosParadas()
        // Every finished stop is subtracted, whatever the end point. Example: inicio 08:00, fim
        // 10:30 and one finished 15-minute stop give 9000 − 900 = 8100 seconds, which becomes
        // 02:15:00.
        return formatTime(if (descontarParadas) duracao - totalSegundoParadas else duracao)
    }

    /**
     * Example: 3725 seconds gives 5 seconds, then 3720/60 = 62 minutes, which splits into 2
     * minutes and 1 hour, so the result is "01:02:05". Hours are padded to two digits but not
     * capped.
     */
    fun formatTime(duracaoEmSegundos: Long): String {
        val segundos = duracaoEmSegundos % 60
        var duracao = duracaoEmSegundos
        duracao -= segundos
        duracao /= 60
        val minutos = duracao % 60
        duracao -= minutos
        duracao /= 60
        val horas = duracao
        return "${if (horas < 10) "0$horas" else horas}:${if (minutos < 10) "0$minutos" else minutos}:${if (segundos < 10) "0$segundos" else segundos}"
    }
}
