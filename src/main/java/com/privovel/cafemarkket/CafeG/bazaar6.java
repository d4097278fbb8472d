/*
 * Stores an AdMob interstitial and a Facebook Audience Network interstitial in static fields
 * shared by every instance. A set method creates the ad from the given id, and a load method
 * requests it afterwards. Calling a set method through any instance replaces the ad that all
 * instances see.
 */
package com.privovel.cafemarkket.CafeG;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class bazaar6 {
    public static com.facebook.ads.InterstitialAd faceAd;
    public static InterstitialAd cafeAd;
    public static boolean myFirst,First;
    private Context context;

    public bazaar6(Context context) {
        this.context = context;
    }

    public void setCafeAds(String data){
        cafeAd = new InterstitialAd(context);
        cafeAd.setAdUnitId(data);
    }

    /**
     * setCafeAds must run first. When personalized is false, the npa extra asks AdMob for
     * non-personalized ads.
     */
    public void loadCafeAd(boolean personalized){
        if (personalized)
            cafeAd.loadAd(new AdRequest.Builder().build());
        else
            cafeAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,bazzar()).build());
    }

    /**
     * Produces a new Bundle on every call with only the npa entry that loadCafeAd attaches.
     */
    private Bundle bazzar() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    public void setFaceAd(String data){
        faceAd = new com.facebook.ads.InterstitialAd(context,data);
    }

    public void loadFbAd(){
        // Needs a prior setFaceAd call, since faceAd starts as null.
        faceAd.loadAd();
    }
}
