package com.cyvolin.wm.microscope.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvolin.wm.microscope.HomeActivity;
import com.cyvolin.wm.microscope.R;

/**
 * Exit screen, opened by Back on Home once Home has finished: Yes (or Back) ends the app, No
 * opens Home again.
 */
public class ExitListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_list);

        findViewById(R.id.exit_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes only finishes this screen. Home finished before opening it, so nothing of
                // the app is left under it.
                finish();
            }
        });
        findViewById(R.id.exit_btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Home is started before this screen finishes, because the earlier Home has
                // already finished.
                startActivity(new Intent(ExitListActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
