package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's native ad recycler adapter. The ad network is not rebuilt here: it fills no
 * ad, logs each ad request, and shows the wrapped adapter's items unchanged.
 */
@SuppressWarnings("unchecked")
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mOriginalAdapter;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        // Range changes from the wrapped adapter are dropped here, while MoPub's adapter passes
        // them on.
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        mOriginalAdapter = originalAdapter;
        mOriginalAdapter.registerAdapterDataObserver(mObserver);
    }

    public void loadAds(String adUnitId, RequestParameters requestParameters) {
        Log.d("MoPub", "loadAds " + adUnitId + " " + requestParameters + ": no ad filled");
    }

    /** Stops passing on the wrapped adapter's changes. */
    public void destroy() {
        mOriginalAdapter.unregisterAdapterDataObserver(mObserver);
    }

    /**
     * getItemViewType is not overridden, so the wrapped adapter always gets view type 0, unlike
     * MoPub's adapter.
     */
    @Override
    public int getItemCount() {
        return mOriginalAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mOriginalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mOriginalAdapter.onBindViewHolder(holder, position);
    }
}
