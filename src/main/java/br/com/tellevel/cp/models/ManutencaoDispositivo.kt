/*
 * Carries a maintenance report for a machine, with its description and an optional shift, as a
 * JSON entity filled from the constructor arguments.
 */
package br.com.tellevel.cp.models

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class ManutencaoDispositivo(maquina: Maquina, turno: Turno?, descricao: String) {

    @JsonColumn(isComplexType = true)
    var maquina: Maquina? = maquina

    @JsonColumn
    var descricao: String = descricao

    @JsonColumn(isComplexType = true)
    var turno: Turno? = turno
}
