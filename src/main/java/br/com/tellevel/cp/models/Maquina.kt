/*
 * Represents a machine as a JSON code and description; toString joins them as "code -
 * description".
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class Maquina {

    @JsonColumn
    var codigo: String = ""

    @JsonColumn
    var descricao : String = ""

    override fun toString(): String {
        return "$codigo - $descricao"
    }
}
