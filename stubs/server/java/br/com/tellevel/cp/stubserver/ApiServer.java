// Stand-in for the company's REST API (paths of web/ResourcesRest.kt), for the tests and the start command.
package br.com.tellevel.cp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves under "/api" on 127.0.0.1 and a free port. Every answer is computed from data, which
 * also keeps what was posted (producoes, manutencoes, impressoes) and the issued tokens. The
 * lookups (GET) answer without a token, as the app makes them before login; the writes (POST,
 * but /auth) need an issued token in X-Auth-Token.
 */
public final class ApiServer {

    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final JSONObject data;

    private final HttpServer http;

    private ApiServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start() throws Exception {
        return start(Path.of("stubs/server/data.json"));
    }

    public static ApiServer start(Path file) throws Exception {
        return new ApiServer(new JSONObject(Files.readString(file)));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    private static final class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = route(ex);
        } catch (Fail f) {
            status = f.status;
            out = new JSONObject(Map.of("message", f.getMessage()));
        } catch (Exception e) {
            status = 500;
            out = new JSONObject(Map.of("message", String.valueOf(e)));
        }
        byte[] bytes = out.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        if (route.equals("POST /api/auth")) return auth(new JSONObject(body));
        if (route.startsWith("POST ")
                && !contains(data.getJSONArray("tokens"), ex.getRequestHeaders().getFirst("X-Auth-Token")))
            throw new Fail(401, "Unauthorized");
        String maquina = q.get("maquina_codigo");
        switch (route) {
            case "GET /api/maquinas":
                return data.getJSONArray("maquinas");
            case "GET /api/sequencias":
                return list(data.getJSONObject("sequencias"), maquina);
            case "GET /api/pecas": {
                JSONArray out = new JSONArray();
                JSONArray pecas = list(data.getJSONObject("pecas"), maquina);
                for (int i = 0; i < pecas.length(); i++) out.put(peca(pecas.getJSONObject(i)));
                return out;
            }
            case "GET /api/sequencia-items": {
                JSONArray out = new JSONArray();
                JSONArray itens = list(data.getJSONObject("itens"), q.get("sequencia_id"));
                for (int i = 0; i < itens.length(); i++) {
                    JSONObject it = itens.getJSONObject(i);
                    out.put(new JSONObject()
                            .put("id", it.getInt("id"))
                            .put("peca", peca(findPeca("codigo", it.getString("peca_codigo"))))
                            .put("quantidade", it.getInt("quantidade"))
                            .put("sequencia", it.getInt("sequencia"))
                            .put("produzido", it.getJSONArray("produzido")));
                }
                return out;
            }
            case "GET /api/peca/check/estoque":
                return estoque(q.get("peca_codigo"), Integer.parseInt(q.get("quantidade")));
            case "GET /api/paradas":
                return data.getJSONArray("paradas");
            case "GET /api/feriado/today":
                return new JSONObject().put("feriado", contains(data.getJSONArray("feriados"), LocalDate.now().toString()));
            case "GET /api/turno/today": {
                JSONArray turnos = list(data.getJSONObject("turnos"), maquina);
                int dia = LocalDate.now().getDayOfWeek().getValue();
                for (int i = 0; i < turnos.length(); i++)
                    if (turnos.getJSONObject(i).getInt("dia_semana") == dia) return turnos.getJSONObject(i);
                return new JSONObject().put("error", true)
                        .put("message", "Nenhum turno cadastrado para hoje na máquina " + maquina + ".");
            }
            case "GET /api/turno/next/time": {
                String hoje = LocalDate.now().toString();
                String time = null;
                JSONArray producoes = data.getJSONArray("producoes");
                for (int i = 0; i < producoes.length(); i++) {
                    JSONObject p = producoes.getJSONObject(i);
                    if (p.getJSONObject("maquina").getString("codigo").equals(maquina)
                            && p.getString("salvo_em").startsWith(hoje))
                        time = p.getString("fim").substring(11);
                }
                return time == null ? new JSONObject().put("empty", true) : new JSONObject().put("time", time);
            }
            case "POST /api/manutencao/dispositivo":
                return store("manutencoes", new JSONObject(body));
            case "POST /api/apontamento/producao":
                return producao(new JSONObject(body));
            case "GET /api/printers":
                return data.getJSONArray("impressoras");
            case "POST /api/apontamento/producao/etiqueta/print":
                return print(new JSONObject(body));
            default:
                throw new Fail(404, "Recurso não encontrado: " + route);
        }
    }

    private JSONObject auth(JSONObject body) throws Exception {
        String username = body.optString("username");
        JSONObject user = data.getJSONObject("usuarios").optJSONObject(username);
        if (user == null || !user.getString("password").equals(body.optString("password")))
            throw new Fail(401, "Bad credentials");
        String token = UUID.randomUUID().toString();
        data.getJSONArray("tokens").put(token);
        return new JSONObject().put("token", token).put("name", user.getString("name"))
                .put("username", username).put("email", user.getString("email"));
    }

    private JSONObject estoque(String produto, int quantidade) throws Exception {
        JSONObject usa = findPeca("produto_codigo", produto).getJSONObject("materiais");
        JSONObject materiais = data.getJSONObject("materiais");
        int permite = Integer.MAX_VALUE;
        JSONArray faltam = new JSONArray();
        for (Iterator<String> it = usa.keys(); it.hasNext(); ) {
            String codigo = it.next();
            JSONObject material = materiais.getJSONObject(codigo);
            int porPeca = usa.getInt(codigo), estoque = material.getInt("estoque");
            permite = Math.min(permite, estoque / porPeca);
            if (estoque < porPeca * quantidade) faltam.put(new JSONObject()
                    .put("material_codigo", codigo)
                    .put("material_descricao", material.getString("descricao"))
                    .put("qtd_disponivel", estoque)
                    .put("qtd_necessaria", porPeca * quantidade));
        }
        JSONObject out = new JSONObject()
                .put("estoque_producao", new JSONObject().put("quantidade_disponivel_producao", permite));
        if (quantidade <= permite) return out.put("error", false);
        return out.put("error", true)
                .put("message", "O estoque permite produzir " + permite + " de " + quantidade + " peças do produto " + produto + ".")
                .put("indisponiveis", faltam)
                .put("show_pecas", faltam.length() > 0)
                .put("stop", permite == 0);
    }

    private JSONObject producao(JSONObject p) throws Exception {
        int itemId = p.getJSONObject("sequenciaProducaoItem").getInt("id");
        JSONObject item = null;
        JSONObject itens = data.getJSONObject("itens");
        for (Iterator<String> s = itens.keys(); s.hasNext(); ) {
            JSONArray list = itens.getJSONArray(s.next());
            for (int i = 0; i < list.length(); i++)
                if (list.getJSONObject(i).getInt("id") == itemId) item = list.getJSONObject(i);
        }
        if (item == null) throw new Fail(404, "Item da sequência não encontrado: " + itemId);
        JSONObject usa = findPeca("produto_codigo", p.getJSONObject("peca").getString("produto_codigo"))
                .getJSONObject("materiais");
        int boas = p.optInt("pecas_boas"), pecas = boas + p.optInt("pecas_ruins");
        JSONObject out = store("producoes", p);
        item.getJSONArray("produzido").put(new JSONObject().put("id", out.getInt("id"))
                .put("quantidade", boas).put("user", p.optString("usuario")).put("data", p.getString("salvo_em")));
        JSONObject materiais = data.getJSONObject("materiais");
        for (Iterator<String> it = usa.keys(); it.hasNext(); ) {
            String codigo = it.next();
            JSONObject material = materiais.getJSONObject(codigo);
            material.put("estoque", Math.max(0, material.getInt("estoque") - usa.getInt(codigo) * pecas));
        }
        return out;
    }

    private JSONObject print(JSONObject body) throws Exception {
        String id = body.optString("id");
        String printer = body.optString("printer_name");
        if (!contains(data.getJSONArray("impressoras"), printer))
            throw new Fail(404, "Impressora não encontrada: " + printer);
        JSONArray producoes = data.getJSONArray("producoes");
        for (int i = 0; i < producoes.length(); i++)
            if (producoes.getJSONObject(i).getString("id").equals(id))
                return store("impressoes", new JSONObject().put("apontamento_id", id).put("printer_name", printer));
        throw new Fail(404, "Apontamento não encontrado: " + id);
    }

    /** Appends the record with a new id and the time it was saved; answers {id}. */
    private JSONObject store(String key, JSONObject record) throws Exception {
        JSONArray list = data.getJSONArray(key);
        int id = list.length() == 0 ? 1 : list.getJSONObject(list.length() - 1).getInt("id") + 1;
        list.put(record.put("id", id).put("salvo_em", LocalDateTime.now().format(DATA_HORA)));
        return new JSONObject().put("id", id);
    }

    private JSONObject findPeca(String key, String value) throws Exception {
        JSONObject pecas = data.getJSONObject("pecas");
        for (Iterator<String> m = pecas.keys(); m.hasNext(); ) {
            JSONArray list = pecas.getJSONArray(m.next());
            for (int i = 0; i < list.length(); i++)
                if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        }
        throw new Fail(404, "Peça não encontrada: " + value);
    }

    private static JSONObject peca(JSONObject p) throws Exception {
        return new JSONObject().put("ciclo", p.getDouble("ciclo")).put("codigo", p.getString("codigo"))
                .put("descricao", p.getString("descricao")).put("produto_codigo", p.getString("produto_codigo"));
    }

    private static JSONArray list(JSONObject byKey, String key) {
        JSONArray list = byKey.optJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static boolean contains(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) if (list.optString(i).equals(value)) return true;
        return false;
    }
}
