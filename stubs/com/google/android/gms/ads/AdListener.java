// Stand-in for the ad service's AdListener (com.google.android.gms.ads): only what this app calls.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
