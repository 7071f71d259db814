/*
 * Saves a click record on construction: news_id, category, language[0] and, only when given,
 * language[1] as country.
 */
package com.jalvetra.infohub.fragments.news;

import com.droi.sdk.core.DroiObject;

/**
 * A click on a news item, saved in the back end. language is ["en", "US"] or ["en"].
 */
public class NewsClickedEventRecorder extends DroiObject {

    public NewsClickedEventRecorder(InternalNewsActor actor, String category, String[] language) {
        put("news_id", actor.getId());
        put("category", category);
        put("language", language[0]);
        if (language.length > 1) {
            put("country", language[1]);
        }
        // Building one is enough; no later call is needed.
        save();
    }
}
