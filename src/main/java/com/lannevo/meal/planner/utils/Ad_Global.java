/*
 * Static ad helper for the app: it loads interstitial and banner ads and caps how many are shown
 * each day. The ad unit ids come from a native library when the class loads. A per-day show count
 * is kept in AppPref and compared against showcount; storetime resets that count when the day
 * changes. The consent dialog and setnpa decide npaflag, and LoadAd and loadBannerAd add the "npa"
 * extra to their requests while that flag is true. So setnpa should run before those loads, and
 * MainActivity.context must be set before any interstitial call.
 */
package com.lannevo.meal.planner.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lannevo.meal.planner.Activity.DisclosurActivity;
import com.lannevo.meal.planner.Activity.MainActivity;
import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.TwoButtonDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Ad_Global {

    /**
     * Daily cap on ad shows: loads stop once the stored count exceeds this value. With 6, a count
     * of 7 or more blocks LoadAd and loadBannerAd.
     */
    public static int showcount = 6;
    public static AdView adView;
    public static String AD_FULL;
    public static String AD_BANNER;
    public static String Home_Full = "";

    // Banner Ad
    public static String AddMeal_Banner = "";
    public static String EditMeal_Banner = "";
    public static String Settings_Banner = "";
    public static String History_Banner = "";
    public static String[] publisherIds;
    public static boolean IS_ADD_SHOW = false;
    public static int ADD_COUNT = 0;
    public static InterstitialAd interstitialAd;
    /**
     * Cleared when an interstitial is shown and when one fails to load.
     */
    public static boolean adfromrecive = false;
    /**
     * Together with click_adcount, this gates BackPressedAd: an interstitial is shown only when
     * either counter has reached 3, and both are reset to 0 at that point.
     */
    public static int adcount = 0;
    public static int click_adcount = 0;
    public static boolean closeafter = false;
    static boolean stopDownloading = false;
    /**
     * When true, ad requests carry the non-personalized extra ("npa" = "1"). setnpa sets it from
     * the stored consent status.
     */
    public static boolean npaflag = false;

    /**
     * Starts a fresh interstitial load and swallows any exception so that callers on a navigation
     * path are not interrupted.
     */
    public static void BackScreen() {
        try {
            LoadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no interstitial, or one that has not loaded yet, this starts a load and shows nothing.
     * With a loaded ad, it shows the ad only when a counter has reached 3. Otherwise it does
     * nothing and the loaded ad stays ready.
     */
    public static void BackPressedAd() {
        if (interstitialAd == null) {
            BackScreen();
        } else if (interstitialAd.isLoaded()) {
            if (adcount >= 3 || click_adcount >= 3) {
                // The count is incremented before the show so that the daily cap reflects this
                // impression. For example, going from 6 to 7 makes the reload in onAdClosed return
                // early.
                AppPref.setCount(MainActivity.context, AppPref.getCount(MainActivity.context)+1);
                adcount = 0;
                click_adcount = 0;
                interstitialAd.show();
                adfromrecive = false;
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Each call replaces the static interstitialAd with a new, unloaded instance. Its listener
     * reloads on close, so one ad is kept ready until the daily cap is passed.
     */
    public static void LoadAd() {

        // Returns before creating anything, so interstitialAd keeps its previous instance once the
        // cap is exceeded.
        if (AppPref.getCount(MainActivity.context) > showcount)
            return;

        interstitialAd = new InterstitialAd(MainActivity.context);
        interstitialAd.setAdUnitId(AD_FULL);

        AdRequest adRequest;
        if (npaflag) {
            Log.d("NPA", "" + npaflag);
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d("NPA", "" + npaflag);
            adRequest = new AdRequest.Builder()
                    .build();

        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load leaves interstitialAd not loaded, so the next BackPressedAd call
                // falls through to BackScreen and tries again.
                adfromrecive = false;
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {

                // Chains the next load right after each close, which keeps an ad ready for the
                // next back press.
                LoadAd();
                // Code to be executed when when the interstitial ad is closed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdImpression() {
            }

        });
        interstitialAd.loadAd(adRequest);

    }


    /**
     * Adds a new smart banner to the given layout and keeps the layout hidden until the ad loads
     * or opens. It is hidden again on failure. The new AdView is a local object, not the static
     * adView field, and nothing is added once the daily cap is exceeded.
     */
    public static void loadBannerAd(Context context, final RelativeLayout layout) {

        if (AppPref.getCount(context) > showcount)
            return;


        // The layout is hidden first so that an empty container takes no space while the request
        // is pending.
        layout.setVisibility(View.GONE);
        AdView adView = new AdView(context);
        AdSize adSize = AdSize.SMART_BANNER;
        adView.setAdUnitId(AD_BANNER);
        AdRequest adRequest;
        if (npaflag) {
            Log.d("NPA", "" + npaflag);
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d("NPA", "" + npaflag);
            adRequest = new AdRequest.Builder()
                    .build();

        }

        // The view is attached before the listener and size are set; the ad size is applied before
        // loadAd, as the request needs it.
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                layout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Shows a non-cancelable consent dialog. OK reports true only when the personalized radio is
     * checked, and false otherwise, including when nothing is checked. Cancel dismisses the dialog
     * and then calls onCancel.
     */
    public static void showPersonalizeDialog(boolean skipConsentStatus,
                                             final Context context,
                                             String title,
                                             String desc1,
                                             String desc2,
                                             String desc3,
                                             final TwoButtonDialogListener twoButtonDialogListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_addmob);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        final TextView txtDesc1 = dialog.findViewById(R.id.txtDesc1);
        final TextView txtDesc2 = dialog.findViewById(R.id.txtDesc2);
        final TextView txtDesc3 = dialog.findViewById(R.id.txtDesc3);
        final TextView txtPrivacy = dialog.findViewById(R.id.txtprivacy);
        txtPrivacy.setText("Learn how " + context.getResources().getString(R.string.app_name) + " and our partners collect and use data.");
        txtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyuriparse(DisclosurActivity.strPrivacyUri, context);
            }
        });
        final RadioButton radioPersonalized = dialog.findViewById(R.id.radioPersonalized);
        final RadioButton radioNonPersonalized = dialog.findViewById(R.id.radioNonPersonalized);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        final Button btnCancel = dialog.findViewById(R.id.btnCancel);
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        txtTitle.setText(title);
        txtDesc1.setText(desc1);
        txtDesc2.setText(desc2);
        txtDesc3.setText(desc3);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                twoButtonDialogListener.onCancel();
            }
        });
        // When skipConsentStatus is false, the radios are preselected from the stored consent
        // status. With any other status, such as unknown, neither radio is checked.
        if (!skipConsentStatus) {
            Log.d(" consentStatus setti", "" + ConsentInformation.getInstance(context).getConsentStatus());
            radioNonPersonalized.setChecked(ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED ? true : false);
            radioPersonalized.setChecked(ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED ? true : false);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioPersonalized) {
                        twoButtonDialogListener.onOk(true);
                    } else
                        twoButtonDialogListener.onOk(false);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the given URI in a separate, history-less document task. If no activity can handle it,
     * it falls back to a plain view intent for DisclosurActivity.strPrivacyUri. That second start
     * is not guarded by a catch.
     */
    public static void privacyuriparse(String text, Context context) {

        Uri uri = Uri.parse(text);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DisclosurActivity.strPrivacyUri)));
        }

    }


    /**
     * Only PERSONALIZED and NON_PERSONALIZED change the flag. Any other status leaves npaflag at
     * its previous value.
     */
    public static void setnpa(Context context) {

        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {


            npaflag = false;
        }
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {

            npaflag = true;

        }

        Log.d("consentStatus setting", "" + ConsentInformation.getInstance(context).getConsentStatus());

    }

    /**
     * Resets the daily ad count when the stored day differs from today's yyyy-MM-dd string. The
     * empty default on first run also counts as different. Calling this before the load methods
     * keeps the cap per calendar day.
     */
    public static void storetime(Context context) {

        Date date=new Date();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = simpleDateFormat.format(date);
        Log.d("Date", currentdate);

        if (!AppPref.getdate(context).equalsIgnoreCase(currentdate)) {
           AppPref.setStoreDate(context,currentdate);
            AppPref.setCount(context,0);


        }

    }

    /**
     * Implemented in the native library loaded by the static block below; their results become the
     * ad unit ids and the publisher id.
     */
    public native static  String StrADBANNER();
    public native static  String StrADFULL();
    public native static  String StrPUBLISHERID();


    // The ad unit ids come from the native library, so it has to be loaded first.
    static {
            System.loadLibrary("native-lib");
            AD_FULL = StrADFULL();
            AD_BANNER = StrADBANNER();
            publisherIds = new String[]{StrPUBLISHERID()};

    }




}
