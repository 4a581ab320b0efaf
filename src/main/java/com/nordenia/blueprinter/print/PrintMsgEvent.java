package com.nordenia.blueprinter.print;

/**
 * Posted on EventBus by BtService. type 2 is a result meant for the user.
 */
public class PrintMsgEvent {
    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
