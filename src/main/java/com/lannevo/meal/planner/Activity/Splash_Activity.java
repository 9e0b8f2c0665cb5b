/*
 * Runs the launch screen: it checks ad consent, may show one interstitial ad, then opens
 * MainActivity when terms are accepted or DisclosurActivity otherwise, unless the user declines
 * the consent dialog. onCreate starts a 15 s fallback timer and calls fornpa, which asks the
 * consent SDK for the status and then either asks the user through showDialog or goes straight to
 * afternpa. afternpa either waits 3 s or loads an interstitial, depending on a stored show count.
 * All timers and ad callbacks share the Ad_Show flag, and GoToMainScreen clears it, so once one
 * path navigates, pending timers and a late ad load do nothing.
 */
package com.lannevo.meal.planner.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.TwoButtonDialogListener;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.AppPref;

import java.lang.ref.WeakReference;

@SuppressWarnings("ALL")
public class Splash_Activity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Ad_Show gates navigation. It is cleared before the ad is shown, in the UNKNOWN-consent path,
     * and by GoToMainScreen.
     */
    boolean Ad_Show = true;
    Splash_Activity splash_activity;
    Context context;
    /**
     * The consent callback may arrive after the activity has finished, so it checks the activity
     * through this reference before showing a dialog.
     */
    private WeakReference<Splash_Activity> splash_activityWeakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // Window features must be requested before content is set, which is why these calls
            // run ahead of super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            Ad_Global.storetime(this);
            splash_activity = this;
            splash_activityWeakReference = new WeakReference<>(splash_activity);
            context = this;
            // Fallback: if nothing has navigated or cleared Ad_Show within 15 s, the splash is
            // left anyway.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Ad_Show) {
                        GoToMainScreen();
                    }
                }
            }, 15000);
            fornpa();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fornpa() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        consentInformation.requestConsentInfoUpdate(Ad_Global.publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("consentStatus", consentStatus.toString());
                Log.d("conse", "" + ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown());
                // Inside the EEA or at an unknown location, the stored status decides. A
                // personalized or non-personalized status sets npaflag and continues, while
                // UNKNOWN stops the timers through Ad_Show and asks the user. The three checks are
                // independent ifs, and each one rereads the status.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                        Ad_Global.npaflag = false;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                        Ad_Global.npaflag = true;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
                        Ad_Show = false;
                        try {
                            // Showing a dialog for a finishing or collected activity would fail,
                            // so in that case the dialog is skipped.
                            if (splash_activityWeakReference.get() != null && !splash_activityWeakReference.get().isFinishing()) {
                                showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Ad_Global.npaflag = false;
                    afternpa();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // When the consent lookup fails, Ad_Global.setnpa makes the npa choice and the
                // flow continues without asking the user.
                Ad_Global.setnpa(splash_activity);
                afternpa();
            }
        });
    }

    public void afternpa() {

        // The AppPref count is raised each time the splash interstitial is shown, and an ad is
        // requested only while the count is at most showcount. If showcount were 2, counts 0, 1
        // and 2 would load an ad; from 3 on, the screen just waits 3 s.
        if (AppPref.getCount(this) > Ad_Global.showcount) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Ad_Show) {
                        GoToMainScreen();
                    }
                }
            }, 3000);

        } else {
            AdRequest adRequest;
            if (Ad_Global.npaflag) {
                Log.d("NPA", "" + Ad_Global.npaflag);
                Bundle extras = new Bundle();
                // The extra "npa" set to "1" asks AdMob for non-personalized ads.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("NPA", "" + Ad_Global.npaflag);

                adRequest = new AdRequest.Builder().build();
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(Ad_Global.AD_FULL);

            // Ad_Show is set to true here so that the load callbacks can act even if the
            // UNKNOWN-consent path cleared it before the user answered.
            Ad_Show = true;
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Ad_Show is cleared before show so that pending timers cannot navigate behind
                    // the open ad; onAdClosed navigates instead. An ad that arrives after a timer
                    // has already navigated is ignored.
                    if (interstitialAd.isLoaded() && Ad_Show) {
                        Ad_Show = false;
                        AppPref.setCount(Splash_Activity.this, AppPref.getCount(Splash_Activity.this) + 1);
                        interstitialAd.show();
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load waits 3 s and navigates only if no other path has already done
                    // so.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Ad_Show) {
                                GoToMainScreen();
                            }
                        }
                    }, 3000);
                }

                @Override
                public void onAdClosed() {
                    GoToMainScreen();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
            interstitialAd.loadAd(adRequest);
        }
    }

    private void GoToMainScreen() {
        try {
            // Ad_Show is cleared first so that any timer still pending finds it false and does not
            // start a second screen.
            Ad_Show = false;
            if (AppPref.IsTermsAccept(context)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, DisclosurActivity.class);
                startActivity(intent);
            }

            // finish removes the splash, so pressing back on the next screen does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        Ad_Global.showPersonalizeDialog(true, this,
                getString(R.string.app_name),
                getString(R.string.app_description1),
                getString(R.string.app_description2),
                getString(R.string.app_description3),
                new TwoButtonDialogListener() {
                    @Override
                    public void onCancel() {
                        // Declining closes the splash without opening another screen.
                        Splash_Activity.this.finish();
                    }

                    @Override
                    public void onOk(boolean personalized) {
                        if (personalized) {
                            ConsentInformation.getInstance(context)
                                    .setConsentStatus(ConsentStatus.PERSONALIZED);
                        } else {
                            ConsentInformation.getInstance(context)
                                    .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        }
                        // The chosen status is saved to the consent SDK before setnpa and afternpa
                        // run.
                        Ad_Global.setnpa(splash_activity);
                        afternpa();

                    }
                });
    }

}
