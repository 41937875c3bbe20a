/*
 * Shows a guide screen whose two tab buttons, history and types, swap the text of one shared
 * detail view, with history selected when the screen opens. Each tab click highlights its own
 * button, dims the other and scrolls the text back to the top. A banner ad loads at once and an
 * interstitial is preloaded, so a back press can show it first; closing it, or having none loaded,
 * finishes the screen with a slide transition.
 */
package com.cyvolin.wm.microscope;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GuideActivity extends Activity {
	TextView txt_history, txt_types, txt_details;
	ScrollView main_scroll;
	RelativeLayout rel_history, rel_types;
	Typeface font_type;
	AdView admob_banner_view;
	AdRequest banner_adRequest, interstial_adRequest;
	InterstitialAd admob_interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setview();
	}

	private void setview() {
		setContentView(R.layout.activity_guide);

		// One typeface loaded from the assets path is applied to both tab labels and the detail
		// text.
		font_type = Typeface.createFromAsset(getAssets(),
				JVRHelper.roboto_font_path);

		main_scroll = (ScrollView) findViewById(R.id.guide_scroll_layout);
		txt_history = (TextView) findViewById(R.id.guide_txt_history);
		txt_types = (TextView) findViewById(R.id.guide_txt_types);
		txt_history.setTypeface(font_type);
		txt_types.setTypeface(font_type);

		txt_details = (TextView) findViewById(R.id.guide_txt_detail);
		txt_details.setTypeface(font_type);

		// -------- Rel Layout --------------
		rel_history = (RelativeLayout) findViewById(R.id.guide_rel_history);
		rel_types = (RelativeLayout) findViewById(R.id.guide_rel_types);

		// ------ Set background for History by default ------
		rel_history.setBackgroundResource(R.drawable.button_press);

		// ------ set default text on detail text view ------
		txt_details.setText(JVRHelper.microscop_history);

		rel_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rel_history.setBackgroundResource(R.drawable.button_press);
				rel_types.setBackgroundResource(R.drawable.button_normal);

				txt_details.setText(JVRHelper.microscop_history);

				// fullScroll jumps to the top, and smoothScrollTo(0, 0) also targets the top, so
				// switching tabs always starts the new text from its first line.
				main_scroll.fullScroll(ScrollView.FOCUS_UP);
				main_scroll.smoothScrollTo(0, 0);
			}
		});

		rel_types.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the history handler: only the highlighted button and the text differ.
				rel_history.setBackgroundResource(R.drawable.button_normal);
				rel_types.setBackgroundResource(R.drawable.button_press);
				txt_details.setText(JVRHelper.microscop_types);

				main_scroll.fullScroll(ScrollView.FOCUS_UP);
				main_scroll.smoothScrollTo(0, 0);
			}
		});

		// Called last, after setContentView, so the banner view can be found in the inflated
		// layout.
		LoadAd();// Load Ads...
	}

	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
		admob_interstitial = new InterstitialAd(GuideActivity.this);
		admob_interstitial
				.setAdUnitId(JVRHelper.admob_interstial_ad_unit);
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			// Closing a shown interstitial finishes the screen, completing the back press that
			// showed it.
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
		// The interstitial shows first if loaded; otherwise BackScreen finishes straight away.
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

		// Unlike the camera screen there is nothing to release, so it only finishes and plays the
		// slide transition.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
