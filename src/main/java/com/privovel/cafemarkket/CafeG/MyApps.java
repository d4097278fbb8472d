package com.privovel.cafemarkket.CafeG;

import com.privovel.cafemarkket.R;

/**
 * The app catalogue. game fills slots 1 to 6 and social slots 7 to 10; logos, titles and packages
 * are aligned with the ten slots, so slot N shows and opens the same app.
 */
public class MyApps {
    public static final int[] game = {R.drawable.game1, R.drawable.game2, R.drawable.game3,
            R.drawable.game4, R.drawable.game5, R.drawable.game6};
    public static final int[] social = {R.drawable.social1, R.drawable.social2, R.drawable.social3,
            R.drawable.social4};
    public static final int[] logos = {R.drawable.game1, R.drawable.game2, R.drawable.game3,
            R.drawable.game4, R.drawable.game5, R.drawable.game6, R.drawable.social1,
            R.drawable.social2, R.drawable.social3, R.drawable.social4};
    public static final int[] titles = {R.string.title1, R.string.title2, R.string.title3,
            R.string.title4, R.string.title5, R.string.title6, R.string.title7, R.string.title8,
            R.string.title9, R.string.title10};
    public static final int[] packages = {R.string.package1, R.string.package2, R.string.package3,
            R.string.package4, R.string.package5, R.string.package6, R.string.package7,
            R.string.package8, R.string.package9, R.string.package10};
}
