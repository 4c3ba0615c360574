// Stand-in for the MSA device id SDK (miitmdid, not rebuilt): id result callback.
// Written for this project from its callers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
