/*
 * Read-only copy of one back-end news row that NewsDataDownloader makes for the list; time is what
 * the downloader compares when it fetches newer or older news.
 */
package com.jalvetra.infohub.fragments.news;

/**
 * One news item as the list shows it.
 */
public class InternalNewsActor {

    private String id;
    private String title;
    private String link;
    private long time;

    public InternalNewsActor(String id, String title, String link, long time) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public long getTime() {
        return time;
    }
}
