package com.youth.banner.listener;

/** Stand-in for the unserved youth Banner library: only the members this app calls. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
