/*
 * Bundles a stock reply's flags, message, item list and qtdMaxProducao, each defaulting to false,
 * empty or zero.
 */
package br.com.tellevel.cp.web

class PecaEstoque(
        val error: Boolean = false,
        val message: String = "",
        val messages: List<PecaEstoqueItem> = listOf(),
        val qtdMaxProducao: Int = 0,
        val stop: Boolean = false,
        val showPecas: Boolean = false
) {
    /**
     * Builds a new instance that copies every field except message, so this one is left unchanged.
     */
    fun withMessage(msg: String): PecaEstoque = PecaEstoque(
            error, msg, messages, qtdMaxProducao, stop, showPecas
    )
}
