/*
 * Contract between MainActivity and the page fragments: the activity calls initial() and
 * getFragment() for each pager page, and the getters expose the views and helpers that other
 * classes reach, such as the adapter and no-data text that NewsDataDownloader updates after each
 * download.
 */
package com.jalvetra.infohub.fragments;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvetra.infohub.ads.MoPub;
import com.jalvetra.infohub.main.ui.refresh.SwipyRefreshLayout;

/**
 * A page of the main pager: a fragment with a list, its refresh layout, ads and an article view.
 */
public interface FragmentInterface {

    /** Asks the page for its first data; the activity calls it when the page is selected. */
    void initial();

    void getParameter();

    Fragment getFragment();

    MoPub getMoPub();

    RecyclerView getRecyclerView();

    SwipyRefreshLayout getRefreshLayout();

    RecyclerView.Adapter getAdapter();

    WebView getWebView();

    TextView getNoDataTextView();

    View setView(LayoutInflater inflater, ViewGroup container);

    void setRefreshLayout(View view);

    void setRecyclerView();

    void setClickEvent();
}
