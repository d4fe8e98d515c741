/*
 * Runs the exit flow. On open it fetches a JSON list of other apps with Ion into the shared
 * Apis.apps_list and shows it in a grid, where a tap opens the app's link. Pressing back opens a
 * fixed thank-you dialog with up to nine shuffled entries and Yes, No and Home buttons. Yes shows
 * an interstitial if one is loaded, and the last dialog opens either when that ad closes or at
 * once. The last dialog loads a native ad into its container, and its button goes to the home
 * screen and ends the process.
 */
package magic.photography.backgroundchanger.New;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import magic.photography.backgroundchanger.R;
import magic.photography.backgroundchanger.moreapps.Apis;
import magic.photography.backgroundchanger.moreapps.CloseAppListAdapter;
import magic.photography.backgroundchanger.moreapps.CloseLastDialogue;
import magic.photography.backgroundchanger.moreapps.MoreHolder;
import magic.photography.backgroundchanger.moreapps.SCItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloseActivity extends AppCompatActivity implements SCItemClickListener {
    GridView list_exit;
    RelativeLayout exit_dialog;
    NativeAd nativeAd;
    LinearLayout adViewfb;
    LinearLayout nativeAdContainer;
    /**
     * Holds the at most nine entries shown in the thank-you dialog; it is cleared and refilled
     * each time that dialog is built.
     */
    public static ArrayList<MoreHolder> thankyouArrayList = new ArrayList<>();
    InterstitialAd mInterstitialAdMob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_activity);
        // Created before loadAdmobAd because that method calls loadAd on this field.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        list_exit = (GridView) findViewById(R.id.list_exit);
        exit_dialog = (RelativeLayout) findViewById(R.id.exit_dialog);
        exit_dialog.setSelected(true);
        getMoreApps();
        list_exit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                // Position i is read from Apis.apps_list, the list the grid's adapter was built
                // over.
                i1.setData(Uri.parse(Apis.apps_list.get(i).getUrl()));
                startActivity(i1);
            }
        });
    }

    private void getMoreApps() {
        try {
            // The request runs asynchronously and onCompleted receives either an exception or the
            // body. The address is built from Apis.Host, a fixed path and Apis.GLOB_ID.
            Ion.with(this).load("GET", Apis.Host+"smart_mobile_aadhar_app_exit_1/"+Apis.GLOB_ID).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // A network failure is only printed, so the grid keeps no adapter and stays
                    // empty.
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        try {
                            Log.d("app",result);
                            JSONObject object1 = new JSONObject(result);
                            JSONArray mainArray = object1.getJSONArray("data");
                            // The shared list is cleared only once the response has parsed and has
                            // a "data" array. If parsing then fails partway through the loop, the
                            // list is left partly filled and no adapter is set, because the catch
                            // below ignores the error.
                            Apis.apps_list.clear();
                            for (int i = 0; i < mainArray.length(); i++) {
                                JSONObject object = mainArray.getJSONObject(i);

                                String appname = object.getString("application_name");
                                String url = object.getString("application_link");
                                // Each entry's icon field is appended to a fixed image base
                                // address to form the logo address.
                                String logo_img = "http://catalog.example/images/" + object.getString("icon");


                                MoreHolder app = new MoreHolder(appname, url, logo_img);

                                Apis.apps_list.add(app);
                            }
                            // The adapter is built over the same shared list that the item click
                            // handler reads.
                            CloseAppListAdapter moreAppsAdapter = new CloseAppListAdapter(CloseActivity.this, Apis.apps_list);

                            list_exit.setAdapter(moreAppsAdapter);


                        } catch (Exception e1) {
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Builds the exit dialog, which cannot be cancelled, so the user must press Yes, No or Home.
     */
    private void ShowThankYouDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        RecyclerView moreAppsRec = (RecyclerView) dialog.findViewById(R.id.moreAppsRec);
        RelativeLayout lyYes = dialog.findViewById(R.id.lyYes);
        RelativeLayout lyNo = dialog.findViewById(R.id.lyNo);
        RelativeLayout lyHome = dialog.findViewById(R.id.lyHome);
        moreAppsRec.setHasFixedSize(true);
        moreAppsRec.setLayoutFrozen(true);
        // Three columns, so the at most nine entries fill up to three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        moreAppsRec.setLayoutManager(gridLayoutManager);
        thankyouArrayList.clear();
        // Shuffles the shared list in place, so each opening can show a different subset.
        Collections.shuffle(Apis.apps_list);
        if (Apis.apps_list.size() > 0) {
            for (int i = 0; i < Apis.apps_list.size(); i++) {
                // Copies only the first nine entries; with 14 apps it takes 9, and with 5 it takes
                // all 5.
                if (i < 9) {
                    thankyouArrayList.add(Apis.apps_list.get(i));
                }
            }
           Log.e("SIZE",""+thankyouArrayList.size());
        }
        CloseLastDialogue closebackAppList = new CloseLastDialogue(this, thankyouArrayList);

        moreAppsRec.setAdapter(closebackAppList);
        lyYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows an interstitial if one is loaded, and closing it opens the final dialog
                // through onAdClosed; else the final dialog opens at once.
                dialog.dismiss();
                ShowGoogleInterstitial();

            }
        });

        lyNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imgback = new Intent(CloseActivity.this, StartingActivity.class);
                imgback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // No restarts StartingActivity in a cleared task instead of exiting.
                startActivity(imgback);
            }
        });

        lyHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMarket();
            }
        });


        dialog.show();
    }
    /**
     * Opens this package's store page; if no app handles the market scheme, startActivity throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates the ad and sets its unit id. Closing the ad opens the last dialog, which is how Yes
     * leads on after the ad. Unlike the editor screen, this one does not load a new ad after a
     * close.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                ShowLastDialog(CloseActivity.this);

            }
        });
        return interstitial;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Falls back to opening the last dialog directly when no ad is loaded, so Yes always ends at
     * the last dialog.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        } else {
            ShowLastDialog(CloseActivity.this);
        }
    }
    @Override
    public void onBackPressed() {
        ShowThankYouDialog(CloseActivity.this);
    }

    /**
     * Shows the final dialog on a transparent window. It cannot be cancelled, so its submit button
     * is the only way out.
     */
    private void ShowLastDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.last_dialog);
        nativeAdContainer = (LinearLayout) dialog.findViewById(R.id.native_ad_container);
        // Runs after nativeAdContainer is assigned, because the load callback adds the ad view
        // into that container.
        LoadFBNativeBig();

        dialog.setCancelable(false);
        TextView submit = dialog.findViewById(R.id.submit);


        submit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Sends a home intent, finishes this activity and ends the process with
                // System.exit.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                System.exit(0);
                dialog.dismiss();
            }
        });


        dialog.show();
    }
    /**
     * Starts an asynchronous native ad load. Errors are ignored, so the container keeps whatever
     * the layout gave it.
     */
    private void LoadFBNativeBig() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));

        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The view is inflated with the container as its parent for layout params but is
                // not attached to it; it is added after any earlier content is removed.
                adViewfb = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.ad_unit_big, nativeAdContainer, false);

                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(adViewfb);

                ImageView nativeAdIcon = adViewfb.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adViewfb.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adViewfb.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adViewfb.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adViewfb.findViewById(R.id.native_ad_body);
                TextView nativeAdCallToAction = adViewfb.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());

                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = adViewfb.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action are registered as clickable within the
                // container.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }
    @Override
    public void onSCItemClick(String url) {
        Intent i2 = new Intent(Intent.ACTION_VIEW);
        i2.setData(Uri.parse(url));
        startActivity(i2);
    }
}
