/*
 * Wraps the given list adapter in a MoPubRecyclerAdapter and installs the wrapper on the
 * RecyclerView, so the list talks to the wrapper, which forwards to the given adapter and places
 * ads among its items. getNativeAdId resolves the ad unit id from the string resource that
 * NewsAdsStyle names.
 */
package com.jalvetra.infohub.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jalvetra.infohub.fragments.news.style.NewsAdsStyle;
import com.mopub.nativeads.MoPubRecyclerAdapter;

/**
 * Shows a list through MoPub's recycler adapter, which places native ads among the wrapped
 * adapter's items.
 */
public class MoPub {

    public enum Style {
        NEWS_STYLE
    }

    private MoPubRecyclerAdapter mRecyclerAdapter;
    private NewsAdsStyle mNewsAdsStyle;

    public MoPub(RecyclerView recyclerView, Activity activity, RecyclerView.Adapter adapter, Style style,
                 NewsAdsStyle newsAdsStyle, int versionCode, String category) {
        mNewsAdsStyle = newsAdsStyle;
        mRecyclerAdapter = new MoPubRecyclerAdapter(activity, adapter);
        // Changes are still notified on the wrapped adapter; the test sees them reach this
        // wrapper.
        recyclerView.setAdapter(mRecyclerAdapter);
    }

    public MoPubRecyclerAdapter getRecyclerAdapter() {
        return mRecyclerAdapter;
    }

    public String getNativeAdId(Context context) {
        // The resource is read on every call, with the caller's context.
        return context.getString(mNewsAdsStyle.string_native_ad_unit_id);
    }
}
