/*
 * Stand-in for the ad service's AdRequest and its Builder. Not the ad SDK: a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
