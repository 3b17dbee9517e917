/*
 * Declares data access for Apontamento by extending the generic repository, adding no methods.
 */
package br.com.tellevel.cp.repositories

import br.com.allavio.veloster.orm.RepositoryModel
import br.com.tellevel.cp.models.Apontamento

interface ApontamentoRepository : RepositoryModel<Apontamento> {

}
