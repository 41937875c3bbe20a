/*
 * Shows a full-screen rear-camera preview as a magnifier, with on-screen controls for
 * tap-to-focus, a torch toggle and a four-step zoom cycle, plus a banner and an interstitial ad.
 * The camera is opened in onResume or surfaceCreated, whichever finds mCamera null, and released
 * in onPause, surfaceDestroyed or BackScreen, so each path nulls mCamera after release.
 * surfaceChanged fetches the shared parameters object that the torch and zoom handlers later edit
 * and push back, so those handlers depend on a surface having been set up first. Back presses show
 * the interstitial if it is loaded, and closing it leads to BackScreen.
 */
package com.cyvolin.wm.microscope;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CameraActivity extends Activity implements Callback {

	SurfaceView mCameraPreview;
	Camera mCamera;
	byte[] mBuffer, mCameraData;
	boolean mIsCapturing;
	RelativeLayout top;
	ImageView focus, lens, onoff, top_iv, ring;
	/**
	 * maxZoom and currentZoomLevel are never written; the zoom handler reads the limit from
	 * parameters instead.
	 */
	int maxZoom, currentZoomLevel = 0;
	Animation objAnimation;
	Parameters parameters, params;
	boolean mAutoFocus = true, mFlashBoolean = false;
	/**
	 * count is the zoom step from 0 to 3; width is the screen width in pixels, read in onCreate.
	 */
	int count = 0, width;
	/**
	 * flash tracks the torch state shown by the onoff image; it is separate from mFlashBoolean.
	 */
	boolean flash = false;
	AdView admob_banner_view;
	AdRequest banner_adRequest, interstial_adRequest;
	InterstitialAd admob_interstitial;

	// Toggles the torch on each click
	private View.OnClickListener flashListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mFlashBoolean) {
				setFlash(false);
			} else {
				setFlash(true);
			}
			mFlashBoolean = !mFlashBoolean;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		// Runs after setContentView because LoadAd looks up the banner view in the inflated
		// layout.
		LoadAd();// Load Ads...

		mCameraPreview = (SurfaceView) findViewById(R.id.preview_view);
		focus = (ImageView) findViewById(R.id.focus);
		lens = (ImageView) findViewById(R.id.lens);
		onoff = (ImageView) findViewById(R.id.onoff);
		top = (RelativeLayout) findViewById(R.id.top);
		top_iv = (ImageView) findViewById(R.id.top_iv);
		SurfaceHolder surfaceHolder = mCameraPreview.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mIsCapturing = true;
		objAnimation = AnimationUtils.loadAnimation(this, R.drawable.viewpush);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		// This local params hides the Parameters field of the same name. The top overlay is made
		// square at the screen width, so a 1080-pixel-wide screen gives a 1080 by 1080 box.
		ViewGroup.LayoutParams params = top.getLayoutParams();
		params.width = width;
		params.height = width;
		top.bringToFront();

		// The start images match count 0: top_iv shows the current 5 level and the lens button
		// shows the next step, 10.
		top_iv.setBackgroundResource(R.drawable.x5_);
		lens.setBackgroundResource(R.drawable.x10_lens);

		focus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(objAnimation);
				// The focus result goes to myAutoFocusCallback, and the click is ignored while no
				// camera is held.
				if (mCamera != null)
					mCamera.autoFocus(myAutoFocusCallback);
			}
		});

		onoff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCamera == null)
					return;
				// Each click flips between torch and off and writes the change back with
				// setParameters, since editing parameters alone does not reach the camera.
				if (flash) {
					flash = false;
					onoff.setBackgroundResource(R.drawable.off);
					parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(parameters);
				} else {
					flash = true;
					onoff.setBackgroundResource(R.drawable.on);
					parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(parameters);
				}

			}
		});

		lens.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCamera == null)
					return;
				v.startAnimation(objAnimation);
				// count cycles 0,1,2,3 and back to 0; each click sets zoom 10, 20, 30, then 5, held
				// to the camera's maximum, and shows the next step's lens image with the current
				// level on top_iv.
				if (count == 0) {
					count++;

					lens.setBackgroundResource(R.drawable.x20_lens);
					top_iv.setBackgroundResource(R.drawable.x10_);
					// Math.min keeps the zoom within the device limit: with a max zoom of 8, the
					// 10, 20 and 30 steps all set 8.
					parameters.setZoom(Math.min(10, parameters.getMaxZoom()));
					mCamera.setParameters(parameters);
				} else if (count == 1) {
					count++;

					lens.setBackgroundResource(R.drawable.x30_lens);
					top_iv.setBackgroundResource(R.drawable.x20_);
					parameters.setZoom(Math.min(20, parameters.getMaxZoom()));
					mCamera.setParameters(parameters);
				}

				else if (count == 2) {
					count++;

					lens.setBackgroundResource(R.drawable.x5_lens);
					top_iv.setBackgroundResource(R.drawable.x30_);
					parameters.setZoom(Math.min(30, parameters.getMaxZoom()));
					mCamera.setParameters(parameters);
				} else if (count == 3) {
					count = 0;

					lens.setBackgroundResource(R.drawable.x10_lens);
					top_iv.setBackgroundResource(R.drawable.x5_);
					parameters.setZoom(Math.min(5, parameters.getMaxZoom()));
					mCamera.setParameters(parameters);
				}
			}
		});
	}

	/**
	 * Asks for autofocus only when the current focus mode is auto or macro; in any other mode, or
	 * with no callback effect wanted, nothing is sent.
	 */
	public void setCameraFocus(AutoFocusCallback autoFocus) {

		if (mCamera.getParameters().getFocusMode()
				.equals(Parameters.FOCUS_MODE_AUTO)
				|| mCamera.getParameters().getFocusMode()
						.equals(Parameters.FOCUS_MODE_MACRO)) {
			mCamera.autoFocus(autoFocus);

		}
	}

	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
		admob_interstitial = new InterstitialAd(CameraActivity.this);
		admob_interstitial
				.setAdUnitId(JVRHelper.admob_interstial_ad_unit);
		// onAdClosed leads to BackScreen, so a shown interstitial finishes the screen once
		// dismissed.
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onBackPressed() {
		// With a loaded interstitial, BackScreen runs when the ad is closed; otherwise it runs
		// straight away.
		BackPressedAd();
	}

	/*------ Call on Back pressed----------*/
	private void BackPressedAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else
				BackScreen();
		} else
			BackScreen();

	}

	/* ------ Back previous screen -------------- */
	protected void BackScreen() {
		// Stops any running button animation and frees the camera before finishing, so it is not
		// held while the next screen starts.
		if (objAnimation != null)
			objAnimation.cancel();

		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

		finish();
		// Plays a slide transition in place of the default one.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private AutoFocusCallback myAutoFocusCallback = new AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean autoFocusSuccess, Camera camera) {
			// Set to true whether or not focusing succeeded.
			mAutoFocus = true;

		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Reopens the camera after onPause released it; the preview and autofocus start here only
		// while mIsCapturing is set, which onCreate always does.
		if (mCamera == null) {
			try {

				mCamera = Camera.open();
				// Turns the preview 90 degrees to match a portrait screen.
				mCamera.setDisplayOrientation(90);
				mCamera.setPreviewDisplay(mCameraPreview.getHolder());
				if (mIsCapturing) {
					mCamera.startPreview();
					mCamera.autoFocus(myAutoFocusCallback);
				}
			} catch (Exception exception) {
				// Any failure while opening or setting up leaves the user with a toast and no
				// preview.
				Toast.makeText(CameraActivity.this,
						"Unable to open camera.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// With no camera held (it failed to open, or was released on pause) there is nothing to
		// set up or preview.
		if (mCamera == null)
			return;
		try {
			// This object is kept in the field and reused by the torch and zoom handlers. Errors
			// in these calls are swallowed so the preview still starts below.
			parameters = mCamera.getParameters();
			parameters.set("orientation", "portrait");
			mCamera.setDisplayOrientation(90);
			mCamera.setParameters(parameters);
		} catch (Exception e) {
		}

		mCamera.startPreview();

	}

	/**
	 * Uses the parameters fetched in surfaceChanged and pushes the torch or off mode to the
	 * camera.
	 */
	public void setFlash(boolean flash) {

		if (flash) {
			parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(parameters);

		} else {
			parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parameters);
		}
	}

	/**
	 * Needs an open camera, since mCamera is dereferenced directly.
	 */
	public Parameters getCameraParameters() {
		return mCamera.getParameters();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If onResume already opened the camera it is reused. If opening fails, mCamera stays
			// null, the next block throws and its catch leaves it null.
			if (mCamera == null)
				mCamera = Camera.open();
		} catch (RuntimeException e) {
			Toast.makeText(CameraActivity.this,
					"Camera broken, quitting :(", Toast.LENGTH_LONG)
					.show();
		}

		try {
			mCamera.setPreviewDisplay(holder);
			// One preview frame in the camera's preview size and format.
			Parameters previewParameters = mCamera.getParameters();
			Size previewSize = previewParameters.getPreviewSize();
			// The size comes from width, height and bits per pixel: a 640 by 480 NV21 preview at
			// 12 bits per pixel gives 640 * 480 * 12 / 8 = 460800 bytes. Multiplying before
			// dividing keeps the integer math exact.
			mBuffer = new byte[previewSize.width * previewSize.height
					* ImageFormat.getBitsPerPixel(previewParameters.getPreviewFormat()) / Byte.SIZE];
			mCamera.addCallbackBuffer(mBuffer);
			mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
				@Override
				public synchronized void onPreviewFrame(byte[] data,
						Camera camera) {
					// Hand the buffer back so the next frame can be delivered
					if (mCamera != null) {
						mCamera.addCallbackBuffer(mBuffer);
					}
				}
			});
		} catch (Exception e) {
			// A failed setup releases the camera so later calls see null and skip it.
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		try {
			// If onPause has already released the camera, mCamera is null here and the exception
			// is caught and printed.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
