/*
 * Checks GuideActivity's two tabs and Back. A click on either tab puts that tab's JVRHelper text
 * in the detail view and gives it the pressed background, while the other tab reverts to normal;
 * Back finishes the screen.
 */
package com.cyvolin.wm.microscope;

import static com.cyvolin.wm.microscope.CameraActivityTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void tabsSwapTheTextAndTheirPressedLookAndBackLeaves() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TextView detail = activity.findViewById(R.id.guide_txt_detail);
        View history = activity.findViewById(R.id.guide_rel_history);
        View types = activity.findViewById(R.id.guide_rel_types);

        // The initial tab is never asserted, so clicking Types and then History checks the swap in
        // both directions whichever tab the screen opens on.
        types.performClick();
        assertEquals(JVRHelper.microscop_types, detail.getText().toString());
        assertShows(R.drawable.button_press, types);
        assertShows(R.drawable.button_normal, history);

        history.performClick();
        assertEquals(JVRHelper.microscop_history, detail.getText().toString());
        assertShows(R.drawable.button_press, history);
        assertShows(R.drawable.button_normal, types);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
