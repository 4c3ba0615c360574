// Stand-in for Banner 1.4 (not served): a small working replacement written for this project; only the members the app calls.
package com.youth.banner.listener;

/** Told which image of a Banner was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
