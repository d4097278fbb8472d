/*
 * Shows a store page for one app whose logo, title and package arrive as resource ids in the
 * launching intent. The logo is shown in two image views and the title is resolved from its string
 * resource. The download button and imageView4 both open the store for packageName, and returnGuid
 * goes to MyActivity1. packageName is a field so the click listeners, which run after onCreate,
 * can read it.
 */
package com.privovel.cafemarkket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privovel.cafemarkket.CafeG.MyApps;

public class DownloadActivity extends AppCompatActivity {
    ImageView logoapp;
    ImageView logoapp1;
    TextView txtTitle;
    ImageButton btndownload;
    String packageName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Intent intent = getIntent();
        // The extras hold resource ids rather than images or text; when an extra is absent, the
        // first entry of MyApps.game or MyApps.titles is used.
        int logoid=intent.getIntExtra("idlogo", MyApps.game[0]);
        int TitleId=intent.getIntExtra("title", MyApps.titles[0]);
         // The package extra is a string resource id, resolved here to the package name; when it
         // is absent, R.string.package1 is used.
         packageName= getString(intent.getIntExtra("package", R.string.package1));
        logoapp=findViewById(R.id.logoapp);
        logoapp.setImageResource(logoid);
        logoapp1=findViewById(R.id.logoapp1);
        logoapp1.setImageResource(logoid);
        txtTitle=findViewById(R.id.txtTitle);
        txtTitle.setText(getString(TitleId));
        btndownload=findViewById(R.id.btnDownload);
        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: link opens an installed store app; when no activity can handle it,
                // startActivity throws and the catch opens the same details page on the Play web
                // site.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (Exception anfe) {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }


            }
        });
        findViewById(R.id.returnGuid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyActivity1 without finishing this screen.
                Intent intent = new Intent(DownloadActivity.this,MyActivity1.class);
                startActivity(intent);
            }
        });
        // Gives imageView4 the same store-opening behaviour as the download button, with the same
        // fallback.
        findViewById(R.id.imageView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (Exception anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }
}
