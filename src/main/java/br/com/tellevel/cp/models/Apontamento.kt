/*
 * Stores a single text field, dados, in the apontamentos table through the EntityLazy ORM base,
 * with a Long id that setId and getId map, storing a null id as 0.
 */
package br.com.tellevel.cp.models

import br.com.allavio.veloster.orm.annotations.Column
import br.com.allavio.veloster.orm.annotations.Id
import br.com.allavio.veloster.orm.annotations.Table
import br.com.allavio.veloster.orm.model.EntityLazy

@Table(name = "apontamentos")
class Apontamento(dados: String = "") : EntityLazy<Apontamento>() {

    @Id
    @Column(name = "id")
    private var _id: Long = 0L

    @Column(name = "dados")
    var dados: String = ""

    init {
        this.dados = dados
    }

    override fun setId(id: Long?) {
        _id = id ?: 0L
    }

    override fun getId(): Long? {
        return _id
    }
}
