/*
 * Stand-in for the CaiNiao print component (a WebSocket service on the PC beside the handheld), which
 * can't be had here. It answers the app's JSON commands as the component does: getPrinters lists its
 * printers, print keeps each document it was given and then sends notifyPrintResult.
 */
package com.nordenia.printstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CaiNiaoStub extends WebSocketServer {
    public static final String[] PRINTERS = {"CN-P1", "CN-P2"};
    /** Each printed document: its documentID, the printer and its contents. */
    public final List<JSONObject> printed = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private CaiNiaoStub(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    public static CaiNiaoStub launch() throws IOException, InterruptedException {
        CaiNiaoStub stub = new CaiNiaoStub(freePort());
        stub.start();
        stub.started.await(5, TimeUnit.SECONDS);
        return stub;
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message == null || message.trim().isEmpty()) return;
        JSONObject req = JSON.parseObject(message);
        String cmd = req.getString("cmd");
        JSONObject reply = new JSONObject();
        reply.put("cmd", cmd);
        reply.put("requestID", req.getString("requestID"));
        if ("getPrinters".equals(cmd)) {
            JSONArray printers = new JSONArray();
            for (String name : PRINTERS) printers.add(new JSONObject().fluentPut("name", name));
            conn.send(reply.fluentPut("status", "success").fluentPut("msg", "").fluentPut("printers", printers).toJSONString());
        } else if ("print".equals(cmd)) {
            JSONObject task = req.getJSONObject("task");
            String printer = task.getString("printer");
            JSONArray status = new JSONArray();
            JSONArray documents = task.getJSONArray("documents");
            for (int i = 0; documents != null && i < documents.size(); i++) {
                JSONObject doc = documents.getJSONObject(i);
                boolean known = false;
                for (String name : PRINTERS) known |= name.equals(printer);
                printed.add(new JSONObject().fluentPut("documentID", doc.getString("documentID"))
                        .fluentPut("printer", printer).fluentPut("contents", doc.get("contents")));
                status.add(new JSONObject().fluentPut("documentID", doc.getString("documentID"))
                        .fluentPut("status", known ? "success" : "failed"));
            }
            conn.send(reply.fluentPut("status", "success").toJSONString());
            conn.send(new JSONObject().fluentPut("cmd", "notifyPrintResult").fluentPut("taskID", task.getString("taskID"))
                    .fluentPut("printStatus", status).toJSONString());
        } else {
            conn.send(reply.fluentPut("status", "failed").fluentPut("msg", "unknown cmd " + cmd).toJSONString());
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    public void shutdown() {
        try {
            stop(1000);
        } catch (Exception ignored) {
        }
    }
}
