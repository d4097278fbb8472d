/*
 * Listens to Facebook interstitial ad events for one screen. Each constructor that takes a context
 * builds a loading dialog, and the ad's display dismisses it. The clicked and opened flags record
 * what happened. Dismissing the ad starts the intent given to the constructor, and each loaded ad
 * adds one to a counter in shared preferences. The dialog and ConsentId are static, so they are
 * shared by every instance.
 */
package com.privovel.cafemarkket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import dmax.dialog.SpotsDialog;

public class FbListener implements InterstitialAdListener {
    private boolean clicked;
    private boolean opened;
    private Context context;
    private Intent intent;
    /**
     * Static, so each constructor that takes a context replaces the dialog that every instance's
     * onInterstitialDisplayed dismisses.
     */
    public static AlertDialog alertDialog;
    /**
     * Consent publisher id shared with MainActivity, which overwrites it from the database; it
     * starts out empty.
     */
    public static String ConsentId ="";
    public FbListener(){

    }
    public FbListener(Context context,Intent in){
        this.context = context;
        clicked =false;
        opened= false;
        this.intent=in;
        alertDialog=new SpotsDialog.Builder().setContext(this.context).setTheme(R.style.Custom).setMessage(R.string.TitleDialog).build();
    }
    /**
     * Leaves intent null, so onInterstitialDismissed needs an instance built with the two-argument
     * constructor.
     */
    public FbListener(Context context){
        this.context = context;
        alertDialog=new SpotsDialog.Builder().setContext(this.context).setTheme(R.style.Custom).setMessage(R.string.TitleDialog).build();
    }
    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        opened = true;
        alertDialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Starts a copy of the stored intent, so later changes to the copy do not reach the field.
        context.startActivity(new Intent(intent));

    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("myCaffeBazzar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The counter reads 0 when the key is missing; for example, a stored 2 becomes 3 and is
        // written back.
        int l = sharedPreferences.getInt("facebookReq", 0);
        l++;
        editor.putInt("facebookReq",l);
        // commit writes synchronously, so the new count is on disk before the callback returns.
        editor.commit();

    }

    @Override
    public void onAdClicked(Ad ad) {
        clicked = true;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
