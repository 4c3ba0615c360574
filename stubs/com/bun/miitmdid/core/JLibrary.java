// Stand-in for the MSA device id SDK (miitmdid, not rebuilt): native library entry, nothing to
// load here. Written for this project from its callers.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
