/*
 * Drives MainActivity's start under Robolectric. The start reads remote settings, stores them,
 * asks for ad consent and shows the consent form, initialises the mobile ads SDK and checks the
 * installing store. Each test points the settings read at a temporary JSON file through the
 * firebase.database.file system property. Every test builds the screen with start(), which also
 * runs the main looper, so posted answers such as database reads and form loads arrive before the
 * asserts. Static state is reset around each test: FbListener.ConsentId before it and the database
 * property after it.
 */
package com.privovel.cafemarkket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Toast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noPublisherYet() {
        // ConsentId is static, so it is set here rather than left to whatever an earlier test
        // stored.
        FbListener.ConsentId = "";
    }

    @After
    public void noDatabase() {
        System.clearProperty("firebase.database.file");
    }

    /**
     * Writes json to a temporary file, removed when the JVM exits, and names that file in the
     * system property the settings are read from. Call it before start().
     */
    private void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only runs the lifecycle. idle() then runs the work posted to the main looper,
        // such as the database answer and the consent form's load() result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String storedConsent() {
        // UNKNOWN is the default here, so it stands both for a stored UNKNOWN and for nothing
        // stored.
        return app.getSharedPreferences("consent", 0).getString("status", "UNKNOWN");
    }

    private AlertDialog choose(int button) {
        // Takes the newest dialog, which must be showing, presses the given button and idles so
        // that the calls the listener posts can run. The form is returned so the caller can check
        // that it closed.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void remoteSettingsAreStoredAndTheConsentFormAsksOnTheFirstLaunch() throws Exception {
        database("{\"users\": {\"newcafe\": {\"Inter\": \"unit-7\", \"consentid\": \"pub-7\"}}}");
        SharedPreferences preferences = app.getSharedPreferences("myCaffeBazzar", 0);
        // Both counters start at 4, so reading 0 afterwards shows that the start reset them.
        preferences.edit().putInt("loadAd", 4).putInt("facebookReq", 4).commit();
        start();
        // The users/newcafe node supplies Inter, stored as dataInter, and consentid, which becomes
        // FbListener.ConsentId.
        assertEquals("unit-7", preferences.getString("dataInter", null));
        assertEquals("pub-7", FbListener.ConsentId);
        assertEquals(0, preferences.getInt("loadAd", -1));
        assertEquals(0, preferences.getInt("facebookReq", -1));
        // The first request had no publisher id; the database callback asks again with pub-7.
        assertTrue(ShadowToast.showedToast("Loaded") && ShadowToast.showedToast("Opened"));
        // The form's negative button is the non-personalized option, so pressing it stores
        // NON_PERSONALIZED and dismisses the form.
        assertFalse(choose(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals("NON_PERSONALIZED", storedConsent());

        // A screen stopped before the database answers is answered no more.
        database("{\"users\": {\"newcafe\": {\"Inter\": \"unit-8\"}}}");
        // The screen is created and started but stopped before idle(), so the database answer
        // comes after stop. Had that answer been used, dataInter would read unit-8.
        Robolectric.buildActivity(MainActivity.class).create().start().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unit-7", preferences.getString("dataInter", null));
    }

    @Test
    public void adFreeStoresNothingAndAFormClosedWithNoChoiceGrantsNothing() {
        FbListener.ConsentId = "pub-7";
        start();
        // The neutral button is the ad-free choice. The form reports it as UNKNOWN with adFree
        // true, and the stored status stays at its default.
        choose(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("UNKNOWN", storedConsent());
        start();
        // Cancelling reports UNKNOWN without ad-free, which stores no grant either.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("UNKNOWN", storedConsent());
    }

    @Test
    public void outsideTheEeaPersonalizedIsStoredWithoutAsking() {
        FbListener.ConsentId = "pub-7";
        // With the debug geography outside the EEA, start shows no form and stores PERSONALIZED
        // directly.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("PERSONALIZED", storedConsent());
    }

    @Test
    public void aMissingNodeShowsALongToastAndAFailedReadIsLogged() throws Exception {
        // An empty object has no users/newcafe node, which a long toast mentioning getInter
        // reports.
        database("{}");
        start();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("getInter"));

        // A path that can't be read makes the read fail, which is logged under the
        // PostDetailActivity tag as loadPost:onCancelled.
        System.setProperty("firebase.database.file", "/nonexistent/database.json");
        start();
        assertEquals("loadPost:onCancelled", ShadowLog.getLogsForTag("PostDetailActivity").get(0).msg);
    }

    @Test
    public void mobileAdsIsInitialised() {
        start();
        // A status present after start is taken as proof that start initialised the SDK.
        assertNotNull(MobileAds.getInitializationStatus());
    }

    @Test
    public void startOpensTheHomeScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(MyActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifyStoreRefusesAnUnknownInstallerAndAllowsAnAllowedOne() {
        MainActivity activity = start();
        // Robolectric sets no installer for the app, so no allowed store matches and the refusal
        // dialog appears. It can't be cancelled, and its button finishes the activity.
        activity.verifyStore();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        assertFalse(shadowOf(refusal).isCancelable());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // With this installer a second screen's check passes. The latest dialog is still the
        // earlier refusal, which proves no new one was shown.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        start().verifyStore();
        assertSame(refusal, ShadowAlertDialog.getLatestAlertDialog());
    }
}
