/*
 * Lists the two kinds of shift: normal hours and overtime.
 */
package br.com.tellevel.cp.models

enum class TurnoTipo {
    Normal, HoraExtra
}
