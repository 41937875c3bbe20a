package com.cyvolin.wm.microscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The colour that an image shows, each placeholder being one solid colour. */
    static int colour(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
    }

    static void assertShows(int drawable, View view) {
        assertEquals(colour(view.getContext().getDrawable(drawable)), colour(view.getBackground()));
    }

    @Test
    public void lensTorchFocusAndBackDriveTheCamera() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // A device calls these once the preview surface exists; Robolectric's does not.
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        }
        Camera camera = activity.mCamera;
        assertTrue(shadowOf(camera).isPreviewing());

        View lens = activity.findViewById(R.id.lens), badge = activity.findViewById(R.id.top_iv);
        int[] zooms = {10, 20, 30, 5};
        int[] lenses = {R.drawable.x20_lens, R.drawable.x30_lens, R.drawable.x5_lens, R.drawable.x10_lens};
        int[] badges = {R.drawable.x10_, R.drawable.x20_, R.drawable.x30_, R.drawable.x5_};
        for (int i = 0; i < zooms.length; i++) {
            lens.performClick();
            assertEquals(zooms[i], camera.getParameters().getZoom());
            assertShows(lenses[i], lens);
            assertShows(badges[i], badge);
        }

        View onoff = activity.findViewById(R.id.onoff);
        onoff.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertShows(R.drawable.on, onoff);
        onoff.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertShows(R.drawable.off, onoff);

        activity.findViewById(R.id.focus).performClick();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        activity.onBackPressed();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(activity.isFinishing());
    }
}
