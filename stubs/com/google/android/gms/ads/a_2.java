/*
 * Stand-in for the ad service's listener base type, as the app calls it. Not the ad SDK: no ad ever
 * loads here, so nothing calls these. a() is "closed", b() "loaded", a(int) "failed to load".
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }
}
