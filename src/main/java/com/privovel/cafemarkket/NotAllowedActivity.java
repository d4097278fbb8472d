/*
 * Displays the activity_not_allowed layout and has no other behavior.
 */
package com.privovel.cafemarkket;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NotAllowedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_allowed);
    }
}
