/*
 * Typed getters over a DroiObject news row; the id is the back end's object id, which click
 * records store as news_id.
 */
package com.jalvetra.infohub.fragments.news;

import com.droi.sdk.core.DroiObject;

/**
 * A news row of the back end, with the keys "category", "title", "link" and "time" (publish time in
 * milliseconds).
 */
public class NewsActor extends DroiObject {

    public String getId() {
        return getObjectId();
    }

    public String getTitle() {
        return getString("title");
    }

    public String getLink() {
        return getString("link");
    }

    public long getTime() {
        return getLong("time");
    }
}
