package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WMS server the handheld app talks to (not the real service). Runs on
 * 127.0.0.1, keeps the seed of stubs/wms-server/data.json in memory and answers from it:
 * GET /domainservice, POST /WMSApi.gspx (multipart, dispatched on "method"), POST /Valicode.gspx
 * (captcha PNG), GET /download/app.apk. Server methods are registered in the constructor, one
 * handler class per area.
 */
public class WmsStubServer {

    /** One server method: returns the reply's Result, or throws Refused. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A refused request: answered with this negative Code and Msg. */
    public static class Refused extends RuntimeException {
        final String code;
        Object result;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }

        /** A refusal whose reply carries a Result (e.g. the lines that failed). */
        public Refused(String code, String msg, Object result) {
            this(code, msg);
            this.result = result;
        }
    }

    /** One call: its form fields, the user its token belongs to (null for open methods). */
    public static class Req {
        public final WmsStubServer server;
        public final Map<String, String> f;
        public final JSONObject user;

        Req(WmsStubServer server, Map<String, String> f, JSONObject user) {
            this.server = server;
            this.f = f;
            this.user = user;
        }

        public String get(String name) {
            String v = f.get(name);
            return v == null ? "" : v.trim();
        }

        /** The field, or a refusal with msg when it is empty. */
        public String need(String name, String msg) {
            String v = get(name);
            if (v.isEmpty()) throw new Refused("-1", msg);
            return v;
        }

        /** The page of the list that pageindex (from 0) and pagesize ask for; size when no pagesize came. */
        public <T> List<T> page(List<T> all, int size) {
            if (!get("pagesize").isEmpty()) size = Integer.parseInt(get("pagesize"));
            int from = Math.min(all.size(), (get("pageindex").isEmpty() ? 0 : Integer.parseInt(get("pageindex"))) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    static final Set<String> OPEN = Set.of("login", "loginbydraw", "getcode");

    private final Map<String, Handler> handlers = new HashMap<>();
    private final JSONObject state;
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();      // token -> userid
    final Map<String, String> captchas = new ConcurrentHashMap<>();    // company/account -> text
    final Set<String> needCode = ConcurrentHashMap.newKeySet();       // company/account after a refusal
    private HttpServer http;

    WmsStubServer(JSONObject state) {
        this.state = state;
        AuthMethods.register(handlers);
        CheckMethods.register(handlers);
        ShelveMethods.register(handlers);
        PackWeighMethods.register(handlers);
        PickingMethods.register(handlers);
        MoveMethods.register(handlers);
        DeliverMethods.register(handlers);
        ReceiptMethods.register(handlers);
        PrintMethods.register(handlers);
    }

    public static WmsStubServer start() {
        return start(0);
    }

    /** Loads the seed (system property wms.data, else stubs/wms-server/data.json) and listens on port (0: free). */
    public static WmsStubServer start(int port) {
        try {
            String data = System.getProperty("wms.data", "stubs/wms-server/data.json");
            String text = new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8);
            WmsStubServer s = new WmsStubServer(JSON.parseObject(text, Feature.OrderedField));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/domainservice", s::domain);
            s.http.createContext("/WMSApi.gspx", s::api);
            s.http.createContext("/Valicode.gspx", s::valicode);
            s.http.createContext("/download/", s::download);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("WMS stub did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        WmsStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("WMS stub running at " + s.url() + " (domain service " + s.domainServiceApi() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String domainServiceApi() {
        return url() + "/domainservice";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live in-memory data (seed plus every change made by requests). */
    public JSONObject state() {
        return state;
    }

    /** Every request received, oldest first, as its form (or query) fields. */
    public List<Map<String, String>> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The last captcha text drawn for this company and account, or null. */
    public String captcha(String company, String account) {
        return captchas.get(key(company, account));
    }

    /** Rows of a state table whose field equals value (as text); all rows when field is null. */
    public List<JSONObject> rows(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = state.getJSONArray(table);
        if (a == null) return out;
        for (Object o : a) {
            JSONObject row = (JSONObject) o;
            if (field == null || String.valueOf(value).equals(row.getString(field))) out.add(row);
        }
        return out;
    }

    /** The first row of a state table whose field equals value, or null. */
    public JSONObject row(String table, String field, Object value) {
        List<JSONObject> l = rows(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    static String key(String company, String account) {
        return (company + "/" + account).trim().toLowerCase();
    }

    private void domain(HttpExchange ex) throws IOException {
        Map<String, String> f = fields(ex);
        List<String> hosts = new ArrayList<>();
        for (JSONObject c : rows("companies", null, null)) {
            if (c.getString("company").equalsIgnoreCase(f.getOrDefault("company", "").trim())) hosts.add(url());
        }
        JSONObject reply = new JSONObject();
        reply.put("hosts", hosts);
        send(ex, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        Map<String, String> f = fields(ex);
        String method = f.getOrDefault("method", "");
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Handler h = handlers.get(method);
            if (h == null) throw new Refused("-1", "未知的接口方法: " + method);
            JSONObject user = null;
            if (!OPEN.contains(method)) {
                String uid = tokens.get(f.getOrDefault("Token", ""));
                if (uid == null) throw new Refused("-16", "登录已失效，请重新登录");
                user = row("users", "userid", uid);
            }
            Object result = h.handle(new Req(this, f, user));
            reply.put("Code", "0");
            reply.put("Msg", "成功");
            reply.put("Result", result);
        } catch (Refused e) {
            reply.put("Code", e.code);
            reply.put("Msg", e.getMessage());
            reply.put("Result", e.result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("Code", "-1");
            reply.put("Msg", "服务器错误: " + e);
            reply.put("Result", null);
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, "application/json; charset=utf-8", body);
    }

    private void valicode(HttpExchange ex) throws IOException {
        Map<String, String> f = fields(ex);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append((int) (Math.random() * 10));
        captchas.put(key(f.getOrDefault("company", ""), f.getOrDefault("account", "")), text.toString());
        send(ex, "image/png", AuthMethods.captchaPng(text.toString()));
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] body = new byte[8192];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        send(ex, "application/vnd.android.package-archive", body);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** Query fields plus body fields (multipart/form-data or url-encoded); the map is recorded. */
    private Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), f);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (head < 0 || n < 0 || n > head) continue;
                String name = part.substring(n + 6, part.indexOf('"', n + 6));
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                f.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), f);
        }
        requests.add(Collections.unmodifiableMap(f));
        return f;
    }

    private static void parseUrlEncoded(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
