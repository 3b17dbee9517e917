/*
 * Holds one material's code and description with its qtdProduzir and qtdDisponivel counts.
 */
package br.com.tellevel.cp.web

class PecaEstoqueItem(
        val materialCode: String,
        val materialDescription: String,
        val qtdProduzir: Int,
        val qtdDisponivel: Int
)
