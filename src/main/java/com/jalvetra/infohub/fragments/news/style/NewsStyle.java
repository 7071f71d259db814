/*
 * Plain resource ids filled by MainActivity, including the strings for the powered-by text and for
 * the message an offline pull shows.
 */
package com.jalvetra.infohub.fragments.news.style;

import java.io.Serializable;

/**
 * Resource ids of the news fragment; isApp when MainActivity, with its app bar, hosts it.
 */
public class NewsStyle implements Serializable {
    public boolean isApp;
    public int news_fragment_layout;
    public int news_fragment_id;
    public int news_fragment_list_rv_id;
    public int news_no_data_tv_id;
    public int swipeRefreshNewsLayout_id;
    public int string_powered_by;
    public int refresh_without_connection;
}
