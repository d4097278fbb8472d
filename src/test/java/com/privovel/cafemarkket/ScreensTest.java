/*
 * Builds DownloadActivity, GuidActivity and NotAllowedActivity with chosen intents and checks what
 * each one shows and starts, reusing shown, started and onlyABrowserHandles from MyActivity1Test.
 * DownloadActivity reads its app from the idlogo, title and package extras, given as resource ids.
 * GuidActivity picks a background from its guid extra.
 */
package com.privovel.cafemarkket;

import static com.privovel.cafemarkket.MyActivity1Test.onlyABrowserHandles;
import static com.privovel.cafemarkket.MyActivity1Test.shown;
import static com.privovel.cafemarkket.MyActivity1Test.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovel.cafemarkket.CafeG.MyApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download, guide and not-allowed screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DownloadActivity download(Intent intent) {
        // The activity reads its extras from this intent, and setup() runs create, start and
        // resume.
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    private GuidActivity guide(Intent intent) {
        return Robolectric.buildActivity(GuidActivity.class, intent).setup().get();
    }

    @Test
    public void theDownloadScreenShowsTheAppOfItsExtrasOrTheFirstGame() {
        DownloadActivity activity = download(new Intent(app, DownloadActivity.class)
                .putExtra("idlogo", MyApps.logos[7]).putExtra("title", MyApps.titles[7])
                .putExtra("package", MyApps.packages[7]));
        // For index 7 (slot 8), both logo views show logos[7] and the title is the text of
        // titles[7].
        assertEquals(MyApps.logos[7], shown(activity.logoapp.getDrawable()));
        assertEquals(MyApps.logos[7], shown(activity.logoapp1.getDrawable()));
        assertEquals(app.getString(MyApps.titles[7]), activity.txtTitle.getText().toString());

        // With no extras the screen falls back to the first game: game[0]'s logo, titles[0] and
        // package1.
        DownloadActivity none = download(new Intent(app, DownloadActivity.class));
        assertEquals(MyApps.game[0], shown(none.logoapp.getDrawable()));
        assertEquals(app.getString(MyApps.titles[0]), none.txtTitle.getText().toString());
        assertEquals(app.getString(R.string.package1), none.packageName);
    }

    @Test
    public void bothStoreControlsOpenTheMarketOrElseTheWebStorePage() {
        // Only package is given, and its string becomes the id in both links.
        DownloadActivity activity = download(new Intent(app, DownloadActivity.class).putExtra("package", MyApps.packages[2]));
        String id = app.getString(MyApps.packages[2]);
        activity.btndownload.performClick();
        // The download button and imageView4 both open the market link while any intent is
        // accepted.
        assertEquals("market://details?id=" + id, started(activity).getDataString());
        activity.findViewById(R.id.imageView4).performClick();
        assertEquals("market://details?id=" + id, started(activity).getDataString());

        // Once market links can't be resolved, both controls open the web page for the same id.
        onlyABrowserHandles("https://play.google.com/store/apps/details?id=" + id);
        activity.btndownload.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + id, started(activity).getDataString());
        activity.findViewById(R.id.imageView4).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + id, started(activity).getDataString());
    }

    @Test
    public void returnGuidOpensTheHomeScreen() {
        DownloadActivity activity = download(new Intent(app, DownloadActivity.class));
        // returnGuid leads to the home screen, MyActivity1.
        activity.findViewById(R.id.returnGuid).performClick();
        assertEquals(MyActivity1.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void theGuideScreenShowsItsPictureAndGoesBack() {
        int[] pictures = {R.drawable.guid1, R.drawable.guid2, R.drawable.guid3, R.drawable.guid4, R.drawable.guid5};
        // guid values 1 to 5 choose guid1 to guid5 as the background of lineaeback, so guid 3
        // shows guid3.
        for (int guid = 1; guid <= 5; guid++) {
            GuidActivity activity = guide(new Intent(app, GuidActivity.class).putExtra("guid", guid));
            assertEquals(pictures[guid - 1], shown(activity.findViewById(R.id.lineaeback).getBackground()));
        }
        GuidActivity none = guide(new Intent(app, GuidActivity.class));
        // A missing guid acts as 1, while 7, outside 1 to 5, leaves no background, which shown
        // reports as 0.
        assertEquals(R.drawable.guid1, shown(none.findViewById(R.id.lineaeback).getBackground()));
        GuidActivity outside = guide(new Intent(app, GuidActivity.class).putExtra("guid", 7));
        assertEquals(0, shown(outside.findViewById(R.id.lineaeback).getBackground()));

        // backbtn returns to MyActivity1 even from a screen with no picture.
        outside.findViewById(R.id.backbtn).performClick();
        assertEquals(MyActivity1.class.getName(), started(outside).getComponent().getClassName());
    }

    @Test
    public void theNotAllowedScreenSaysSo() {
        NotAllowedActivity activity = Robolectric.buildActivity(NotAllowedActivity.class).setup().get();
        // The content's first child is taken as the screen's text view.
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("not allowed"));
    }
}
