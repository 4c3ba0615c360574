// Stand-in for the MSA device id SDK (miitmdid, not rebuilt): supplies the device ids.
// Written for this project from its callers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
