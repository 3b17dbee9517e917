/*
 * Wraps a set of REST endpoints under AppConfigs.API_URL for production logging: sign-in,
 * machines, sequences, parts, stock checks, stops, shifts, holidays, device maintenance and label
 * printing. signIn stores the server token in the default SharedPreferences, and every other
 * method reads it back and sends it as the X-Auth-Token header, so signIn must succeed first or
 * requests go out with an empty token. Each method builds a fresh WsExecutor and returns only once
 * the response is read. List endpoints map the JSON array to model lists through converter objects
 * built on JSON<T>, while stock, shift, holiday and printer calls parse the raw string with
 * JSONObject or JSONArray.
 */
package br.com.tellevel.cp.web

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log

import br.com.allavio.api.droidutil.rest.WsEntityConverter
import br.com.allavio.api.droidutil.rest.WsExecutor
import br.com.allavio.api.json.JSON
import br.com.allavio.api.json.JSONArray
import br.com.allavio.api.json.JSONObject
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.models.ManutencaoDispositivo
import br.com.tellevel.cp.models.Maquina
import br.com.tellevel.cp.models.Parada
import br.com.tellevel.cp.models.Peca
import br.com.tellevel.cp.models.SequenciaProducao
import br.com.tellevel.cp.models.SequenciaProducaoItem
import br.com.tellevel.cp.models.Turno
import br.com.tellevel.cp.support.AppConfigs

import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

/**
 * Holds no state of its own beyond the context and the preferences it opens. Every request builds
 * its executor from the same context.
 */
class ResourcesRest(val context: Context, val force: Boolean = false) {

    /**
     * Shared store for the session: signIn writes token, name, email, username and loggedIn here,
     * and every request method reads token from it.
     */
    val pref: SharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(context)

    /**
     * Posts the credentials as a JSON body to /auth with the app query parameter, then copies the
     * returned session fields into preferences.
     */
    @Throws(IOException::class)
    fun signIn(username: String, password: String) {
        val executor = WsExecutor<Any>(context)
        val obj = JSONObject()
        obj.put("username", username)
        obj.put("password", password)

        val body = executor
                .setBaseUrl(AppConfigs.API_URL)
                .setResource("/auth?app=apontamento_producao")
                .setEntity(obj.toString())
                .executePostAsString()

        // The response is expected to carry token, name, username and email. The stored username
        // is the one the server returns, not the argument.
        val response = JSONObject(body)
        val token = response.getString("token")
        val name = response.getString("name")
        val usernameRest = response.getString("username")
        val email = response.getString("email")

        val editor = pref.edit()
        editor.putString("token", token)
        editor.putString("name", name)
        editor.putString("email", email)
        editor.putString("username", usernameRest)
        editor.putBoolean("loggedIn", true)
        // commit writes synchronously, so the token can be read as soon as signIn returns.
        editor.commit()
    }

    /**
     * Kept in the companion so one converter instance serves every ResourcesRest. It serialises a
     * single ControleProducao for save.
     */
    companion object {
        val controleProducaoConverter = object : WsEntityConverter<ControleProducao> {
            val json = JSON<ControleProducao>(ControleProducao::class.java)
            override fun toEntity(value: ControleProducao?): String {
                return json.toJSON(value).toString()
            }

            override fun toObject(entity: String?): ControleProducao {
                return json.fromJSON(entity)
            }
        }
    }

    /**
     * Posts the record serialised by controleProducaoConverter and returns the server-assigned id
     * read from the response's "id" field.
     */
    fun save(controleProducao: ControleProducao): String {

        Log.i("TELLEVEL", "save")

        val body = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/apontamento/producao")
                .setObjectEntity(controleProducao)
                .setConverter(controleProducaoConverter)
                .executePostAsString()
        return JSONObject(body).getString("id")
    }

    /**
     * Parses the response body as a JSON array of Maquina. Its element type must match the cast
     * applied to executeGet's result in maquinas.
     */
    val maquinasConverter = object : WsEntityConverter<List<Maquina>> {
        val json = JSON<Maquina>(Maquina::class.java)

        override fun toEntity(value: List<Maquina>?): String {
            return json.toJSONArray(value).toString()
        }

        override fun toObject(entity: String?): List<Maquina> {
            return json.fromJSONArray(entity)
        }
    }

    fun maquinas(): List<Maquina> {
        Log.i("TELLEVEL", "maquinas")

        // executeGet hands back the converter's output as an untyped value, so the cast to
        // List<Maquina> is unchecked and relies on maquinasConverter being the one set.
        return WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .setConverter(maquinasConverter)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/maquinas")
                .executeGet() as List<Maquina>
    }

    val sequenciasConverter = object : WsEntityConverter<List<SequenciaProducao>> {
        val json = JSON<SequenciaProducao>(SequenciaProducao::class.java)

        override fun toEntity(value: List<SequenciaProducao>?): String {
            return json.toJSONArray(value).toString()
        }

        override fun toObject(entity: String?): List<SequenciaProducao> {
            return json.fromJSONArray(entity)
        }
    }

    /**
     * Only the log line encodes the whole path. The request encodes just the machine code, so
     * codigo "A 1" is sent as /sequencias?maquina_codigo=A+1.
     */
    fun sequencias(maquina: Maquina): List<SequenciaProducao> {
        Log.i("TELLEVEL", URLEncoder
                .encode("/sequencias?maquina_codigo=" + maquina.codigo, "UTF-8"))

        val list = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .setConverter(sequenciasConverter)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/sequencias?maquina_codigo=" +
                        URLEncoder.encode(maquina.codigo, "UTF-8"))
                .executeGet() as List<SequenciaProducao>

        // Logs each returned sequence name and does not change the list.
        list.forEach {
            Log.i("TELLEVEL", "name = " + it.name)
        }

        return list

    }

    val pecasConverter = object : WsEntityConverter<List<Peca>> {
        val json = JSON<Peca>(Peca::class.java)

        override fun toEntity(value: List<Peca>?): String {
            return json.toJSONArray(value).toString()
        }

        override fun toObject(entity: String?): List<Peca> {
            return json.fromJSONArray(entity)
        }
    }

    /**
     * Same pattern as sequencias: the machine code is URL-encoded into the query, and the body is
     * converted by pecasConverter and cast to List<Peca>.
     */
    @Throws(IOException::class)
    fun pecas(maquina: Maquina): List<Peca> {
        Log.i("TELLEVEL", URLEncoder
                .encode("/pecas?maquina_codigo=" + maquina.codigo, "UTF-8"))

        val list = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .setConverter(pecasConverter)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/pecas?maquina_codigo=" +
                        URLEncoder.encode(maquina.codigo, "UTF-8"))
                .executeGet() as List<Peca>

        list.forEach {
            Log.i("TELLEVEL", "codigo = " + it.codigo + ", cliclo = " + it.ciclo)
        }

        return list

    }

    /**
     * Asks whether stock covers quantidade units of a part at the given step. The peca_codigo
     * parameter carries peca.produto, which is encoded, while quantidade and step.code are
     * appended as they are. The body is read as a raw string and parsed here.
     */
    fun pecas_check_estoque(peca: Peca, quantidade: Int, step: PecaEstoqueStep): PecaEstoque {
        Log.i("TELLEVEL", URLEncoder.encode("/peca/check/estoque?" +
                "peca_codigo=" +
                peca.produto +
                "&quantidade=" +
                quantidade +
                "&step=" +
                step.code, "UTF-8"))

        val results = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .setConverter(pecasConverter)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/peca/check/estoque?" +
                        "peca_codigo=" +
                        URLEncoder.encode(peca.produto, "UTF-8") +
                        "&quantidade=" +
                        quantidade +
                        "&step=" +
                        step.code)
                .executeGetAsString()

        Log.i("TELLEVEL", "results=" + results)

        val json = JSONObject(results)

        // estoque_producao is optional. When it is absent, an empty object stands in, so
        // quantidadeEstoque falls back to 0 instead of failing.
        val estoqueProducao = json.optJSONObject("estoque_producao") ?: JSONObject()

        val quantidadeEstoque = estoqueProducao.optInt("quantidade_disponivel_producao", 0)

        // "error" is read in both branches. Only when it is true are message, stop and show_pecas
        // read; indisponiveis may be absent and then yields no items.
        if (json.getBoolean("error")) {

            val indisponiveis = json.optJSONArray("indisponiveis") ?: JSONArray()
            val message = json.getString("message")
            val stop = json.getBoolean("stop")
            val showPecas = json.getBoolean("show_pecas")

            val indisponiveisItems = ArrayList<JSONObject>()
            // Copies the array into a Kotlin list so it can be mapped into PecaEstoqueItem values
            // below.
            for (i in 0 until indisponiveis.length()) {
                indisponiveisItems.add(indisponiveis.getJSONObject(i))
            }

            // Argument order is error flag, message, missing items, available production quantity,
            // stop flag, show-parts flag.
            return PecaEstoque(
                    true,
                    message,
                    indisponiveisItems.map { item ->
                        val codigo = item.getString("material_codigo")
                        val descricao = item.getString("material_descricao")
                        val disponivel = item.getInt("qtd_disponivel")
                        val necessaria = item.getInt("qtd_necessaria")

                        // The constructor takes the needed quantity before the available one, the
                        // reverse of the order they are read above.
                        PecaEstoqueItem(codigo, descricao, necessaria, disponivel)
                    },
                    quantidadeEstoque,
                    stop,
                    showPecas
            )
        }

        // On success the available quantity is still reported, with an empty message, no items and
        // both flags false.
        return PecaEstoque(false, "", listOf(), quantidadeEstoque, false, false)

    }

    /**
     * pecaCodigo defaults to an empty string, so the request then ends with "&peca_codigo=" and no
     * value. All three query values are URL-encoded, with sequencia.id converted to a string
     * first.
     */
    fun sequenciaItems(maquina: Maquina, sequencia: SequenciaProducao,
                       pecaCodigo: String = ""): List<SequenciaProducaoItem> {
        Log.i("TELLEVEL", URLEncoder.encode("/sequencia-items?maquina_codigo=" + maquina.codigo +
                "&sequencia_id=" + sequencia.id +
                "&peca_codigo=" + pecaCodigo, "UTF-8"))

        val list = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .setConverter(itemsConverter)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/sequencia-items?maquina_codigo=" +
                        URLEncoder.encode(maquina.codigo, "UTF-8") +
                        "&sequencia_id=" + URLEncoder.encode(sequencia.id.toString(), "UTF-8") +
                        "&peca_codigo=" + URLEncoder.encode(pecaCodigo, "UTF-8"))
                .executeGet() as List<SequenciaProducaoItem>

        // Logs each item's id and quantity and returns the list unchanged.
        list.forEach {
            Log.i("TELLEVEL", "id = " + it.id + ", quantidade = " + it.quantidade)
        }

        return list

    }

    /**
     * Although it is declared below sequenciaItems, it is initialised during construction, so it
     * is set before any method can run.
     */
    val itemsConverter = object : WsEntityConverter<List<SequenciaProducaoItem>> {
        val json = JSON<SequenciaProducaoItem>(SequenciaProducaoItem::class.java)

        override fun toEntity(value: List<SequenciaProducaoItem>?): String {
            return json.toJSONArray(value).toString()
        }

        override fun toObject(entity: String?): List<SequenciaProducaoItem> {
            return json.fromJSONArray(entity)
        }
    }

    val paradasConverter = object : WsEntityConverter<List<Parada>> {
        val json = JSON<Parada>(Parada::class.java)

        override fun toEntity(value: List<Parada>?): String {
            return json.toJSONArray(value).toString()
        }

        override fun toObject(entity: String?): List<Parada> {
            return json.fromJSONArray(entity)
        }
    }

    /**
     * Returns the stop reasons for one machine, parsed from a JSON array by paradasConverter.
     */
    fun paradas(maquina: Maquina): List<Parada> {
        Log.i("TELLEVEL", "paradas")

        val list = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .setConverter(paradasConverter)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/paradas?maquina_codigo=" +
                        URLEncoder.encode(maquina.codigo, "UTF-8"))
                .executeGet() as List<Parada>

        return list

    }

    /**
     * Used only by turno, which passes it the whole response string to build a single Turno.
     */
    val turnoConverter = object : WsEntityConverter<Turno> {
        val json = JSON<Turno>(Turno::class.java)
        override fun toEntity(value: Turno?): String {
            return json.toJSON(value).toString()
        }

        override fun toObject(entity: String?): Turno {
            return json.fromJSON(entity)
        }
    }

    /**
     * Returns the "feriado" flag from /feriado/today.
     */
    fun feriado(): Boolean {
        Log.i("TELLEVEL", "feriado")

        val results = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/feriado/today")
                .executeGetAsString()

        val json = JSONObject(results)

        return json.getBoolean("feriado")
    }

    // Returns the server's error message as a String, or the parsed Turno
    fun turno(maquina: Maquina): Any {
        Log.i("TELLEVEL", "turno")

        val results = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/turno/today?maquina_codigo=" +
                        URLEncoder.encode(maquina.codigo, "UTF-8"))
                .executeGetAsString()

        val json = JSONObject(results)
        // A missing "error" counts as false. When it is true the server message is returned as a
        // String, so callers must check the result's type before treating it as a Turno.
        if (json.optBoolean("error", false)) return json.getString("message")

        Log.i("TELLEVEL", "turno " + results)

        // The same response string is parsed a second time, this time into a Turno by the
        // converter.
        return turnoConverter.toObject(results)
    }

    /**
     * Returns null when the server sets "empty" to true. Otherwise it returns the next shift time
     * placed on today's date.
     */
    fun turnoNextTime(maquina: Maquina): Date? {
        Log.i("TELLEVEL", "turnoNextTime")

        val results = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/turno/next/time?maquina_codigo=" +
                        URLEncoder.encode(maquina.codigo, "UTF-8"))
                .executeGetAsString()

        val json = JSONObject(results)
        if (json.optBoolean("empty", false)) return null

        Log.i("TELLEVEL", "turnoNextTime " + results)

        val time = json.getString("time")

        // The server sends only a time of day, which is joined to today's date in the device's
        // default time zone. For example, "14:30:00" becomes today at 14:30:00. A value without
        // seconds does not match the pattern, and parse then throws ParseException.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                SimpleDateFormat("yyyy-MM-dd").format(Date()) + " " + time)
    }

    /**
     * Serialises one ManutencaoDispositivo as the request body for saveManutencaoDispositivo.
     */
    val manutencaoDispositivoConverter = object : WsEntityConverter<ManutencaoDispositivo> {
        val json = JSON<ManutencaoDispositivo>(ManutencaoDispositivo::class.java)
        override fun toEntity(value: ManutencaoDispositivo?): String {
            return json.toJSON(value).toString()
        }

        override fun toObject(entity: String?): ManutencaoDispositivo {
            return json.fromJSON(entity)
        }
    }

    /**
     * Posts the maintenance record and discards the response body, so nothing from the server
     * reaches the caller.
     */
    fun saveManutencaoDispositivo(manutencaoDispositivo: ManutencaoDispositivo) {

        Log.i("TELLEVEL", "save")

        WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/manutencao/dispositivo")
                .setObjectEntity(manutencaoDispositivo)
                .setConverter(manutencaoDispositivoConverter)
                .executePostAsString()
    }

    /**
     * Reads the response as a JSON array of printer names and copies them in order into a new
     * list. An empty array gives an empty list.
     */
    fun printers(): List<String> {
        Log.i("TELLEVEL", "printers")

        val results = WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/printers")
                .executeGetAsString()

        val array = JSONArray(results)
        val list = LinkedList<String>()
        for (i in 0 until array.length()) {
            list.add(array.getString(i))
        }
        return list
    }

    /**
     * Serialises the ApontamentoPrinter that print sends as its request body.
     */
    val apontamentoPrinterConverter = object : WsEntityConverter<ApontamentoPrinter> {
        val json = JSON<ApontamentoPrinter>(ApontamentoPrinter::class.java)
        override fun toEntity(value: ApontamentoPrinter?): String {
            return json.toJSON(value).toString()
        }

        override fun toObject(entity: String?): ApontamentoPrinter {
            return json.fromJSON(entity)
        }
    }

    /**
     * Posts the print request to the label-printing endpoint. The response body is ignored.
     */
    fun print(printer: ApontamentoPrinter) {
        Log.i("TELLEVEL", "print")


        WsExecutor<Any>(context)
                .setBaseUrl(AppConfigs.API_URL)
                .addHeaderParam("X-Auth-Token", pref.getString("token", ""))
                .setResource("/apontamento/producao/etiqueta/print")
                .setObjectEntity(printer)
                .setConverter(apontamentoPrinterConverter)
                .executePostAsString()

    }
}
