/*
 * Follows Splash_Activity and DisclosurActivity with the consent status kept in the app's
 * preferences and no ad found. On a first start the splash shows the consent dialog; after an
 * answer it waits 3 s past the failed ad load, then opens the disclosure, whose accept button
 * stores the terms and opens home. Once consent and terms are stored, the splash skips the dialog
 * and opens home. Cancelling the dialog finishes the splash without opening anything.
 */
package com.lannevo.meal.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.lannevo.meal.planner.Activity.DisclosurActivity;
import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.Activity.Splash_Activity;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.AppPref;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start, the ad consent dialog and the disclosure.
 */
public class StartTest extends AppTestBase {

    /**
     * Returns the next activity intent this activity started, or null when none is pending.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAnsweredAfterTheFallbackStillOpensDisclosure() {
        Splash_Activity splash = start(Splash_Activity.class);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        assertTrue(texts(consent.getWindow().getDecorView()).contains(app.getString(R.string.app_description1)));

        // The user answers after the 15 s fallback has passed.
        idle(20000);
        // The fallback opens nothing while the dialog is unanswered.
        assertNull(next(splash));
        click(consent.findViewById(R.id.radioNonPersonalized));
        click(consent, R.id.btnOk);
        assertFalse(consent.isShowing());
        // The choice is stored as the consent status and sets Ad_Global.npaflag.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertTrue(Ad_Global.npaflag);

        // No ad is found, and the splash goes on 3 s after the failed load.
        idle(2500);
        assertNull(next(splash));
        idle(500);
        assertEquals(DisclosurActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingConsentClosesTheApp() {
        Splash_Activity splash = start(Splash_Activity.class);
        // Cancelling finishes the splash, and nothing is opened even after the fallback time.
        click(dialog(), R.id.btnCancel);
        idle(20000);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void laterStartGoesOnAfterAFailedAdOrPastTheAdCap() {
        // Stored consent and accepted terms mean no dialog, npaflag false and home instead of the
        // disclosure.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        AppPref.setIsTermsAccept(app, true);
        Splash_Activity splash = start(Splash_Activity.class);
        assertNull(dialog());
        assertFalse(Ad_Global.npaflag);
        idle(2500);
        assertNull(next(splash));
        idle(500);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // Past the daily cap no interstitial is set up, and the splash goes on after 3 s too.
        AppPref.setStoreDate(app, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Today's date as the stored date with a count of showcount + 1 puts this start past the
        // cap.
        AppPref.setCount(app, Ad_Global.showcount + 1);
        splash = start(Splash_Activity.class);
        idle(3000);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void privacyLinksOpenThePrivacyPage() {
        Splash_Activity splash = start(Splash_Activity.class);
        // The privacy link in the consent dialog and the one on the disclosure both open
        // strPrivacyUri with ACTION_VIEW.
        click(dialog(), R.id.txtprivacy);
        Intent view = next(splash);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DisclosurActivity.strPrivacyUri, view.getDataString());

        DisclosurActivity disclosure = start(DisclosurActivity.class);
        click(disclosure.findViewById(R.id.txtprivacy));
        view = next(disclosure);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DisclosurActivity.strPrivacyUri, view.getDataString());
    }

    @Test
    public void acceptingTheTermsOpensHomeOnce() {
        DisclosurActivity disclosure = start(DisclosurActivity.class);
        assertFalse(AppPref.IsTermsAccept(app));
        // Accepting stores the terms flag, which lets later starts skip the disclosure, then opens
        // home and finishes the disclosure.
        click(disclosure.findViewById(R.id.btnAccept));
        assertTrue(AppPref.IsTermsAccept(app));
        assertEquals(MainActivity.class.getName(), next(disclosure).getComponent().getClassName());
        assertTrue(disclosure.isFinishing());
    }
}
