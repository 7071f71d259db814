/*
 * Builds a DroiQuery for one page of the category and runs it on an AsyncTask; the result step on
 * the main thread changes the shared list in place, then refreshes the fragment's adapter and
 * no-data text and tells the listener. The fragment must implement FragmentInterface, and the
 * listener must be set before any task finishes.
 */
package com.jalvetra.infohub.fragments.news;

import android.app.Fragment;
import android.os.AsyncTask;
import android.view.View;

import com.droi.sdk.core.DroiQuery;
import com.jalvetra.infohub.fragments.FragmentInterface;
import com.jalvetra.infohub.fragments.news.style.NewsStyle;

import java.util.List;

/**
 * Fetches a category's news from the back end, newest first, a page at a time, into the list that
 * the fragment's adapter shows.
 */
public class NewsDataDownloader {

    private static final int PAGE_SIZE = 20;

    /** INITIAL replaces the list; NEW puts newer news on top; OLD adds older ones at the end. */
    public enum Condition {
        INITIAL, GET_NEW_DATA_FROM_SERVER, GET_OLD_DATA_FROM_SERVER
    }

    public interface AsyncTaskCompleteListener {
        void onTaskCompleted();
    }

    private Fragment mFragment;
    private String mCategory;
    private List<InternalNewsActor> mNewsList;
    private AsyncTaskCompleteListener mAsyncTaskCompleteListener;

    public NewsDataDownloader(Fragment fragment, String category, List<InternalNewsActor> newsList, NewsStyle newsStyle, String versionCode) {
        mFragment = fragment;
        mCategory = category;
        mNewsList = newsList;
    }

    public void setAsyncTaskCompleteListener(AsyncTaskCompleteListener listener) {
        mAsyncTaskCompleteListener = listener;
    }

    public void executeTask(Condition condition) {
        // NEW and OLD read the first and last item, so an empty list always falls back to a full
        // first page.
        if (mNewsList.isEmpty()) {
            condition = Condition.INITIAL;
        }
        DroiQuery<NewsActor> query = new DroiQuery<>(NewsActor.class).equalTo("category", mCategory)
                .orderBy("time", false).limit(PAGE_SIZE);
        // Example: with 21 on top and 22 and 23 saved, rows come back 22, 23, and inserting each
        // at index 0 gives 23, 22, 21.
        if (condition == Condition.GET_NEW_DATA_FROM_SERVER) {
            // Oldest first, each put at the top, so no newer news is skipped.
            query.greaterThan("time", mNewsList.get(0).getTime()).orderBy("time", true);
        } else if (condition == Condition.GET_OLD_DATA_FROM_SERVER) {
            // Keeps the descending order, so the next 20 older items are appended; with 30 saved
            // and 30 to 11 shown, this fetches 10 to 1.
            query.lessThan("time", mNewsList.get(mNewsList.size() - 1).getTime());
        }
        new DownloadTask(condition).execute(query);
    }

    private class DownloadTask extends AsyncTask<DroiQuery<NewsActor>, Void, List<NewsActor>> {

        private Condition mCondition;

        DownloadTask(Condition condition) {
            mCondition = condition;
        }

        @SafeVarargs
        @Override
        protected final List<NewsActor> doInBackground(DroiQuery<NewsActor>... queries) {
            return queries[0].runQuery();
        }

        @Override
        protected void onPostExecute(List<NewsActor> rows) {
            // Only INITIAL replaces what was shown; NEW and OLD keep the list and add to it.
            if (mCondition == Condition.INITIAL) {
                mNewsList.clear();
            }
            for (NewsActor row : rows) {
                InternalNewsActor actor = new InternalNewsActor(row.getId(), row.getTitle(), row.getLink(), row.getTime());
                mNewsList.add(mCondition == Condition.GET_NEW_DATA_FROM_SERVER ? 0 : mNewsList.size(), actor);
            }
            FragmentInterface fragment = (FragmentInterface) mFragment;
            fragment.getAdapter().notifyDataSetChanged();
            // The no-data text follows the list after every download, including one that returns
            // no rows.
            fragment.getNoDataTextView().setVisibility(mNewsList.isEmpty() ? View.VISIBLE : View.GONE);
            mAsyncTaskCompleteListener.onTaskCompleted();
        }
    }
}
