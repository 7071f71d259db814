package com.jalvetra.infohub.ads;

import com.droi.sdk.core.DroiObject;

/**
 * An ad row of the back end.
 */
public class AdsActor extends DroiObject {
}
