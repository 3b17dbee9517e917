/*
 * Holds a printer's id and name, read from the JSON fields id and printer_name.
 */
package br.com.tellevel.cp.web

import br.com.allavio.api.json.annotations.JsonColumn
import br.com.allavio.api.json.annotations.JsonEntity

@JsonEntity
class ApontamentoPrinter(
        @JsonColumn val id: String,
        @JsonColumn(name = "printer_name") val printerName: String
)
