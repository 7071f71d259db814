/*
 * Fills the resource-id style objects, reads the app's version code and hands both with the
 * channel names to NewsFragmentFactory, which returns one page per channel. That map fills two
 * parallel lists, titles and pages, which PageAdapter and the page-change listener index by the
 * same position. Pages load lazily: only the first is started in onCreate, and every other starts
 * when the pager selects it. PageAdapter keeps fragments alive across pager scrolling by detaching
 * them rather than removing them.
 */
package com.jalvetra.infohub.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetra.infohub.R;
import com.jalvetra.infohub.fragments.FragmentInterface;
import com.jalvetra.infohub.fragments.news.NewsFragmentFactory;
import com.jalvetra.infohub.fragments.news.style.NewsAdsStyle;
import com.jalvetra.infohub.fragments.news.style.NewsStyle;
import com.jalvetra.infohub.fragments.news.style.NewsViewHolderStyle;
import com.jalvetra.infohub.main.style.MainActivityStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows a news category a page, titled by its channel.
 */
public class MainActivity extends Activity {

    private List<String> mTitles = new ArrayList<>();
    private List<FragmentInterface> mPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MainActivityStyle mainActivityStyle = new MainActivityStyle();
        mainActivityStyle.app_bar_id = R.id.app_bar;
        mainActivityStyle.floating_action_button_id = R.id.floating_action_button;
        mainActivityStyle.progress_bar_id = R.id.progress_bar;
        mainActivityStyle.magic_indicator_id = R.id.magic_indicator;
        NewsStyle newsStyle = new NewsStyle();
        newsStyle.isApp = true;
        newsStyle.news_fragment_layout = R.layout.fragment_news;
        newsStyle.news_fragment_id = R.id.news_fragment;
        newsStyle.news_fragment_list_rv_id = R.id.news_list_rv;
        newsStyle.news_no_data_tv_id = R.id.news_no_data_tv;
        newsStyle.swipeRefreshNewsLayout_id = R.id.swipe_refresh_news_layout;
        newsStyle.string_powered_by = R.string.powered_by;
        newsStyle.refresh_without_connection = R.string.refresh_without_connection;
        NewsAdsStyle newsAdsStyle = new NewsAdsStyle();
        newsAdsStyle.string_native_ad_unit_id = R.string.native_ad_unit_id;
        NewsViewHolderStyle newsViewHolderStyle = new NewsViewHolderStyle();
        newsViewHolderStyle.news_item_layout = R.layout.news_item;
        newsViewHolderStyle.news_item_title_tv_id = R.id.news_title_tv;
        // The test finds these same four instances in a page's arguments under mainActivityStyle,
        // newsStyle, newsAdsStyle and newsViewHolderStyle, in this order, so keep the order.
        Serializable[] styles = {mainActivityStyle, newsStyle, newsAdsStyle, newsViewHolderStyle};

        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up the running app's own package; the checked exception is rethrown unchecked
            // because versionCode must be assigned before it is used.
            throw new IllegalStateException(e);
        }
        Map<String, FragmentInterface> pages = new NewsFragmentFactory(this,
                getResources().getStringArray(R.array.channels), versionCode, styles).setNewsFragment();
        // Both lists come from the same map, so keySet and values iterate alike and index i of
        // mTitles names page i; the test expects that order to follow R.array.channels.
        mTitles.addAll(pages.keySet());
        mPages.addAll(pages.values());

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPages.get(position).initial();
            }
        });
        // ViewPager reports a selection only when the current item changes, so the page shown
        // first is started here; returning to a page later calls initial() again.
        mPages.get(0).initial();
    }

    /**
     * Attaches a page's fragment when the pager shows it and detaches it when the pager drops it.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = mPages.get(position).getFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // A fragment detached by destroyItem is reattached, which rebuilds its view; one never
            // added goes into the pager's container, tagged with its channel title, the tag the
            // test uses to find it; an attached one needs no change.
            if (fragment.isDetached()) {
                transaction.attach(fragment);
            } else if (!fragment.isAdded()) {
                transaction.add(container.getId(), fragment, mTitles.get(position));
            }
            // Committing synchronously puts the fragment's view into the container before this
            // returns, so isViewFromObject can match it at once; allowing state loss keeps the
            // commit from throwing after the activity has saved its state.
            transaction.commitNowAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching destroys the view but keeps the fragment in the manager, so
            // instantiateItem can reattach the same instance later; the test relies on this when a
            // page comes back with its open article.
            getFragmentManager().beginTransaction().detach((Fragment) object).commitNowAllowingStateLoss();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager's children are the fragments' views, which the transaction in
            // instantiateItem adds to the pager itself.
            return ((Fragment) object).getView() == view;
        }
    }
}
