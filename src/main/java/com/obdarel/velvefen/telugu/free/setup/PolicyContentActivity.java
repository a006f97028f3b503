/*
 * Shows the keyboard's privacy policy page in a WebView with JavaScript enabled, under a toolbar
 * that carries the shared menu. A cancelable loading dialog opens before the page load starts and
 * is kept in a public field, and this activity is passed to both BackKeyListener and
 * PolicyWebViewClient. The back key sends the whole task to the background rather than closing
 * this screen, while the toolbar's up item finishes it.
 */
package com.obdarel.velvefen.telugu.free.setup;

import d.ime.app.ui.base.BaseActivity;
import setupui.BackKeyListener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obdarel.velvefen.telugu.free.R;

import helpers.ActivityHelper;

import webclients.PolicyWebViewClient;

public class PolicyContentActivity extends BaseActivity {

    /**
     * Created in onCreate before the WebView is set up, so it already exists when the page starts
     * loading.
     */
    public ProgressDialog loadingDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_policies_toolbar);
        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Privacy Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Indeterminate and cancelable; key events on the dialog also go to BackKeyListener.
        this.loadingDialog = ProgressDialog.show(this, "", "Loading...", true);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setOnKeyListener(new BackKeyListener(this));

        WebView webview = findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so it handles this first load.
        webview.setWebViewClient(new PolicyWebViewClient(1,this));
        webview.loadUrl("https://www.keyboardmaker.example/keyboardPolicies.html");

    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        toolbar.inflateMenu(R.menu.menu_main);
        ActivityHelper.settingsMenu(toolbar.getMenu());
        return true;
    }
    @Override
    public final void onBackPressed() {
        // Moves the whole task behind other apps even when this is not its root activity, and
        // leaves the activity alive; the up item is what closes it.
        moveTaskToBack(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menu) {
        if (menu.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // A failure to start the share chooser is ignored, while the rate item shows a toast on
        // failure.
        if (menu.getItemId() == R.id.id_share) {
            try {
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.setType("text/plain");
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, "*Easy way to express ones own feeling in own language through Quick Keyboard with beautiful colourful themes*  _Download Quick Telugu:_ https://play.google.com/store/apps/details?id=com.example.keyboard.telugu.free&hl=en&gl=US");
                shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                startActivity(Intent.createChooser(shareAppIntent, "Share Soft Keyboard"));
            } catch (Exception e) {
            }
            return true;
        }

        if (menu.getItemId() == R.id.id_rate_this_app) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.keyboard.telugu.free")));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
            }
            return true;
        }

        if (menu.getItemId() == R.id.id_facebook) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplekeyboardpage/")));
            return true;
        }

        return super.onOptionsItemSelected(menu);
    }

}
