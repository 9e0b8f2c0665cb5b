/*
 * Checks the ad gate through the screens themselves. Each test sets the stored daily count in
 * AppPref, opens screens through AppTestBase's helpers, and reads the banner slot and Ad_Global's
 * static interstitial fields. A count equal to Ad_Global.showcount still counts as under the cap,
 * and one more is past it. storetime is called directly, once with today's date stored and once
 * with an earlier one.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.lannevo.meal.planner.Activity.DetailActivity;
import com.lannevo.meal.planner.Activity.Edit_typeActivity;
import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Activity.Shopping_statusActivty;
import com.lannevo.meal.planner.Activity.ShoppinglistActivity;
import com.lannevo.meal.planner.Activity.Shoppinglist_detail_Activity;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.AppPref;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The ads gate: banner slots and the interstitial on back presses, under the daily cap.
 */
public class AdsTest extends AppTestBase {

    /**
     * These are all the screens expected to carry an R.id.adView slot; both halves of the first
     * test walk every one of them.
     */
    private static final Class<?>[] SCREENS = {MainActivity.class, DetailActivity.class, Edit_typeActivity.class,
            ShoppinglistActivity.class, Shoppinglist_detail_Activity.class, Shopping_statusActivty.class};

    private RelativeLayout slot(Class<?> screen) {
        Activity activity = start(screen.asSubclass(Activity.class), new Intent());
        // 600 ms of main-looper time lets any banner work queued on the looper run before the slot
        // is read.
        idle(600);
        return activity.findViewById(R.id.adView);
    }

    private Activity backFrom(Class<? extends Activity> screen) {
        Activity activity = start(screen, new Intent());
        activity.onBackPressed();
        // Back must finish the screen on either side of the cap, whether or not an interstitial is
        // involved.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void bannerSlotsAndBackPressesStopPastTheDailyCap() {
        // At exactly showcount the count is still under the cap, so each slot is given an AdView.
        AppPref.setCount(app, Ad_Global.showcount);
        for (Class<?> screen : SCREENS) {
            RelativeLayout slot = slot(screen);
            assertEquals(screen.getSimpleName(), 1, slot.getChildCount());
            assertTrue(slot.getChildAt(0) instanceof AdView);
            // Under the cap the slot holds its AdView but is left GONE.
            assertEquals(View.GONE, slot.getVisibility());
        }
        // A back press under the cap loads a new interstitial, whose failed load clears the flag.
        Ad_Global.adfromrecive = true;
        backFrom(DetailActivity.class);
        assertNotNull(Ad_Global.interstitialAd);
        idle(100);
        assertFalse(Ad_Global.adfromrecive);
        backFrom(Edit_typeActivity.class);
        backFrom(ShoppinglistActivity.class);

        // One over showcount is past the cap. interstitialAd is cleared so the last check can tell
        // whether a back press creates a new one.
        AppPref.setCount(app, Ad_Global.showcount + 1);
        Ad_Global.interstitialAd = null;
        for (Class<?> screen : SCREENS) {
            RelativeLayout slot = slot(screen);
            // Past the cap no AdView is added, and the empty slot keeps VISIBLE.
            assertEquals(screen.getSimpleName(), 0, slot.getChildCount());
            assertEquals(View.VISIBLE, slot.getVisibility());
        }
        backFrom(DetailActivity.class);
        assertNull(Ad_Global.interstitialAd);
    }

    @Test
    public void storetimeResetsTheCountOnANewDayOnly() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // With today's date stored, storetime leaves the count at 4.
        AppPref.setStoreDate(app, today);
        AppPref.setCount(app, 4);
        Ad_Global.storetime(app);
        assertEquals(4, AppPref.getCount(app));

        // Any earlier stored date counts as a new day: the count goes to 0 and today's date is
        // stored in its place.
        AppPref.setStoreDate(app, "2000-01-01");
        Ad_Global.storetime(app);
        assertEquals(0, AppPref.getCount(app));
        assertEquals(today, AppPref.getdate(app));
    }
}
