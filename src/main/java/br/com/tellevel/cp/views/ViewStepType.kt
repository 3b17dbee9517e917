/*
 * Enumerates five view steps; declaration order fixes each constant's ordinal, ending with
 * Confirmar.
 */
package br.com.tellevel.cp.views

enum class ViewStepType {
    PecasBoas,
    PecasRuins,
    PecasFisicasBoas,
    PecasFisicasRuins,
    Confirmar
}
