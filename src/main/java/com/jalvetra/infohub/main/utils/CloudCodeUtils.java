/*
 * Empty DroiObject subclasses, one for each cloud-code request and response type, with no fields
 * of their own.
 */
package com.jalvetra.infohub.main.utils;

import com.droi.sdk.core.DroiObject;

/**
 * Request and response rows of the back end's cloud code.
 */
public class CloudCodeUtils {

    public static class NewsDataRequest extends DroiObject {
    }

    public static class AdRequest extends DroiObject {
    }

    public static class NewsDataResponse extends DroiObject {
    }

    public static class AdResponse extends DroiObject {
    }
}
