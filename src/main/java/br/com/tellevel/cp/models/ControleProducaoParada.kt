/*
 * Records one production stop for JSON: which Parada it was, when it began and when it ended.
 * inicio defaults to the moment the object is created, and fim stays null while the stop is open.
 * diff and diffInSeconds measure from inicio to fim. ControleProducao calls diffInSeconds only on
 * stops whose fim is set.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@JsonEntity
class ControleProducaoParada {

    @JsonColumn(patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var fim: Date? = null

    @JsonColumn(isComplexType = true)
    var parada: Parada? = null

    @JsonColumn(patternToDateConverter = "yyyy-MM-dd HH:mm:ss")
    var inicio: Date = Date()

    fun diff(): Long {
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.time = inicio
        endCalendar.time = fim
        val diff = endCalendar.timeInMillis - startCalendar.timeInMillis
        // The result is truncated to whole minutes, so a 90-second stop gives 1.
        return TimeUnit.MILLISECONDS.toMinutes(diff)
    }

    fun diffInSeconds(): Long {
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.time = inicio
        endCalendar.time = fim
        val diff = endCalendar.timeInMillis - startCalendar.timeInMillis
        // The result is truncated to whole seconds, so 1500 ms gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(diff)
    }
}
