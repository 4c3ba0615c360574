// Stand-in for the AnyThink ads SDK (ads service, not rebuilt): ad details handed to reward-video
// callbacks. Written for this project from its callers.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
