/*
 * Holds a part's cycle value, code, description and product code as a JSON-mapped entity.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class Peca {
    @JsonColumn
    var ciclo: Double = 0.0

    @JsonColumn
    var codigo: String = ""

    @JsonColumn
    var descricao: String = ""

    /**
     * Bound to the produto_codigo name rather than the property name.
     */
    @JsonColumn(name = "produto_codigo")
    var produto: String = ""

    /**
     * Prints only the product code, so an empty product gives an empty string.
     */
    override fun toString(): String {
        return produto
    }
}
