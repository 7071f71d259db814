/*
 * Drives MainActivity under Robolectric with Core initialized on the test application and checks
 * what the user sees: the pager's channels, each page's list, pulls that refresh it, the article
 * view and its back handling, ads and analytics logs. AsyncTask work is queued in downloads, so a
 * download's query and result run only when idle() drains the queue, which lets a test look at the
 * screen while a fetch is pending. Helpers save news rows, start the activity, select pages, tap
 * rows, send touch gestures and count log lines.
 */
package com.jalvetra.infohub.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.droi.sdk.core.Core;
import com.droi.sdk.core.DroiObject;
import com.droi.sdk.core.DroiQuery;
import com.jalvetra.infohub.R;
import com.jalvetra.infohub.fragments.FragmentInterface;
import com.jalvetra.infohub.fragments.news.NewsActor;
import com.jalvetra.infohub.fragments.news.NewsClickedEventRecorder;
import com.jalvetra.infohub.fragments.news.NewsFragment;
import com.jalvetra.infohub.fragments.news.NewsFragmentFactory;
import com.jalvetra.infohub.fragments.news.style.NewsAdsStyle;
import com.jalvetra.infohub.fragments.news.style.NewsStyle;
import com.jalvetra.infohub.fragments.news.style.NewsViewHolderStyle;
import com.jalvetra.infohub.main.style.MainActivityStyle;
import com.jalvetra.infohub.main.utils.URLSpanNoUnderline;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity on news saved in the back end's stand-in. Downloads wait for idle().
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The link that saveNews gives the row titled local 1.
     */
    private static final String LINK = "https://news.example/local 1";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final List<Runnable> downloads = new ArrayList<>();

    @Before
    public void setUpBackEnd() {
        // Every AsyncTask's work lands in this list instead of running, until idle() runs it.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Core.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsTheChannelsAndTheFirstCategoryNewestFirst() {
        saveNews("local", "local old", 1000);
        saveNews("world", "world news", 3000);
        saveNews("local", "local new", 2000);
        start();

        PagerAdapter pager = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getCount(); i++) {
            titles.add(pager.getPageTitle(i));
        }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.channels)), titles);
        assertEquals(Arrays.asList("local new", "local old"), shown(page("Local")));
        // The next page is made beside the first, but loads only when selected.
        assertEquals(Collections.emptyList(), shown(page("World")));
        select(1);
        assertEquals(Collections.singletonList("world news"), shown(page("World")));
    }

    @Test
    public void theFactoryRegistersTheBackEndAndKeysTheCategoriesByChannel() {
        try {
            new DroiQuery<>(NewsActor.class).runQuery();
            fail("queried before its registration");
        } catch (IllegalStateException expected) {
            // registered below
        }
        Serializable[] styles = {new MainActivityStyle(), new NewsStyle(), new NewsAdsStyle(), new NewsViewHolderStyle()};
        String keyed = "";
        for (Map.Entry<String, FragmentInterface> page : new NewsFragmentFactory(RuntimeEnvironment.getApplication(),
                new String[]{"L", "W", "B", "E", "S"}, 12, styles).setNewsFragment().entrySet()) {
            keyed += page.getKey() + "=" + page.getValue().getFragment().getArguments().getString("category") + " ";
        }
        // The expected string fixes both the pairing and the iteration order.
        assertEquals("L=local W=world B=business E=entertainment S=sports ", keyed);
        assertEquals(0, new DroiQuery<>(NewsActor.class).runQuery().size());

        // Without channels, the categories are the titles.
        Bundle arguments = new NewsFragmentFactory(RuntimeEnvironment.getApplication(), 12, styles).setNewsFragment()
                .get("world").getFragment().getArguments();
        String[] keys = {"mainActivityStyle", "newsStyle", "newsAdsStyle", "newsViewHolderStyle"};
        for (int i = 0; i < keys.length; i++) {
            assertSame(styles[i], arguments.getSerializable(keys[i]));
        }
        // The int version code 12 comes back as the string "12".
        assertEquals("world 12", arguments.getString("category") + " " + arguments.getString("versionCode"));
    }

    @Test
    public void pullDownPutsNewerNewsOnTopWhenConnected() {
        start();
        NewsFragment local = page("Local");
        assertEquals(View.VISIBLE, local.getNoDataTextView().getVisibility());
        saveNews(21);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(local, 100, 300);
        idle();
        assertEquals(activity.getString(R.string.refresh_without_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, local.getData().size());

        // Two seconds lets the refresh from the offline pull end, since a pull that starts while
        // refreshing is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        pull(local, 100, 300);
        idle();
        assertEquals(View.GONE, local.getNoDataTextView().getVisibility());
        // 21 rows exist and a page holds 20, newest first, so index 19 is local 2 and local 1 is
        // left out.
        assertEquals("local 2", local.getData().get(19).getTitle());
        saveNews("local", "local 22", 22);
        saveNews("local", "local 23", 23);
        // The spinner is the child that the layout adds after its list.
        View spinner = local.getRefreshLayout().getChildAt(1);
        pull(local, 100, 300);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idle();
        assertEquals(View.GONE, spinner.getVisibility());
        // NEW rows come oldest first and each is put at index 0, which yields 23, 22, 21.
        assertEquals(Arrays.asList("local 23", "local 22", "local 21"), shown(local).subList(0, 3));
    }

    @Test
    public void pullUpAtTheBottomAddsOlderNewsOnce() {
        saveNews(30);
        start();
        NewsFragment local = page("Local");
        local.getRecyclerView().smoothScrollToPosition(19);
        // Five seconds lets the smooth scroll finish before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The spinner stops after two seconds while the fetch runs; a second pull starts none.
        pull(local, 300, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pull(local, 300, 100);
        idle();
        assertEquals(30, local.getData().size());
        assertEquals("local 1", local.getData().get(29).getTitle());
    }

    @Test
    public void tapOpensTheArticleAndBackClosesIt() {
        String id = saveNews(1).getId();
        saveNews("local", "0", 0);
        start();
        NewsFragment local = open();
        WebView article = local.getWebView();
        // Opening must load the link, collapse the app bar fully, hide the fab and let the chrome
        // client drive the progress bar.
        assertEquals(LINK, shadowOf(article).getLastLoadedUrl());
        AppBarLayout appBar = activity.findViewById(R.id.app_bar);
        assertEquals(-appBar.getTotalScrollRange(), appBar.getTop());
        assertEquals(View.GONE, activity.findViewById(R.id.floating_action_button).getVisibility());
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        shadowOf(article).getWebChromeClient().onProgressChanged(article, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(article).getWebChromeClient().onProgressChanged(article, 100);
        assertEquals(View.GONE, progress.getVisibility());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The click is kept in the default preferences as the url, a flag and the category.
        assertEquals(LINK + " true local", preferences.getString("clickedNewsUrl", null) + " "
                + preferences.getBoolean("isClicked", false) + " " + preferences.getString("category", null));
        assertEquals(1, count("DroiAnalytics", "onEvent com.jalvetra.infohub_news_click \\{.*news_id=" + id + ".*"));
        // Registered before it is queried, as the factory test shows an unregistered class failing
        // to query.
        DroiObject.registerCustomClass(NewsClickedEventRecorder.class);
        DroiObject click = new DroiQuery<>(NewsClickedEventRecorder.class).runQuery().get(0);
        assertEquals(id + " local en US", click.getString("news_id") + " " + click.getString("category")
                + " " + click.getString("language") + " " + click.getString("country"));

        // A tap on the other row while the article is open must keep the same WebView.
        local.getRecyclerView().getChildAt(1).performClick();
        assertSame(article, local.getWebView());

        // Back closes an open article only.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.dispatchKeyEvent(back));
        assertNull(local.getWebView());
        // With the article gone, the page's root holds its two views again.
        assertEquals(2, ((ViewGroup) local.getView()).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floating_action_button).getVisibility());
        assertFalse(preferences.getBoolean("isClicked", true));
        // A second back is not consumed by the page.
        assertFalse(local.getView().dispatchKeyEvent(back));
    }

    @Test
    public void aRemadePageReopensTheArticleOfItsCategoryOnly() {
        saveNews(1);
        start();
        open();
        select(3);
        select(0);
        WebView article = page("Local").getWebView();
        assertEquals(LINK, shadowOf(article).getLastLoadedUrl());
        assertSame(page("Local").getView(), article.getParent());
        assertEquals(1, page("Local").getRecyclerView().getChildCount());
        assertNull(page("World").getWebView());
    }

    @Test
    public void withoutTheInfoHubAppTheArticleHasThePoweredByBanner() {
        saveNews(1);
        start();
        shadowOf(activity.getPackageManager()).removePackage("com.jalvetra.infohub");
        NewsFragment local = open();
        TextView banner = (TextView) ((ViewGroup) local.getView()).getChildAt(3);
        assertEquals(48 * 2 / 3, banner.getHeight());
        assertEquals(32, ((FrameLayout.LayoutParams) local.getWebView().getLayoutParams()).topMargin);
        Spanned text = (Spanned) banner.getText();
        assertEquals(1, text.getSpans(0, text.length(), URLSpanNoUnderline.class).length);
    }

    @Test
    public void eachResumeAsksForAdsAndReportsStartAndEachPauseReportsEnd() {
        saveNews(1);
        start();
        NewsFragment local = page("Local");
        RecyclerView.Adapter ads = local.getRecyclerView().getAdapter();
        assertEquals(1, local.getRecyclerView().getChildCount());
        controller.pause();
        assertEquals(1, count("DroiAnalytics", "onFragmentEnd local"));
        controller.resume();
        assertEquals(2, count("DroiAnalytics", "onFragmentStart local"));
        // The pattern must match the whole message, location and keywords included.
        assertEquals(2, count("MoPub", "loadAds news_native_ad_unit location=null keywords=local: no ad filled"));

        final int[] changes = {0};
        ads.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The change reaches the wrapping adapter while Local is attached; after page 3 is
        // selected and Local is detached, a second change does not, so the count stays 1.
        local.getAdapter().notifyDataSetChanged();
        select(3);
        local.getAdapter().notifyDataSetChanged();
        assertEquals(1, changes[0]);
    }

    @Test
    public void theFabHidesWhileTheListMoves() {
        saveNews(20);
        start();
        View fab = activity.findViewById(R.id.floating_action_button);
        RecyclerView list = page("Local").getRecyclerView();
        touch(list, MotionEvent.ACTION_DOWN, 300);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        assertEquals(View.GONE, fab.getVisibility());
        touch(list, MotionEvent.ACTION_UP, 200);
        idle();
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    /**
     * A link is the fixed prefix plus the title, so the row titled local 1 links to LINK.
     */
    private static NewsActor saveNews(String category, String title, long time) {
        NewsActor news = new NewsActor();
        news.put("category", category);
        news.put("title", title);
        news.put("link", "https://news.example/" + title);
        news.put("time", time);
        news.save();
        return news;
    }

    /** Saves "local 1" (oldest) to "local n" and returns the newest. */
    private static NewsActor saveNews(int n) {
        // Times equal the numbers, so local n is the newest.
        for (int i = 1; i < n; i++) {
            saveNews("local", "local " + i, i);
        }
        return saveNews("local", "local " + n, n);
    }

    private void start() {
        // setup runs create, start and resume and makes the activity visible; idle then completes
        // the first page's download.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // Each queued download runs its query, then the looper delivers its result, which may
        // queue further downloads; the loop ends only when none are left.
        shadowOf(Looper.getMainLooper()).idle();
        while (!downloads.isEmpty()) {
            downloads.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void select(int page) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        idle();
    }

    private NewsFragment page(String channel) {
        // Pages are added under their channel title as the tag.
        return (NewsFragment) activity.getFragmentManager().findFragmentByTag(channel);
    }

    private NewsFragment open() {
        // The first row shown is the newest item.
        page("Local").getRecyclerView().getChildAt(0).performClick();
        idle();
        return page("Local");
    }

    private static List<String> shown(NewsFragment page) {
        RecyclerView list = page.getRecyclerView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's root view is the title TextView here.
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time; x stays at 100 and only y varies.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    private static void pull(NewsFragment page, float fromY, float toY) {
        touch(page.getRefreshLayout(), MotionEvent.ACTION_DOWN, fromY);
        // One move halfway lets the layout pick a direction before the release at the end point.
        touch(page.getRefreshLayout(), MotionEvent.ACTION_MOVE, (fromY + toY) / 2);
        touch(page.getRefreshLayout(), MotionEvent.ACTION_UP, toY);
    }

    /** How many messages of the tag match the pattern. */
    private static int count(String tag, String pattern) {
        int count = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) {
            // String.matches needs the whole message to match.
            count += log.msg.matches(pattern) ? 1 : 0;
        }
        return count;
    }
}
