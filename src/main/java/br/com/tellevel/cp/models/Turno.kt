/*
 * Describes a named shift for a weekday, with start and end times stored as text; toHoraFim turns
 * the end time into a Date by joining today's date with the stored hour.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

import java.text.SimpleDateFormat
import java.util.Date

@JsonEntity
class Turno {

    @JsonColumn(name = "dia_semana")
    var diaSemana: Int = 0

    @JsonColumn
    var id: Int = 0

    @JsonColumn
    var nome: String = ""

    @JsonColumn(name = "horario_inicial")
    var horarioInicial: String = ""

    @JsonColumn(name = "horario_final")
    var horarioFinal: String = ""

    override fun toString(): String {
        return nome
    }

    fun toHoraFim(): Date {
        return toDateNow(horarioFinal)
    }

    /**
     * Expects hora as HH:mm, e.g. 17:30 becomes today at 17:30 in the default time zone; text the
     * pattern can't read throws ParseException.
     */
    fun toDateNow(hora: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // Always uses the current date, so a shift ending past midnight still lands on today.
        val now = SimpleDateFormat("yyyy-MM-dd").format(Date())
        return format.parse("${now} $hora")
    }
}
