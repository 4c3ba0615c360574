// Stand-in for the Umeng push SDK (push service, not rebuilt): holder of the alias callback type.
// Written for this project from its callers.
package com.umeng.message;

public final class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
