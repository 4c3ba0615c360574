package com.talvonex.hry.enty;

/**
 * Values fixed for the whole run.
 */
public class DxConstant {
    /** The device's id sent with requests (device_type UTDID); MyApplication sets it at start. */
    public static String DEVICE_VALUE = "";
}
