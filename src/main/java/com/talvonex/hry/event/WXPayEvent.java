package com.talvonex.hry.event;

/**
 * The outcome of a WeChat payment: response code 0 is paid.
 */
public class WXPayEvent {
    private final int respCode;

    public WXPayEvent(int respCode) {
        this.respCode = respCode;
    }

    public int getRespCode() {
        return respCode;
    }
}
