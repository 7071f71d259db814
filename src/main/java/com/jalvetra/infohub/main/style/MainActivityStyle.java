/*
 * Ids filled by MainActivity; MyWebChromeClient looks up the progress bar by progress_bar_id on
 * each progress change.
 */
package com.jalvetra.infohub.main.style;

import java.io.Serializable;

/**
 * Ids of the hosting activity's views that the news fragment looks up.
 */
public class MainActivityStyle implements Serializable {
    public int app_bar_id;
    public int floating_action_button_id;
    public int progress_bar_id;
    public int magic_indicator_id;
}
