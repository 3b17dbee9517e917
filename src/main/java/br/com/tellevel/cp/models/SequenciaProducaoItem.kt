/*
 * Represents one entry of a production sequence: a part, its ordered quantity and position, and
 * the produced records whose quantities are summed to tell how much is left.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class SequenciaProducaoItem {
    @JsonColumn
    var id: Int = 0

    @JsonColumn(isComplexType = true)
    var peca: Peca? = null

    @JsonColumn
    var quantidade: Int = 0

    @JsonColumn
    var sequencia: Int = 0

    @JsonColumn
    var produzido: List<SequenciaProducaoProduzido> = ArrayList()

    /**
     * Done once the produced total reaches quantidade; with quantidade 0 an empty list already
     * counts as done.
     */
    fun isDone(): Boolean {
        return (produzido.sumBy { it.quantidade } >= quantidade)
    }

    /**
     * Throws when peca is null; e.g. quantidade 10 with records 3 and 4 prints the part followed
     * by (3).
     */
    override fun toString(): String = "${peca!!} (${produzir})"

    /**
     * Goes negative on overproduction, e.g. 5 - 7 = -2.
     */
    val produzir: Int
        get() = quantidade - totalProduzido

    // total já produzido somando os apontamentos
    val totalProduzido: Int
        get() = produzido.sumBy { it.quantidade }
}
