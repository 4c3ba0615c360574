// Stand-in for the Umeng share SDK (service, not rebuilt): an image given by URL or bytes.
// Written for this project from its callers.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final byte[] bytes;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.url = null;
        this.bytes = bytes;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
