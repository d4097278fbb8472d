/*
 * Tests MyActivity1, the home screen, under Robolectric. It covers the interstitial and the
 * preferences that steer it, the tabs that fill the ten app slots from MyApps, the slots and
 * market buttons that open the download and guide screens, and the drawer with its panes and
 * links. The helpers find drawer controls by their text, run the drawer animation frame by frame,
 * take started intents one at a time, and can make the package manager resolve only a browser, so
 * the fallback from market links can be tested. ScreensTest reuses the static helpers.
 */
package com.privovel.cafemarkket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import com.google.android.material.tabs.TabLayout;
import com.privovel.cafemarkket.CafeG.MyApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyActivity1Test {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the myCaffeBazzar preferences the screen reads: dataInter for the ad unit and
     * nbrRate, which stops later loads.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("myCaffeBazzar", 0);

    @Before
    public void gridMode() {
        // showGrid is static, so it is set before each test rather than inherited from another.
        MyActivity1.showGrid = true;
    }

    private MyActivity1 start() {
        return Robolectric.buildActivity(MyActivity1.class).setup().get();
    }

    /** The drawable resource that an image or background was made from; 0 for none. */
    static int shown(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The drawer's controls have no id: they are found by their word, as a person finds them. */
    private static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked. A word that appears on no view makes get(0) throw.
        found.get(0).performClick();
    }

    /** Nothing draws the views here, so the drawer's animation is run frame by frame until it settles. */
    private static void clickAndSettleDrawer(MyActivity1 activity, String word, boolean open) {
        click(activity, word);
        // Runs at most 100 frames of 16 ms, about 1.6 s of animation, and stops as soon as the
        // drawer reaches the wanted state. Each computeScroll call advances the settle animation
        // one step.
        for (int i = 0; i < 100 && activity.drawerLayout.isDrawerOpen(GravityCompat.START) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    private static void openDrawer(MyActivity1 activity) {
        clickAndSettleDrawer(activity, "Menu", true);
    }

    static Intent started(Activity activity) {
        // The shadow hands out each started intent once, so successive calls return the intents in
        // the order they were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From now on an intent that no activity handles throws, and only a browser handles url. */
    static void onlyABrowserHandles(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void theInterstitialUsesDataInterAndANoFillStopsLaterLoads() {
        // With no dataInter stored, the interstitial uses this default unit.
        assertEquals("ca-app-pub-3940256099942544/1033173712", start().mInterstitialAd.getAdUnitId());
        preferences.edit().putString("dataInter", "unit-9").commit();
        MyActivity1 activity = start();
        assertEquals("unit-9", activity.mInterstitialAd.getAdUnitId());
        assertTrue(activity.mInterstitialAd.isLoading());
        // Only error code 3, no fill, counts: code 0 leaves nbrRate at 0, while code 3 raises it
        // to 1.
        activity.mInterstitialAd.getAdListener().onAdFailedToLoad(0);
        assertEquals(0, preferences.getInt("nbrRate", 0));
        activity.mInterstitialAd.getAdListener().onAdFailedToLoad(3);
        assertEquals(1, preferences.getInt("nbrRate", 0));

        // Once nbrRate is 1, a new screen starts no load, and closing an ad doesn't load another.
        MyActivity1 later = start();
        assertFalse(later.mInterstitialAd.isLoading());
        later.mInterstitialAd.getAdListener().onAdClosed();
        assertFalse(later.mInterstitialAd.isLoading());
    }

    @Test
    public void theTabsFillAndClearTheirSlots() {
        MyActivity1 activity = start();
        // Slot i matches index i of the MyApps arrays, so app7 is index 6.
        ImageView[] slots = {activity.app1, activity.app2, activity.app3, activity.app4, activity.app5,
                activity.app6, activity.app7, activity.app8, activity.app9, activity.app10};
        TabLayout tabs = activity.findViewById(R.id.tablayout1);
        // Tab 1 shows the six games in slots 1 to 6 and clears the rest. Tab 2 clears slots 1 to 6
        // and shows social[i - 6], so slot 7 shows social[0]. Tab 0 shows all ten logos.
        tabs.getTabAt(1).select();
        for (int i = 0; i < 10; i++) {
            assertEquals(i < 6 ? MyApps.game[i] : 0, shown(slots[i].getDrawable()));
        }
        tabs.getTabAt(2).select();
        for (int i = 0; i < 10; i++) {
            assertEquals(i < 6 ? 0 : MyApps.social[i - 6], shown(slots[i].getDrawable()));
        }
        tabs.getTabAt(0).select();
        for (int i = 0; i < 10; i++) {
            assertEquals(MyApps.logos[i], shown(slots[i].getDrawable()));
        }
    }

    @Test
    public void anAppSlotOpensItsDownloadScreen() {
        MyActivity1 activity = start();
        activity.app7.performClick();
        Intent download = started(activity);
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The extras are resource ids, not text, and all come from index 6: the same slot's logo,
        // title and package.
        assertEquals(MyApps.logos[6], download.getIntExtra("idlogo", 0));
        assertEquals(MyApps.titles[6], download.getIntExtra("title", 0));
        assertEquals(MyApps.packages[6], download.getIntExtra("package", 0));
    }

    @Test
    public void aMarketOpensItsGuide() {
        MyActivity1 activity = start();
        activity.market3.performClick();
        Intent guide = started(activity);
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());
        // market3 sends guid 3 to the guide screen.
        assertEquals(3, guide.getIntExtra("guid", 0));
    }

    @Test
    public void theDrawerOpensClosesAndSwitchesThePanes() {
        MyActivity1 activity = start();
        openDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        clickAndSettleDrawer(activity, "Close", false);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        openDrawer(activity);
        // Guide needs no settled drawer: it hides the grid and tabs and shows the second pane at
        // once.
        click(activity, "Guide");
        assertEquals(View.INVISIBLE, activity.groupView1.getVisibility());
        assertEquals(View.VISIBLE, activity.groupView2.getVisibility());
        assertEquals(View.INVISIBLE, activity.tabLayout.getVisibility());
        // A new screen keeps the guide pane, so the choice outlives the screen. Home then restores
        // the grid and tabs.
        MyActivity1 again = start();
        assertEquals(View.VISIBLE, again.groupView2.getVisibility());
        assertEquals(View.INVISIBLE, again.tabLayout.getVisibility());
        openDrawer(again);
        click(again, "Home");
        assertEquals(View.VISIBLE, again.groupView1.getVisibility());
        assertEquals(View.INVISIBLE, again.groupView2.getVisibility());
        assertEquals(View.VISIBLE, again.tabLayout.getVisibility());
    }

    @Test
    public void theDrawerLinksShareAndOpenThePrivacyAndStorePages() {
        MyActivity1 activity = start();
        openDrawer(activity);
        click(activity, "Share");
        // Share opens a chooser wrapping an ACTION_SEND whose text is the app's store page.
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privovel.cafemarkket",
                share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity, "Privacy");
        assertEquals("https://privacy.example/policy", started(activity).getDataString());
        click(activity, "Rate");
        assertEquals("market://details?id=com.privovel.cafemarkket", started(activity).getDataString());

        onlyABrowserHandles("https://play.google.com/store/apps/details?id=com.privovel.cafemarkket");
        click(activity, "Rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.privovel.cafemarkket",
                started(activity).getDataString());
    }
}
