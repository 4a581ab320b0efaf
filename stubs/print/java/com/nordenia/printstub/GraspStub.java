/*
 * Stand-in for the Grasp print manager (an HTTP service on the PC beside the handheld), which can't
 * be had here. It answers the query commands the app sends (?type=express|ReportV10&method=...) and
 * keeps every express waybill and ReportV10 report that was printed.
 */
package com.nordenia.printstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraspStub {
    public static final String PRINTERS = "Grasp-P1\nGrasp-P2";
    /** Each print: printer, template (or report) name and the data it printed. */
    public final List<Map<String, String>> printed = new ArrayList<>();
    private final HttpServer server;
    private String printer = "", data = "", report = "";

    private GraspStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GraspStub start() throws IOException {
        return new GraspStub();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery(), "GBK");
        String body = read(ex.getRequestBody());
        if (q.isEmpty()) q = parse(body, "UTF-8"); // the form POST of CreateReport
        String method = q.getOrDefault("method", "");
        String answer = "1";
        if ("IsPrinting".equals(q.get("get"))) {
            answer = "0";
        } else if (method.equals("GetPrinterNames")) {
            answer = PRINTERS;
        } else if (method.startsWith("SetPrinter:")) {
            printer = method.substring("SetPrinter:".length());
        } else if (method.equals("LoadDataFromJson") || method.equals("LoadDataFromCarpa3")) {
            data = body;
        } else if (method.startsWith("CreateReport:")) {
            report = method.substring("CreateReport:".length()).split(",")[0];
        } else if (method.startsWith("Print:") || method.equals("print")) {
            Map<String, String> job = new LinkedHashMap<>();
            job.put("type", q.getOrDefault("type", ""));
            job.put("printer", printer);
            job.put("template", method.startsWith("Print:") ? method.substring("Print:".length()) : report);
            job.put("data", data);
            printed.add(job);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parse(String query, String charset) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty() || query.trim().startsWith("{")) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }
}
