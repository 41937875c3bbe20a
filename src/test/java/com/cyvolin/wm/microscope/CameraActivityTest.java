/*
 * Drives CameraActivity under Robolectric and checks that its lens, torch, focus and Back controls
 * change the shadow camera's parameters and state and the images on the buttons. Helpers open the
 * screen with a chosen zoom limit, fire the preview surface callbacks by hand, and compare
 * drawables by one pixel; GuideActivityTest reuses assertShows.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The colour that an image shows, each placeholder being one solid colour. */
    static int colour(Drawable drawable) {
        // One sampled pixel tells images apart only when their colours differ, and a drawable that
        // is not a BitmapDrawable throws ClassCastException here.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
    }

    static void assertShows(int drawable, View view) {
        // Loads the expected resource through the view's own context and compares it with the
        // view's background, not with any foreground image.
        assertEquals(colour(view.getContext().getDrawable(drawable)), colour(view.getBackground()));
    }

    /** Starts the screen on a camera that zooms up to maxZoom. */
    static ActivityController<CameraActivity> start(int maxZoom) {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        // setup() has already run onResume, so mCamera is open; the new max-zoom goes back through
        // setParameters so the screen's later zoom steps see the new limit.
        Camera.Parameters parameters = controller.get().mCamera.getParameters();
        parameters.set("max-zoom", maxZoom);
        controller.get().mCamera.setParameters(parameters);
        return controller;
    }

    /** A device calls these once the preview surface exists or changes; Robolectric's does not. */
    static void changeSurface(CameraActivity activity, boolean created) {
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            }
            // With created false only surfaceChanged is sent, as when an existing surface is
            // resized.
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        }
    }

    @Test
    public void lensTorchFocusAndBackDriveTheCamera() {
        CameraActivity activity = start(30).get();
        // The camera that onResume opened is the one the screen keeps and releases.
        Camera camera = activity.mCamera;
        changeSurface(activity, true);
        assertTrue(shadowOf(camera).isPreviewing());

        View lens = activity.findViewById(R.id.lens), badge = activity.findViewById(R.id.top_iv);
        int[] zooms = {10, 20, 30, 5};
        // The lens image names the next step and the badge names the current zoom: after the first
        // click the zoom is 10, the lens shows x20 and the badge shows x10, and the fourth click
        // wraps from 30 to 5.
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

    @Test
    public void zoomStaysWithinTheCameraAndALostCameraIsSurvived() {
        ActivityController<CameraActivity> controller = start(15);
        changeSurface(controller.get(), true);
        View lens = controller.get().findViewById(R.id.lens);
        lens.performClick();
        lens.performClick();
        // With max-zoom 15 the second click would ask for 20, and it is clamped to the camera's
        // limit of 15.
        assertEquals(15, controller.get().mCamera.getParameters().getZoom());

        // Paused in a split screen, the camera is released while the surface can still change.
        controller.pause();
        // surfaceChanged reaches a paused screen whose camera is released and must not throw;
        // after resume the camera is opened again and must be previewing.
        changeSurface(controller.get(), false);
        controller.resume();
        assertTrue(shadowOf(controller.get().mCamera).isPreviewing());
    }
}
