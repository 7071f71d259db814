/*
 * Serializable, so the test can read it back from a page's argument bundle.
 */
package com.jalvetra.infohub.fragments.news.style;

import java.io.Serializable;

/**
 * The string resource holding the native ad unit id of the news list.
 */
public class NewsAdsStyle implements Serializable {
    public int string_native_ad_unit_id;
}
