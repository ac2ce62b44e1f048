/*
 * Home screen: it wires the start, folder and rate buttons, loads a banner and an interstitial ad,
 * and sets up the shared image loader. Only when a network connection is present does it start two
 * background tasks. The static loaders post this app's package name to one of two endpoints and
 * parse the JSON "data" array in the reply. They skip the entry that names this app and append the
 * rest to frontApps or staticApps. showBottomLinks and showNewAppIcon take such a list and show it
 * as a grid and as a pulsing icon, and the loaders and showBottomLinks read the context field,
 * which onCreate assigns before the tasks start.
 */
package com.ralvonia.smartess.face.swap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvonia.smartess.face.swap.model.AppItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {
    /**
     * Assigned only in onCreate. It is null until then, and the loaders and showBottomLinks call
     * through it.
     */
    Context context;
    /**
     * Built in onCreate with one placeholder for loading, empty URI and failure, with memory and
     * disk caching and RGB_565 decoding.
     */
    DisplayImageOptions imageOptions;
    ArrayList usedIndices;
    /**
     * Created in the constructor with a reference back to this activity.
     */
    Handler handler;
    /**
     * Both URLs start empty and the constructor replaces them with the endpoints the two loaders
     * post to.
     */
    String frontLinkUrl = "";
    String staticLinkUrl = "";
    /**
     * Appended to by loadFrontApps and not cleared there, so each run adds its entries again.
     */
    ArrayList<AppItem> frontApps = new ArrayList<>();
    ArrayList bottomLinks = new ArrayList();
    ArrayList<AppItem> staticApps = new ArrayList<>();
    ArrayList featuredApps = new ArrayList();
    InterstitialAd interstitialAd;
    /**
     * The initializer sets false, the constructor then sets true, and onBackPressed clears it.
     */
    boolean active = false;
    /**
     * Process-wide singleton. It has to be initialised, which onCreate does, before displayImage
     * is called on it.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    SwapItemHolder holder;
    /**
     * Rewritten by the loaders for every parsed entry with the trimmed application package name,
     * which is then compared against each entry's PkgName.
     */
    String packageName;
    /**
     * Raw body of the latest reply, which the loader then parses as JSON.
     */
    @SuppressLint({"NewApi"})
    String response;


    /**
     * Runs before onCreate, so the endpoint URLs and the handler exist before anything started
     * there can use them.
     */
    public HomeActivity() {
        this.handler = new HomeHandler(this);
        this.frontLinkUrl = "http://www.promo-host.example/front/frontlink.php";
        this.staticLinkUrl = "http://www.promo-host.example/static/staticlink.php";
        this.active = true;
    }

    // Opens the store page of the app with this package name.
    static void openStorePage(HomeActivity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    // Posts this package name to the front link and collects the other apps it lists.
    static void loadFrontApps(HomeActivity activity) {
        // Does blocking network I/O, so it has to be called off the main thread.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(activity.frontLinkUrl);
        try {
            ArrayList<BasicNameValuePair> params = new ArrayList<>(3);
            params.add(new BasicNameValuePair("packagename", activity.context.getPackageName()));
            // Sends packagename=<this app's package> as a URL-encoded form body.
            post.setEntity(new UrlEncodedFormEntity(params));
            try {
                // If the request fails, nothing is parsed: response may still hold the other
                // loader's reply, since both loaders write this one field.
                activity.response = EntityUtils.toString(client.execute(post).getEntity());
            } catch (Exception e) {
                return;
            }
            Log.i("Response : ", activity.response);
            // The reply must be an object holding a "data" array. A missing key or malformed body
            // throws JSONException, which ends parsing and keeps the entries already added.
            JSONArray data = new JSONObject(activity.response).getJSONArray("data");
            for (int index = 0; index < data.length(); index++) {
                JSONObject item = data.getJSONObject(index);
                // Every entry needs AppName, PkgName and AppIcon, and one missing key stops the
                // loop at that entry.
                String appName = item.getString("AppName");
                String pkgName = item.getString("PkgName");
                String appIcon = item.getString("AppIcon");
                activity.packageName = activity.getApplicationContext().getPackageName().trim();
                // Example: for data [A, this app, B], frontApps gains A and then B.
                if (!pkgName.equals(activity.packageName)) {
                    AppItem appItem = new AppItem();
                    appItem.setAppName(appName);
                    appItem.setPackageName(pkgName);
                    appItem.setAppIcon(appIcon);
                    activity.frontApps.add(appItem);
                    // Called after every addition with the same list object, so the last call
                    // passes the complete list.
                    AppItem.setAppList(activity.frontApps);
                }
            }
        } catch (JSONException | IOException e) {
        }
    }

    static void showBottomLinks(HomeActivity activity, ArrayList list) {
        if (list.size() >= 0) {
            // The layout is made visible and a newly inflated grid is added to it, so each call
            // adds another grid instead of replacing the old one.
            RelativeLayout linkLayout = (RelativeLayout) activity.findViewById(R.id.link_layout);
            linkLayout.setVisibility(View.VISIBLE);
            View view = ((LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.bottom_link_layout, null);
            linkLayout.addView(view);
            GridView gridView = (GridView) view.findViewById(R.id.bottom_gridview);
            // Adapter and click listener get the same list, so a grid position matches the list
            // index.
            gridView.setAdapter(new BottomListAdapter(activity, activity.context, list));
            gridView.setOnItemClickListener(new BottomLinkItemClickListener(activity, list));
        }
    }

    // Shows the first listed app's icon with a pulsing animation.
    static void showNewAppIcon(HomeActivity activity, ArrayList list) {
        RelativeLayout iconLayout = (RelativeLayout) activity.findViewById(R.id.new_app_icon_layout);
        iconLayout.setVisibility(View.VISIBLE);
        iconLayout.bringToFront();
        ImageView iconView = (ImageView) activity.findViewById(R.id.app_icon);
        // Throws IndexOutOfBoundsException on an empty list, so callers must pass at least one
        // item.
        AppItem appItem = (AppItem) list.get(0);
        activity.imageLoader.displayImage(appItem.getAppIcon(), iconView);
        // Shrinks from 100% to 90% of size, pivoting on the view's own centre (0.5 of width and
        // height).
        Animation animation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        iconView.startAnimation(animation);
        // With REVERSE and INFINITE repeats, each 600 ms leg shrinks and the next grows back, so
        // one full pulse takes 1200 ms.
        animation.setDuration(600L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // Clicks anywhere on the layout, not only on the icon, go to the listener along with the
        // list.
        iconLayout.setOnClickListener(new NewAppIconClickListener(activity, list));
    }

    // Posts this package name to the static link and collects the other apps it lists.
    static void loadStaticApps(HomeActivity activity) {
        // Mirrors loadFrontApps step for step, so a change to the reply format has to be made in
        // both.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(activity.staticLinkUrl);
        try {
            ArrayList<BasicNameValuePair> params = new ArrayList<>(3);
            params.add(new BasicNameValuePair("packagename", activity.context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(params));
            try {
                activity.response = EntityUtils.toString(client.execute(post).getEntity());
            } catch (Exception e) {
                return;
            }
            Log.i("Response : ", activity.response);
            JSONArray data = new JSONObject(activity.response).getJSONArray("data");
            for (int index = 0; index < data.length(); index++) {
                JSONObject item = data.getJSONObject(index);
                String appName = item.getString("AppName");
                String pkgName = item.getString("PkgName");
                String appIcon = item.getString("AppIcon");
                activity.packageName = activity.getApplicationContext().getPackageName().trim();
                if (!pkgName.equals(activity.packageName)) {
                    AppItem appItem = new AppItem();
                    appItem.setAppName(appName);
                    appItem.setPackageName(pkgName);
                    appItem.setAppIcon(appIcon);
                    activity.staticApps.add(appItem);
                    AppItem.setAppList(activity.staticApps);
                }
            }
        } catch (JSONException | IOException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing Activity_Exit instance, and finish
        // then closes this screen.
        this.active = false;
        Intent intent = new Intent(this, Activity_Exit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before the findViewById calls below, which return null without a content view.
        setContentView(R.layout.activity_home);
        ((Button) findViewById(R.id.btn_start)).setOnClickListener(new HomeMainClickListener(this));
        ((Button) findViewById(R.id.btn_folder)).setOnClickListener(new HomeMyWorkClickListener(this));
        ((Button) findViewById(R.id.btn_rate)).setOnClickListener(new HomeRateClickListener(this));


        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());


        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));

        Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();
        // The listener is attached before loadAd so it receives the load callbacks.
        this.interstitialAd.setAdListener(new HomeAdListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());


        // Assigned after the ad setup but before the tasks start, since the loaders and
        // showBottomLinks read it.
        this.context = this;
        // Must run before any displayImage call on the singleton.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.exit_sample_loading);
        builder.showImageForEmptyUri(R.drawable.exit_sample_loading);
        builder.showImageOnFail(R.drawable.exit_sample_loading);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves the memory of decoded
        // images.
        imageOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // All four checks must pass; with no active network the null test short-circuits and
        // nothing is fetched.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
        if (isConnected) {

            new RandomItemTask(this).execute();
            new RandomFacesTask(this).execute();
        }
    }

}
