/*
 * Passed to OnRefreshListener; TOP is a pull down, BOTTOM a pull up.
 */
package com.jalvetra.infohub.main.ui.refresh;

/**
 * The edge a refresh was pulled from.
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM
}
