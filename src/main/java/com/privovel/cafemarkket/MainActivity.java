/*
 * Starts the app on the entry screen. onCreate requests the user's ad consent status and stores
 * it. When the status is unknown and the location is in the EEA or unknown, it loads and shows a
 * consent form with personalized, non-personalized and ad-free options. It then initializes Google
 * Mobile Ads and Audience Network, and its button opens MyActivity1. While the screen is started,
 * a database listener reads ControlAds, stores the interstitial value in shared preferences and
 * the consent id in FbListener.ConsentId, and asks for consent again when the first request ran
 * with an empty id.
 */
package com.privovel.cafemarkket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
    Button btnStart;
    Intent intent;
    private DatabaseReference mDatabase;
    private static final String TAG = "PostDetailActivity";
    private ConsentForm formbazaar;
    private ConsentInfoUpdateListener consentListener;
    private ValueEventListener postListener;
    private Display piracyCheckerDisplay = Display.ACTIVITY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The settings node is the child named by R.string.users, then "newcafe"; onStart attaches
        // the listener here and onStop detaches it.
        mDatabase = FirebaseDatabase.getInstance().getReference().child(getString(R.string.users)).child("newcafe");
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The database callback in onStart fills ConsentId only later. This first request
        // therefore holds the empty default, or a value left from earlier in the same process;
        // when it was empty, that callback asks again with the id it stores.
        String[] publisherIds = {FbListener.ConsentId};
        // The listener is kept in consentListener so that onDataChange can pass the same handling
        // to its second request.
        consentInformation.requestConsentInfoUpdate(publisherIds, consentListener = new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                switch (consentStatus) {
                    // A known status from the update is stored back into ConsentInformation
                    // unchanged.
                    case PERSONALIZED:
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);


                        break;
                    case NON_PERSONALIZED:
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                        break;
                    // An unknown status inside the EEA, or with unknown location, needs a form;
                    // anywhere else the status is set to personalized.
                    case UNKNOWN:

                        Log.d("TAG", "UNKNOWN");
                        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {

                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://docs.example/privacy-policy");

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            // formbazaar is assigned before load is called, because showForm reads
                            // this field from the load callback.
                            formbazaar= new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form loaded successfully.
                                            Toast.makeText(MainActivity.this, "Loaded", Toast.LENGTH_SHORT).show();
                                            // show is called only from this callback, so it always
                                            // runs on a form that has finished loading.
                                            showForm();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            // Consent form was displayed.
                                            Toast.makeText(MainActivity.this, "Opened", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            // When the user picks the ad-free option, no consent
                                            // status is stored here.
                                            if (!userPrefersAdFree)
                                            {
                                                Log.d("TAG", " consent again");
                                                switch (consentStatus) {
                                                    case PERSONALIZED:
                                                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);


                                                        break;
                                                    case NON_PERSONALIZED:
                                                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                                                        break;
                                                    // A form closed with no choice grants nothing.
                                                    case UNKNOWN:
                                                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.UNKNOWN);

                                                        break;

                                                }
                                            }
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // Consent form error.
                                            Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                            Log.e("error consent", errorDescription.toString());
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .withAdFreeOption()
                                    .build();
                            formbazaar.load();

                        } else {
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        }


                        break;

                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

        // Switches the consent SDK's debug geography to the EEA on the application-context
        // instance.
        ConsentInformation.getInstance(getApplicationContext()).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Audience Network is initialized here, before FbListener receives any Facebook
        // interstitial events.
        AudienceNetworkAds.initialize(this);
        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the field intent rather than a local variable; each click replaces it.
                intent = new Intent(MainActivity.this, MyActivity1.class);
                startActivity(intent);

            }
        });

    }
    /**
     * Called only from onConsentFormLoaded, so formbazaar is built and loaded by then.
     */
    private void showForm() {
        formbazaar.show();
    }
    /**
     * Accepts installs from Google Play, Amazon Appstore or Galaxy Apps, and also enables the
     * debug-build check.
     */
    public void verifyStore(){
        new PiracyChecker(this)
                .enableInstallerId(InstallerID.GOOGLE_PLAY, InstallerID.AMAZON_APP_STORE, InstallerID.GALAXY_APPS)
                .enableDebugCheck()
                .start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        final SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedPreference), Context.MODE_PRIVATE);
        // The editor is captured by the database listener below and reused for each later write.
        final SharedPreferences.Editor edit = preferences.edit();
        // Both counters restart at 0 each time this screen starts.
        edit.putInt("loadAd", 0);
        edit.putInt("facebookReq",0);
        edit.commit();
        // Runs once with the current data and again after every change until onStop. Each run
        // overwrites dataInter and ConsentId.
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Store the ad settings read from the database
                ControlAds controlAds = dataSnapshot.getValue(ControlAds.class);
                try {
                    edit.putString("dataInter",controlAds.getInter());
                    // The id used before this update is kept. For example, on the first run
                    // ConsentId is empty, so askedId is empty and a second request goes out with
                    // the new id. On later runs askedId already holds an id, so no request is
                    // made.
                    String askedId = FbListener.ConsentId;
                FbListener.ConsentId = controlAds.getConsentid();
                    // Commits dataInter only; ConsentId lives in memory and is lost when the
                    // process ends.
                    edit.commit();
                    if (TextUtils.isEmpty(askedId))
                        ConsentInformation.getInstance(MainActivity.this).requestConsentInfoUpdate(new String[]{FbListener.ConsentId}, consentListener);
            }catch (Exception e){
                    Toast.makeText(MainActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Reading the ad settings failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };
        // onStart registers a fresh listener on every visit to this screen, and onStop removes it.
        mDatabase.addValueEventListener(postListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener instance that this screen's latest onStart created, so changes stop
        // arriving while the screen is not visible.
        mDatabase.removeEventListener(postListener);
    }
}
