/*
 * Records one production entry: how many units, by which user and when, printed as the quantity
 * alone.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class SequenciaProducaoProduzido {
    @JsonColumn
    var id: Int = 0

    @JsonColumn
    var quantidade: Int = 0

    @JsonColumn
    var user: String = ""

    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    @JsonColumn
    var data: String = ""

    override fun toString(): String {
        return quantidade.toString()
    }
}
