package com.nordenia.clouderpwms.utils.printer.cainiao;

import android.util.Log;

import com.nordenia.clouderpwms.utils.printer.entity.PrinterConfigEntity;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientManager extends WebSocketClient {

    /**
     * Replaced on each Init call, so it holds the client made most recently.
     */
    private static WebSocketClientManager webSocket = null;

    private WebSocketCallbackInterface callbackInterface;

    /**
     * 初始化Socket
     */
    public static WebSocketClientManager Init(PrinterConfigEntity configEntity) throws URISyntaxException {

        String uri = "ws://" + configEntity.GetServerIP() + ":" + configEntity.GetPortNumber();
        Log.e("uei", "uri == " + uri);

        webSocket = new WebSocketClientManager(new URI(uri), new Draft_17());

        return webSocket;
    }

    /**
     * 注册回调
     */
    public void RegisterCallback(WebSocketCallbackInterface callback) {

        // A later registration replaces the action, so replies from then on reach the newer one;
        // an open or closed client does not connect again here, so onOpen does not send the newer
        // action's content.
        this.callbackInterface = callback;
        // The connection starts once a callback is in place, so the open and a failure to
        // connect always reach it.
        if (getReadyState() == WebSocket.READYSTATE.NOT_YET_CONNECTED) {
            connect(); // 连接开始
        }
    }

    /**
     * 构造
     */
    public WebSocketClientManager() {

        super(null, null);
    }

    /**
     * 构造
     *
     * @param serverUri
     * @param draft
     */
    public WebSocketClientManager(URI serverUri, Draft draft) {

        super(serverUri, draft);
    }

    public void DoExcute() {

    }

    /**
     * 连接建立事件
     */
    @Override
    public void onOpen(ServerHandshake serverHandshake) {

        // With no registered action, the frame sent is the empty string.
        String commStr = "";

		/*
            判断回调接口不为空
		 */

        if (null != this.callbackInterface) {
            commStr = this.callbackInterface.DoActionContent();
        }

        System.out.println(commStr);
        this.send(commStr);

    }

    /**
     * 返回的数据
     */
    @Override
    public void onMessage(String message) {

        // Each text frame is printed and passed on unparsed.
        System.out.println(message);
        if (null != this.callbackInterface) {
            this.callbackInterface.DoActionCallback(message);
        }
    }

    /**
     * 连接关闭
     */
    @Override
    public void onClose(int i, String s, boolean b) {


    }

    /**
     * 连接错误
     */
    @Override
    public void onError(Exception e) {

        if (null != this.callbackInterface) {
            this.callbackInterface.OnError(e);
        }
    }
}
