/*
 * Shows the home screen: four image buttons and a strip of two app tiles filled from remote JSON
 * lists. On create, setview lays out the screen, sets up the image loader and, when online, starts
 * the left-list task. That task fills array_home_static_left on a background thread and posts
 * message 0 to data_handler. The handler shows one random left entry and only then starts the
 * right-list task, which posts message 1 for the right tile. Tapping a tile opens a confirm dialog
 * that leads to the entry's Play Store page, and Back replaces this screen with the exit list.
 */
package com.cyvolin.wm.microscope;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyvolin.wm.microscope.exit.ExitListActivity;
import com.cyvolin.wm.microscope.exit.HomeStaticLeftClass;
import com.cyvolin.wm.microscope.exit.HomeStaticRightClass;
import com.cyvolin.wm.microscope.exit.PolicyWebActivity;
import com.cyvolin.wm.microscope.exit.RestClient;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Activity {

    /**
     * Entries parsed by GetHomeStaticLeftTask, without this app's own package. The task clears and
     * refills the list on a background thread, and data_handler then reads it to choose the left
     * tile; the right list below works the same way for the right tile.
     */
    ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
    HomeStaticLeftClass home_static_left_data;
    ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
    HomeStaticRightClass home_static_right_data;
    /**
     * app_pakage_name is set in each task's onPreExecute so doInBackground can skip the matching
     * entry. The static_left_* fields hold the entry last chosen for the left tile and are read by
     * that tile's click listener.
     */
    String app_pakage_name, static_left_app_name, static_left_app_pakage, static_left_app_icon_url;
    /**
     * The static_right_* fields mirror the left ones for the right tile; ad_header and ad_message
     * hold the texts of the most recently built confirm dialog.
     */
    String static_right_app_name, static_right_app_pakage, static_right_app_icon_url, ad_header, ad_message;

    RelativeLayout rel_home_static_main, rel_home_static_left, rel_home_static_right;
    ImageView img_home_static_left, img_home_static_right;
    TextView txt_ads_footer, txt_home_static_left, txt_home_static_right, txt_ad_header, txt_ad_message;
    Button btn_ad_yes, btn_ad_no;
    Dialog ad_conform_dialog;
    Animation objAnimation;
    Typeface font_type;

    ImageView img_start, img_guide, img_rate, img_moreapp;
    AdView admob_banner_view;
    AdRequest banner_adRequest, interstial_adRequest;
    InterstitialAd admob_interstitial;
    GetHomeStaticLeftTask get_home_static_left_task;
    GetHomeStaticRightTask get_home_static_right_task;

    DisplayImageOptions image_loader_options;
    protected ImageLoader image_loader = ImageLoader.getInstance();

    /**
     * Built as a field while the activity is created, so it is bound to the main thread's looper
     * and handleMessage runs on the UI thread, which lets the background tasks update views
     * through it. Only what values 0 (left list ready) and 1 (right list ready) have a branch
     * here.
     */
    private Handler data_handler = new Handler() {
        public void handleMessage(Message msg) {
            int what_type = msg.what;

            switch (what_type) {

                // Left list ready: show the strip and one random left entry. The right fetch is
                // chained from here, so it starts only after the left result has been handled.
                case 0:
                    if (array_home_static_left.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);
                        int min_limit = 0, max_limit = array_home_static_left.size() - 1, random_no;
                        Random rand = new Random();
                        // With min_limit 0 this reduces to nextInt(size). For three entries
                        // max_limit is 2 and nextInt(3) returns 0, 1 or 2, so every index can be
                        // chosen and none is out of range.
                        random_no = rand.nextInt((max_limit - min_limit) + 1) + min_limit;
                        Log.e("Left Random No ::", String.valueOf(random_no));
                        static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
                        static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
                        static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();

                        txt_home_static_left.setText(static_left_app_name);
                        // optString yields an empty string when app_icon is absent, so an entry
                        // without an icon keeps the left tile hidden even though its name text was
                        // set.
                        if (static_left_app_icon_url.length() > 0) {
                            rel_home_static_left.setVisibility(View.VISIBLE);
                            image_loader.displayImage(static_left_app_icon_url, img_home_static_left, image_loader_options);
                        } else {
                            rel_home_static_left.setVisibility(View.GONE);
                        }
                    } else {
                        // With no entries the left tile stays hidden. The outer strip keeps its
                        // earlier visibility, so it stays gone unless the right list later has
                        // entries.
                        rel_home_static_left.setVisibility(View.GONE);
                    }
                    // The right task starts here whenever the device is online, even when the left
                    // list was empty.
                    if (JVRClass.isOnline(HomeActivity.this)) {
                        get_home_static_right_task = new GetHomeStaticRightTask();
                        get_home_static_right_task.execute();
                    }
                    break;
                case 1:
                    // Same random selection as the left branch, applied to the right list; this
                    // branch starts no further task.
                    if (array_home_static_right.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);
                        int min_limit = 0, max_limit = array_home_static_right.size() - 1, random_no;
                        Random rand = new Random();
                        random_no = rand.nextInt((max_limit - min_limit) + 1) + min_limit;
                        Log.e("Right Random No ::", String.valueOf(random_no));
                        static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
                        static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
                        static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();

                        txt_home_static_right.setText(static_right_app_name);
                        if (static_right_app_icon_url.length() > 0) {
                            rel_home_static_right.setVisibility(View.VISIBLE);
                            image_loader.displayImage(static_right_app_icon_url, img_home_static_right, image_loader_options);
                        } else {
                            rel_home_static_right.setVisibility(View.GONE);
                        }
                    } else {
                        rel_home_static_right.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    /**
     * setupBottomView must run after setContentView and after font_type is loaded, because it
     * looks up views and applies that font to them.
     */
    private void setview() {
        setContentView(R.layout.activity_home);
        font_type = Typeface.createFromAsset(getAssets(), JVRHelper.roboto_font_path);

        // The loader must be initialised before data_handler calls displayImage. The options show
        // the loading drawable while loading, for an empty URI and on failure, and they cache
        // images in memory and on disk as RGB_565 bitmaps.
        image_loader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
        image_loader_options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.exit_sample_loading)
                .showImageForEmptyUri(R.drawable.exit_sample_loading)
                .showImageOnFail(R.drawable.exit_sample_loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        setupBottomView();
        // The left task starts only after setupBottomView has looked up the tile views its result
        // is shown in. When offline, nothing is fetched and the strip stays hidden.
        if (JVRClass.isOnline(HomeActivity.this)) {
            get_home_static_left_task = new GetHomeStaticLeftTask();
            get_home_static_left_task.execute();
        }
        img_start = (ImageView) findViewById(R.id.img_start);
        img_guide = (ImageView) findViewById(R.id.img_guide);
        img_rate = (ImageView) findViewById(R.id.img_rate);
        img_moreapp = (ImageView) findViewById(R.id.img_moreapp);

        // One press animation is shared by all four buttons; each listener plays it on the tapped
        // view and then acts at once, without waiting for it to end.
        objAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.drawable.viewpush);
        img_start.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                CameraScreen();
            }
        });
        img_rate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                JVRClass.RateApp(HomeActivity.this);
            }
        });
        img_moreapp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                JVRClass.MoreApps(HomeActivity.this);
            }
        });
        img_guide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                GuideScreen();
            }
        });
    }

    /**
     * Opens the camera screen with a slide-in-from-right transition. This activity is not
     * finished, so Back from the camera screen returns here; GuideScreen below works the same way.
     */
    protected void CameraScreen() {
        Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void GuideScreen() {
        Intent intent = new Intent(HomeActivity.this, GuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Looks up the strip views, applies the font, and hides the strip and both tiles until data
     * arrives. It then starts an endless pulse on both icons.
     */
    private void setupBottomView() {
        rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);
        rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
        img_home_static_left = (ImageView) findViewById(R.id.homestatic_img_icon_1);
        txt_home_static_left = (TextView) findViewById(R.id.homestatic_txt_app_name_1);

        rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
        img_home_static_right = (ImageView) findViewById(R.id.homestatic_img_icon_2);
        txt_home_static_right = (TextView) findViewById(R.id.homestatic_txt_app_name_2);
        txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);

        txt_ads_footer.setTypeface(font_type);

        txt_home_static_left.setTypeface(font_type);
        txt_home_static_right.setTypeface(font_type);

        rel_home_static_main.setVisibility(View.GONE);
        rel_home_static_left.setVisibility(View.GONE);
        rel_home_static_right.setVisibility(View.GONE);

        // Scales the icon between full size and 90% around its centre. With REVERSE and INFINITE
        // it shrinks for 600 ms, grows back for 600 ms, and repeats.
        Animation anim_image_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        img_home_static_left.startAnimation(anim_image_left);
        anim_image_left.setDuration(600);
        anim_image_left.setInterpolator(new LinearInterpolator());
        anim_image_left.setRepeatCount(Animation.INFINITE);
        anim_image_left.setRepeatMode(Animation.REVERSE);

        Animation anim_image_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        img_home_static_right.startAnimation(anim_image_right);
        anim_image_right.setDuration(600);
        anim_image_right.setInterpolator(new LinearInterpolator());
        anim_image_right.setRepeatCount(Animation.INFINITE);
        anim_image_right.setRepeatMode(Animation.REVERSE);

        rel_home_static_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the left entry chosen by data_handler. The tile only becomes visible after
                // those fields are assigned, so they are set by the time it can be tapped.
                String str_app_name = static_left_app_name.trim(), str_app_pak = static_left_app_pakage.trim();
                GotoAppStoreDialog(str_app_name, str_app_pak);
            }
        });

        rel_home_static_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_app_name = static_right_app_name.trim(), str_app_pak = static_right_app_pakage.trim();
                GotoAppStoreDialog(str_app_name, str_app_pak);
            }
        });

        // The footer opens the policy screen inside the app, with the same forward slide as the
        // other screens.
        txt_ads_footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(HomeActivity.this, PolicyWebActivity.class);
                startActivity(browserIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Builds a new untitled dialog on each call and stores it, its buttons and texts in the shared
     * fields. The package name is final so the yes listener can capture it.
     */
    public void GotoAppStoreDialog(final String app_name, final String pakage_name) {
        ad_conform_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
        btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
        txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

        Typeface font_type = Typeface.createFromAsset(getAssets(), JVRHelper.roboto_font_path);
        btn_ad_yes.setTypeface(font_type);
        btn_ad_no.setTypeface(font_type);
        txt_ad_header.setTypeface(font_type);
        txt_ad_message.setTypeface(font_type);

        ad_header = app_name;
        ad_message = "Are you sure you want to open " + app_name + " in Play Store?";
        txt_ad_header.setText(ad_header);
        txt_ad_message.setText(ad_message);

        btn_ad_yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    // Tries the market: scheme first. If no activity handles it,
                    // ActivityNotFoundException leads to the web URL for the same package, and the
                    // dialog closes after the start on either path.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakage_name)));
                    ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakage_name)));
                    ad_conform_dialog.dismiss();
                }
            }
        });

        btn_ad_no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ad_conform_dialog.dismiss();
            }
        });
        ad_conform_dialog.show();
    }

    /**
     * super.onBackPressed finishes this activity. ExitScreen then starts the exit list and calls
     * finish again, with a left-to-right slide that mirrors the forward transitions.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitScreen();
    }

    private void ExitScreen() {
        Intent i = new Intent(HomeActivity.this, ExitListActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Fetches the left list off the UI thread. onPreExecute runs on the UI thread before
     * doInBackground, so app_pakage_name is set before the filter loop reads it. Results reach the
     * UI through data_handler; onPostExecute does nothing.
     */
    public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... args) {
            try {
                // Cleared first so a repeat run does not add to earlier entries.
                array_home_static_left.clear();

                RestClient objRestClient = new RestClient(JVRHelper.home_static_left_url);
                // execute(0) runs before getResponse on this worker thread. The response text is
                // parsed as a JSON object holding a data array.
                objRestClient.execute(0);
                String jsondata;
                jsondata = objRestClient.getResponse();

                JSONObject jsonResultObj = null;
                try {
                    jsonResultObj = new JSONObject(jsondata);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                if (jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }
                JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");
                if (jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }
                // Each item supplies app_name, package_name and app_icon, and optString returns an
                // empty string for a missing key. For example, an item whose package_name equals
                // this app's package is skipped, and the rest are appended in server order.
                for (int i = 0; i < jsonResultArr.length(); i++) {
                    JSONObject jsonObj = jsonResultArr.optJSONObject(i);
                    home_static_left_data = new HomeStaticLeftClass();

                    String app_name = jsonObj.optString("app_name");
                    String pakage_name = jsonObj.optString("package_name");
                    String icon_url = jsonObj.optString("app_icon");

                    // this app itself is not listed
                    if (app_pakage_name.equals(pakage_name)) {
                    } else {
                        home_static_left_data.app_name = app_name;
                        home_static_left_data.app_pakage_name = pakage_name;
                        home_static_left_data.app_icon_url = icon_url;

                        array_home_static_left.add(home_static_left_data);
                    }
                }
                // Posted only after the whole array is parsed, so the handler sees the complete
                // list. Any exception thrown earlier skips this message and is only printed.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Same flow as the left task against the right URL. It fills array_home_static_right and posts
     * message 1, and it is started only from the handler's case 0.
     */
    public class GetHomeStaticRightTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... args) {
            try {
                array_home_static_right.clear();

                RestClient objRestClient = new RestClient(JVRHelper.home_static_right_url);
                objRestClient.execute(0);
                String jsondata;
                jsondata = objRestClient.getResponse();

                JSONObject jsonResultObj = null;
                try {
                    jsonResultObj = new JSONObject(jsondata);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                if (jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }
                JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");
                if (jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }
                for (int i = 0; i < jsonResultArr.length(); i++) {
                    JSONObject jsonObj = jsonResultArr.optJSONObject(i);
                    home_static_right_data = new HomeStaticRightClass();

                    String app_name = jsonObj.optString("app_name");
                    String pakage_name = jsonObj.optString("package_name");
                    String icon_url = jsonObj.optString("app_icon");

                    // this app itself is not listed
                    if (app_pakage_name.equals(pakage_name)) {
                    } else {
                        home_static_right_data.app_name = app_name;
                        home_static_right_data.app_pakage_name = pakage_name;
                        home_static_right_data.app_icon_url = icon_url;

                        array_home_static_right.add(home_static_right_data);
                    }
                }
                // Tells data_handler the right list is complete so it can pick the right tile.
                data_handler.sendMessage(data_handler.obtainMessage(1));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
