package com.obdarel.velvefen.telugu.free.setup;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obdarel.velvefen.telugu.free.R;

import d.ime.app.ui.base.BaseActivity;

/** The About screen of the main settings: the app's About text under a toolbar with a back arrow. */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.settings_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
