/*
 * Pairs each of the three steps with the lowercase string held in code.
 */
package br.com.tellevel.cp.web

enum class PecaEstoqueStep(val code: String) {
    Open("open"),
    Finalize("finalize"),
    Check("check")
}
