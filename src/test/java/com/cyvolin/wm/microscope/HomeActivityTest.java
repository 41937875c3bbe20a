/*
 * Launches the app through the package manager's launch intent and checks what Home and the
 * screens it opens do, with a local HomeStaticServer answering the two Home list URLs. Each test
 * gets a fresh server before it runs and stops it afterwards. waitFor pumps the main looper while
 * the list and icon downloads finish. Started screens are read from the shadow activity's queue of
 * intents rather than run, except where a test builds the next screen itself from that intent.
 */
package com.cyvolin.wm.microscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolin.wm.microscope.exit.ExitListActivity;
import com.cyvolin.wm.microscope.exit.HomeStaticLeftClass;
import com.cyvolin.wm.microscope.exit.PolicyWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: opens the app as the launcher does, with the Home lists' stand-in served. Run it
 * alone with mvn -B test -Dtest=HomeActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * launch(), the rate URL check and the self-filter check all compare against this value, so it
     * has to equal the app's package name.
     */
    private static final String PACKAGE = "com.cyvolin.wm.microscope";
    private HomeStaticServer server;

    @Before
    public void serveLists() throws Exception {
        // A new server per test also resets JVRHelper's two list URLs, so the README URL that the
        // bad-response test sets does not leak into later tests.
        server = new HomeStaticServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the activity that the package manager's launch intent for the app names. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asking the package manager instead of naming HomeActivity also proves the manifest's
        // launcher entry points at Home.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about ten seconds, and idles the main looper each
        // round so results posted from background work get delivered; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the next intent off the shadow's queue, or null if the click started nothing, so
        // each intent is read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static HomeActivity launchWithTiles() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        // The right tile becoming visible is taken as the sign that both lists have loaded.
        waitFor(() -> home.rel_home_static_right.getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void appStartsAtHomeAndItsButtonsOpenTheirScreens() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        assertTrue(home.getApplication() instanceof JVRHelper);

        assertEquals(CameraActivity.class.getName(),
                clickAndGetStarted(home, R.id.img_start).getComponent().getClassName());
        assertEquals(GuideActivity.class.getName(),
                clickAndGetStarted(home, R.id.img_guide).getComponent().getClassName());
        Intent rate = clickAndGetStarted(home, R.id.img_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(JVRHelper.rate_url + PACKAGE, rate.getDataString());
        assertEquals(JVRHelper.more_url, clickAndGetStarted(home, R.id.img_moreapp).getDataString());
    }

    @Test
    public void tilesShowOneEntryOfEachListWithoutTheAppItself() throws Exception {
        HomeActivity home = launchWithTiles();

        assertEquals(View.VISIBLE, home.rel_home_static_main.getVisibility());
        assertEquals(View.VISIBLE, home.rel_home_static_left.getVisibility());
        // The left list must hold exactly two entries and none of them may be this package; the
        // tile's text has to be one of the two names checked next.
        assertEquals(2, home.array_home_static_left.size());
        for (HomeStaticLeftClass entry : home.array_home_static_left) {
            assertFalse(PACKAGE.equals(entry.app_pakage_name));
        }
        assertTrue(Arrays.asList("Magnifier Light", "Star Chart")
                .contains(home.txt_home_static_left.getText().toString()));
        assertTrue(Arrays.asList("Leaf Finder", "Rock Guide")
                .contains(home.txt_home_static_right.getText().toString()));

        // The icons replace the loader's grey placeholder once they arrive.
        for (ImageView icon : Arrays.asList(home.img_home_static_left, home.img_home_static_right)) {
            // Each icon is awaited on its own, and waitFor fails the test if pixel (2, 2) still
            // has the placeholder colour after about ten seconds.
            waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(2, 2) != 0xFF9E9E9E);
        }
    }

    @Test
    public void tileTapAsksBeforeOpeningThePlayStore() throws Exception {
        HomeActivity home = launchWithTiles();

        home.rel_home_static_left.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The header, the message and the Yes intent must all use the entry that the tile shows,
        // and Yes must also dismiss the dialog.
        String name = home.static_left_app_name;
        assertEquals(name, ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        assertEquals("Are you sure you want to open " + name + " in Play Store?",
                ((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("market://details?id=" + home.static_left_app_pakage,
                shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        home.rel_home_static_right.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // No only dismisses, so the queue stays empty; this works because the Yes intent above was
        // already taken off the queue.
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void badResponseOrNoConnectionLeavesTheTilesHidden() throws Exception {
        // An answer that is not JSON.
        JVRHelper.home_static_left_url = HomeStaticServer.BASE + "README.md";
        HomeActivity home = (HomeActivity) launch();
        // This waits on the task's status instead of a tile, since on failure no tile ever becomes
        // visible.
        waitFor(() -> home.get_home_static_left_task.getStatus() == AsyncTask.Status.FINISHED);
        List<View> tiles = Arrays.asList(home.rel_home_static_main, home.rel_home_static_left,
                home.rel_home_static_right);
        for (View tile : tiles) {
            assertEquals(View.GONE, tile.getVisibility());
        }
        // A failed left list means the right task is never created, and the server saw that single
        // request only.
        assertNull(home.get_home_static_right_task);
        assertEquals(1, server.requests.get());

        // No connection: no request at all.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isOnline returns false, so Home creates no left task and the
        // request count stays at 1 from the first launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity offline = (HomeActivity) launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(offline.get_home_static_left_task);
        assertEquals(View.GONE, offline.rel_home_static_main.getVisibility());
        assertEquals(1, server.requests.get());
    }

    @Test
    public void footerOpensThePrivacyPolicy() throws Exception {
        HomeActivity home = launchWithTiles();
        Intent policy = clickAndGetStarted(home, R.id.homestatic_lbl_footer);
        assertEquals(PolicyWebActivity.class.getName(), policy.getComponent().getClassName());

        // Builds the policy screen from the footer's own intent, then checks which page its
        // WebView loaded.
        Activity screen = Robolectric.buildActivity(PolicyWebActivity.class, policy).setup().get();
        WebView web = screen.findViewById(R.id.policy_webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backOnHomeOpensTheExitScreen() throws Exception {
        Activity home = launch();
        // Back on Home both starts the exit screen and finishes Home, so No later starts a new
        // Home instead of returning to this one.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());

        Activity yes = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
        yes.findViewById(R.id.exit_btn_yes).performClick();
        assertTrue(yes.isFinishing());

        // A second instance is built from the same intent because Yes has already finished the
        // first.
        Activity no = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
        assertEquals(HomeActivity.class.getName(),
                clickAndGetStarted(no, R.id.exit_btn_no).getComponent().getClassName());
        assertTrue(no.isFinishing());
    }
}
