/*
 * Mirrors a WebView's loading progress on a progress bar that it finds in the activity by
 * MainActivityStyle's id. When isProgressBar is false, every update is ignored.
 */
package com.jalvetra.infohub.main.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvetra.infohub.main.style.MainActivityStyle;

/**
 * While isProgressBar is set, the activity's progress bar shows the page's loading progress and
 * hides when the page is loaded.
 */
public class MyWebChromeClient extends WebChromeClient {

    private Activity mActivity;
    private boolean mIsProgressBar;
    private MainActivityStyle mMainActivityStyle;

    public MyWebChromeClient(Activity activity, boolean isProgressBar, MainActivityStyle mainActivityStyle) {
        mActivity = activity;
        mIsProgressBar = isProgressBar;
        mMainActivityStyle = mainActivityStyle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mIsProgressBar) {
            // Looked up on every call rather than kept, so the bar comes from the activity's
            // current layout.
            ProgressBar progressBar = mActivity.findViewById(mMainActivityStyle.progress_bar_id);
            progressBar.setProgress(newProgress);
            // Example: 40 shows the bar at 40; 100 hides it, and any later value under 100 shows
            // it again.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
