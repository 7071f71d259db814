/*
 * NewsAdapter inflates this layout per row and sets the title view's text.
 */
package com.jalvetra.infohub.fragments.news.style;

import java.io.Serializable;

/**
 * The layout of one news item and the id of its title view.
 */
public class NewsViewHolderStyle implements Serializable {
    public int news_item_layout;
    public int news_item_title_tv_id;
}
