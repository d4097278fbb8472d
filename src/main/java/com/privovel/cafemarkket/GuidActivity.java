/*
 * Shows one of five guide images as the screen background, chosen by the integer "guid" extra. Its
 * back button opens MyActivity1.
 */
package com.privovel.cafemarkket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class GuidActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyActivity1 without finishing this screen.
                Intent intent = new Intent(GuidActivity.this,MyActivity1.class);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        // A missing extra reads as 1, so guid1 is shown; values outside 1 to 5 leave the layout's
        // own background in place.
        int guidint = intent.getIntExtra("guid",1);
        LinearLayout l = findViewById(R.id.lineaeback);
        if (guidint==1)
            l.setBackgroundResource(R.drawable.guid1);
        else if (guidint==2)
            l.setBackgroundResource(R.drawable.guid2);
        else if (guidint==3)
            l.setBackgroundResource(R.drawable.guid3);
        else if (guidint==4)
            l.setBackgroundResource(R.drawable.guid4);
        else if (guidint==5)
            l.setBackgroundResource(R.drawable.guid5);

    }






    }
