/*
 * Checks the ad helpers under Robolectric: FbListener's loading dialog, its screen-opening and
 * counting callbacks, and, for each of the five bazaar classes, that their two static
 * interstitials load with the units they were given. The bazaar classes share a constructor taking
 * a Context and the methods setCafeAds, loadCafeAd, setFaceAd and loadFbAd, so one reflective loop
 * drives them all. Their cafeAd and faceAd fields are static and are read with get(null).
 */
package com.privovel.cafemarkket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.InterstitialAd;
import com.privovel.cafemarkket.CafeG.Bazaar2;
import com.privovel.cafemarkket.CafeG.bazaar3;
import com.privovel.cafemarkket.CafeG.bazaar4;
import com.privovel.cafemarkket.CafeG.bazaar5;
import com.privovel.cafemarkket.CafeG.bazaar6;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    /**
     * One MainActivity, built through create, start and resume, is both the Context for the
     * helpers and the activity whose started intents are checked.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void fbListenerHidesTheLoadingDialogThenOpensTheNextScreenAndCountsLoads() {
        FbListener listener = new FbListener(activity, new Intent(activity, MyActivity1.class));
        // alertDialog is static on FbListener, so the test shows it itself and checks that it
        // carries the TitleDialog text before the callbacks act on it.
        FbListener.alertDialog.show();
        assertEquals(activity.getString(R.string.TitleDialog), shadowOf(FbListener.alertDialog).getMessage().toString());
        // Displaying the interstitial hides the loading dialog and marks the listener opened.
        // Dismissing it then starts the intent given to the constructor, here MyActivity1.
        listener.onInterstitialDisplayed(null);
        assertFalse(FbListener.alertDialog.isShowing());
        assertTrue(listener.isOpened());
        listener.onInterstitialDismissed(null);
        assertEquals(MyActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each load adds one to facebookReq in the myCaffeBazzar preferences, so from 0 two loads
        // leave 2.
        listener.onAdLoaded(null);
        listener.onAdLoaded(null);
        assertEquals(2, activity.getSharedPreferences("myCaffeBazzar", 0).getInt("facebookReq", 0));
        listener.onAdClicked(null);
        assertTrue(listener.isClicked());
    }

    @Test
    public void eachBazaarLoadsBothInterstitialsWithTheGivenUnits() throws Exception {
        for (Class<?> type : new Class<?>[] {Bazaar2.class, bazaar3.class, bazaar4.class, bazaar5.class, bazaar6.class}) {
            Object bazaar = type.getConstructor(Context.class).newInstance(activity);
            type.getMethod("setCafeAds", String.class).invoke(bazaar, "unit-" + type.getSimpleName());
            // loadCafeAd(true) starts a load of the static cafeAd. After loadCafeAd(false) the
            // unit is still the one that was set, e.g. unit-Bazaar2 for the first class.
            type.getMethod("loadCafeAd", boolean.class).invoke(bazaar, true);
            InterstitialAd cafeAd = (InterstitialAd) type.getField("cafeAd").get(null);
            assertTrue(cafeAd.isLoading());
            type.getMethod("loadCafeAd", boolean.class).invoke(bazaar, false);
            assertEquals("unit-" + type.getSimpleName(), cafeAd.getAdUnitId());
            type.getMethod("setFaceAd", String.class).invoke(bazaar, "placement");
            // A one-element array lets the anonymous listener hand the error back, since a
            // captured local must be effectively final.
            final AdError[] answer = {null};
            ((com.facebook.ads.InterstitialAd) type.getField("faceAd").get(null)).setAdListener(new FbListener(activity) {
                @Override
                public void onError(Ad ad, AdError adError) {
                    answer[0] = adError;
                }
            });
            type.getMethod("loadFbAd").invoke(bazaar);
            // With no network the SDK answers every load with an error, 500 ms later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A non-null error shows that loadFbAd reached the static faceAd with the listener set
            // above.
            assertNotNull(answer[0]);
        }
    }
}
