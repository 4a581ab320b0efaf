package com.nordenia.clouderpwms.utils.printer.cainiao;

/**
 * One request over the print component socket: the text sent on open, and what to do with the
 * replies and errors.
 */
public interface WebSocketCallbackInterface {
    String DoActionContent();

    void DoActionCallback(String result);

    void OnError(Exception e);
}
