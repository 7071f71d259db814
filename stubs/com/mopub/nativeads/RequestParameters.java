package com.mopub.nativeads;

import android.location.Location;

/**
 * Stand-in for MoPub's native ad request parameters: the location and keywords of a request.
 */
public class RequestParameters {

    private Location mLocation;
    private String mKeywords;

    @Override
    public String toString() {
        return "location=" + mLocation + " keywords=" + mKeywords;
    }

    public static final class Builder {

        private final RequestParameters mParameters = new RequestParameters();

        public Builder location(Location location) {
            mParameters.mLocation = location;
            return this;
        }

        public Builder keywords(String keywords) {
            mParameters.mKeywords = keywords;
            return this;
        }

        /**
         * Unlike MoPub, which builds a new object each call, repeated builds share one instance.
         */
        public RequestParameters build() {
            return mParameters;
        }
    }
}
