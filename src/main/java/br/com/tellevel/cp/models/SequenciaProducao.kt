/*
 * Sequence record with a numeric id and a name, both fields marked for JSON mapping.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class SequenciaProducao {
    @JsonColumn
    var id: Int = 0

    @JsonColumn
    var name: String = ""
}
