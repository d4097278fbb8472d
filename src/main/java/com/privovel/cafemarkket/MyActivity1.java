/*
 * Shows a drawer screen with a grid of ten app slots and five guide buttons, and shows an AdMob
 * interstitial before most navigation steps. onCreate binds the views, reads the ad unit id from
 * SharedPreferences, and loads the interstitial while the stored no-fill count is still zero. The
 * ad listener reloads after each close under the same rule. Tab selection fills or clears slot
 * images from the MyApps arrays. onClick sends a filled slot's fixed index to DownloadActivity, or
 * sends a guide number to GuidActivity. The static showGrid flag carries the grid-or-guide choice
 * across recreations of this activity.
 */
package com.privovel.cafemarkket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privovel.cafemarkket.CafeG.MyApps;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

public class MyActivity1 extends AppCompatActivity implements View.OnClickListener {
    ImageView app1, app2, app3, app4, app5, app6, app7, app8, app9, app10;
    ImageView market1, market2, market3, market4,market5;
    DrawerLayout drawerLayout;
    Intent intent;
    TabLayout tabLayout;
    LinearLayout  groupView2;
    ScrollView groupView1;
    /**
     * Static, so the value outlives one activity instance within the process; clickGuid and
     * ClickHome write it and onCreate reads it.
     */
    static boolean showGrid = true;
    SharedPreferences share;
    SharedPreferences.Editor edit;
    /**
     * Every screen action shows ads through this one object via useInterstitial.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my1);

        // Must run before the showGrid branch below, which uses the groupView1 and groupView2
        // fields assigned here.
        onIntial();

        share = getSharedPreferences(getString(R.string.sharedPreference), MODE_PRIVATE);
        // Kept in a field so the ad listener can write the no-fill count later.
        edit = share.edit();
        MobileAds.initialize(MyActivity1.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(MyActivity1.this);
        // The unit id comes from the "dataInter" preference, with the literal as the fallback when
        // that key is absent.
        mInterstitialAd.setAdUnitId(share.getString("dataInter", "ca-app-pub-3940256099942544/1033173712"));
        // Example: on a fresh install nbrRate reads 0, so the ad loads; after one no-fill the
        // stored value is 1, and this load stays off in later launches too.
        if (share.getInt("nbrRate", 0) < 1) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after a close so the next useInterstitial call can find a ready ad,
                // under the same nbrRate check as the first load.
                if (share.getInt("nbrRate", 0) < 1) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // No fill is counted so later loads are skipped
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    edit.putInt("nbrRate", share.getInt("nbrRate", 0)+1);
                    // commit writes synchronously, so the updated count is already stored when the
                    // next close or launch reads it.
                    edit.commit();
                }
            }
        });

        intent = new Intent(this, GuidActivity.class);

        drawerLayout = findViewById(R.id.drawer_layout);
        tabLayout = findViewById(R.id.tablayout1);
        // When showGrid is false, only the tab bar is hidden here, and both panes keep the
        // visibility the layout gives them.
        if (showGrid) {
            groupView1.setVisibility(View.VISIBLE);
            groupView2.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        } else
            tabLayout.setVisibility(View.INVISIBLE);

        // Fills all ten slots at start. It also calls useInterstitial, which shows an ad only if
        // one has already finished loading.
        setAll();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Compares against the tab's displayed text exactly, so a tab with any other label
                // runs none of these branches.
                if (tab.getText().equals("ALL"))
                    setAll();
                else if (tab.getText().equals("GAMES"))
                    setGames();
                else if (tab.getText().equals("SOCIAL"))
                    setSocial();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void onIntial() {
        groupView2 = findViewById(R.id.groupView2);
        groupView1 = findViewById(R.id.groupView1);


        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);
        app4 = findViewById(R.id.app4);
        app5 = findViewById(R.id.app5);
        app6 = findViewById(R.id.app6);
        app7 = findViewById(R.id.app7);
        app8 = findViewById(R.id.app8);
        app9 = findViewById(R.id.app9);
        app10 = findViewById(R.id.app10);

        market1 = findViewById(R.id.market1);
        market2 = findViewById(R.id.market2);
        market3 = findViewById(R.id.market3);
        market4 = findViewById(R.id.market4);
        market5 = findViewById(R.id.market5);

        market1.setOnClickListener(this);
        market2.setOnClickListener(this);
        market3.setOnClickListener(this);
        market4.setOnClickListener(this);
        market5.setOnClickListener(this);

        app1.setOnClickListener(this);
        app2.setOnClickListener(this);
        app3.setOnClickListener(this);
        app4.setOnClickListener(this);
        app5.setOnClickListener(this);
        app6.setOnClickListener(this);
        app7.setOnClickListener(this);
        app8.setOnClickListener(this);
        app9.setOnClickListener(this);
        app10.setOnClickListener(this);
    }

    /**
     * Without a loaded ad this does nothing, and the caller goes on with its navigation.
     */
    private void useInterstitial(){
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    /**
     * Slots 1–6 take game images 0–5 and slots 7–10 take social images 0–3, while onClick passes
     * indexes 0–9 for these slots whatever image they show.
     */
    private void setAll(){
        useInterstitial();
        app1.setImageResource(MyApps.game[0]);
        app2.setImageResource(MyApps.game[1]);
        app3.setImageResource(MyApps.game[2]);
        app4.setImageResource(MyApps.game[3]);
        app5.setImageResource(MyApps.game[4]);
        app6.setImageResource(MyApps.game[5]);
        app7.setImageResource(MyApps.social[0]);
        app8.setImageResource(MyApps.social[1]);
        app9.setImageResource(MyApps.social[2]);
        app10.setImageResource(MyApps.social[3]);
    }

    /**
     * The cleared game slots keep their click listeners; onClick ignores a slot with no image.
     */
    private void setSocial(){
        useInterstitial();
        app1.setImageDrawable(null);
        app2.setImageDrawable(null);
        app3.setImageDrawable(null);
        app4.setImageDrawable(null);
        app5.setImageDrawable(null);
        app6.setImageDrawable(null);
        app7.setImageResource(MyApps.social[0]);
        app8.setImageResource(MyApps.social[1]);
        app9.setImageResource(MyApps.social[2]);
        app10.setImageResource(MyApps.social[3]);
    }

    /**
     * Opposite of setSocial: the game slots are filled and the four social slots are cleared, so
     * onClick ignores taps on them.
     */
    private void setGames(){
        useInterstitial();
        app1.setImageResource(MyApps.game[0]);
        app2.setImageResource(MyApps.game[1]);
        app3.setImageResource(MyApps.game[2]);
        app4.setImageResource(MyApps.game[3]);
        app5.setImageResource(MyApps.game[4]);
        app6.setImageResource(MyApps.game[5]);
        app7.setImageDrawable(null);
        app8.setImageDrawable(null);
        app9.setImageDrawable(null);
        app10.setImageDrawable(null);
    }

    public void ClickMenu(View view) {
        openDrawer(drawerLayout);
    }

    /**
     * Switches to the guide pane; showGrid records this for the next onCreate.
     */
    public void clickGuid(View view) {
        groupView1.setVisibility(View.INVISIBLE);
        groupView2.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        closeDrawer(drawerLayout);
        showGrid = false;
    }

    /**
     * Unlike clickGuid, going back to the grid first shows an interstitial if one is loaded.
     */
    public void ClickHome(View view) {
        useInterstitial();
        groupView1.setVisibility(View.VISIBLE);
        groupView2.setVisibility(View.INVISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        closeDrawer(drawerLayout);
        showGrid = true;
    }

    public void ClickAboutUs(View view) {
        // This local intent shadows the field, which stays aimed at GuidActivity for the market
        // buttons.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.privovel.cafemarkket");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Partage"));
    }

    public void clickPrivacy(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
    }

    /**
     * Tries the market: scheme first; if no activity handles it, startActivity throws, and the web
     * store page opens instead.
     */
    public void clickStar(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + "details?id=" + "com.privovel.cafemarkket")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + "details?id=" + "com.privovel.cafemarkket")));
        }
    }

    /**
     * Static and given the drawer as an argument, so these helpers need no activity instance.
     */
    public static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void ClickLogo(View view) {
        closeDrawer(drawerLayout);
    }

    public static void closeDrawer(DrawerLayout drawerLayout) {
        // Nothing happens when the start drawer is already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }


    /**
     * p is a slot index from 0 to 9, read from logos, titles and packages at that same position.
     */
    private void shareData(int p) {
        useInterstitial();
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("idlogo", MyApps.logos[p]);
        intent.putExtra("title", MyApps.titles[p]);
        intent.putExtra("package", MyApps.packages[p]);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each slot's index is fixed regardless of the tab; a slot the tab cleared opens nothing.
        if (((ImageView) view).getDrawable() == null)
            return;
        // Slot ids are handled in this switch. Market ids match no case and fall through to the
        // checks below.
        switch (view.getId()) {
            case R.id.app1:
                shareData(0);
                break;
            case R.id.app2:
                shareData(1);
                break;
            case R.id.app3:
                shareData(2);
                break;
            case R.id.app4:
                shareData(3);
                break;
            case R.id.app5:
                shareData(4);
                break;
            case R.id.app6:
                shareData(5);
                break;
            case R.id.app7:
                shareData(6);
                break;
            case R.id.app8:
                shareData(7);
                break;
            case R.id.app9:
                shareData(8);
                break;
            case R.id.app10:
                shareData(9);
                break;
        }
        // Each market button puts its number, 1 to 5, into the "guid" extra of the shared field
        // intent, replacing the value from any earlier tap.
        if (view.getId() == R.id.market5) {
            useInterstitial();
            intent.putExtra("guid", 5);
            startActivity(intent);
        }
        else if (view.getId() == R.id.market1) {
            useInterstitial();
            intent.putExtra("guid", 1);
            startActivity(intent);
        }
        else if (view.getId() == R.id.market2) {
            useInterstitial();
            intent.putExtra("guid", 2);
            startActivity(intent);
        }
        else  if (view.getId() == R.id.market3) {
            useInterstitial();
            intent.putExtra("guid", 3);
            startActivity(intent);
        }
        else if (view.getId() == R.id.market4) {
            useInterstitial();
            intent.putExtra("guid", 4);
            startActivity(intent);
        }
    }
}
