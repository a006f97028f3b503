/*
 * Runs the main settings screen. Six rows and two buttons share one RowClickListener, and the
 * toolbar gets the shared menu plus a privacy item. When AdEligibilityChecker allows ads, onCreate
 * starts two consent-info update requests through the ConsentComponent. onCreate also creates the
 * shared AdManager if it is absent, and onCreateOptionsMenu later reads that manager's consentInfo
 * status to decide whether the privacy item shows, so it relies on onCreate having run. Picking
 * the privacy item walks the consent state. It then shows the loaded form, posts a FormResultTask
 * carrying an outcome code to FormCallback, or queues a background retry of the consent update.
 */
package com.obdarel.velvefen.telugu.free.setup;

import consentlisteners.ConsentFailureListener;

import consentrequest.ConsentParams;

import consentbuilder.ConsentParamsBuilder;

import d.ime.app.ui.base.BaseActivity;
import setupui.ConsentListener;
import setupui.FormCallback;
import setupui.RowClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.ads.ConsentInfoUpdateTask;
import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.VelveFenMain;

import helpers.ActivityHelper;

import ads.AdManager;

import consent.BackgroundExecutor;
import consent.ConsentComponent;
import consent.ConsentInfo;
import consent.FormLoader;
import consent.FormResultTask;
import consent.LazyProvider;
import consent.LoadedForm;
import consent.MainThread;

import failurecallbacks.RetryFailureCallback;
import successcallbacks.RetrySuccessCallback;
import tasks.FormLoaderTask;

import app.stickers.AdEligibilityChecker;

public class MainSettingsActivity extends BaseActivity {

    public static final int defaultValue = 0;
    /**
     * A single RowClickListener, built with this activity, serves all six rows and both buttons.
     */
    public final RowClickListener clickListener = new RowClickListener(this);
    /**
     * Taken from the shared AdManager.instance in onCreate; onCreateOptionsMenu reads its
     * consentInfo.
     */
    public AdManager adManager;

    public View firstRow,secondRow,thirdRow,fourthRow,fifthRow,sixthRow;

    /**
     * When the keyboard is running and the focused editor's input type equals 64, the text is
     * typed into that editor. Otherwise a plain-text share chooser opens, and a failure to start
     * it is ignored.
     */
    public final void sendShareIntent() {
        // The checks run in order, so each call is safe: first the running keyboard instance, then
        // its current EditorInfo, and only then the input type, which must be exactly 64. If any
        // check fails, the share chooser path runs instead.
        if(VelveFenMain.instance != null && VelveFenMain.instance.getCurrentInputEditorInfo() != null && VelveFenMain.instance.getCurrentInputEditorInfo().inputType == 64){
            // A cursor position of 1 leaves the cursor just after the inserted text. The text
            // matches what the chooser path shares.
            VelveFenMain.instance.getCurrentInputConnection().commitText("\u0c39\u0c32\u0c4b \u0c2b\u0c4d\u0c30\u0c46\u0c02\u0c21\u0c4d\u0c38\u0c4d, \u0c2e\u0c47\u0c2e\u0c41 \u0c1a\u0c3e\u0c32\u0c3e \u0c15\u0c3e\u0c32\u0c02\u0c17\u0c3e Quick Telugu \u0c15\u0c40\u0c2c\u0c4b\u0c30\u0c4d\u0c21\u0c4d\u0c28\u0c3f \u0c09\u0c2a\u0c2f\u0c4b\u0c17\u0c3f\u0c38\u0c4d\u0c24\u0c41\u0c28\u0c4d\u0c28\u0c3e\u0c2e\u0c41. \u0c2e\u0c4a\u0c2c\u0c48\u0c32\u0c4d\u0c32\u0c4b \u0c39\u0c3f\u0c02\u0c26\u0c40\u0c28\u0c3f \u0c38\u0c41\u0c32\u0c41\u0c35\u0c41\u0c17\u0c3e \u0c30\u0c3e\u0c2f\u0c3e\u0c32\u0c02\u0c1f\u0c47, \u0c2e\u0c40\u0c30\u0c41 \u0c26\u0c3e\u0c28\u0c4d\u0c28\u0c3f \u0c12\u0c15\u0c38\u0c3e\u0c30\u0c3f \u0c09\u0c2a\u0c2f\u0c4b\u0c17\u0c3f\u0c02\u0c1a\u0c3e\u0c32\u0c3f.  \n\nDownload Link:\n https://play.google.com/store/apps/details?id=com.example.keyboard.telugu.free ", 1);
        }else{
            try {
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.setType("text/plain");
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, "\u0c39\u0c32\u0c4b \u0c2b\u0c4d\u0c30\u0c46\u0c02\u0c21\u0c4d\u0c38\u0c4d, \u0c2e\u0c47\u0c2e\u0c41 \u0c1a\u0c3e\u0c32\u0c3e \u0c15\u0c3e\u0c32\u0c02\u0c17\u0c3e Quick Telugu \u0c15\u0c40\u0c2c\u0c4b\u0c30\u0c4d\u0c21\u0c4d\u0c28\u0c3f \u0c09\u0c2a\u0c2f\u0c4b\u0c17\u0c3f\u0c38\u0c4d\u0c24\u0c41\u0c28\u0c4d\u0c28\u0c3e\u0c2e\u0c41. \u0c2e\u0c4a\u0c2c\u0c48\u0c32\u0c4d\u0c32\u0c4b \u0c39\u0c3f\u0c02\u0c26\u0c40\u0c28\u0c3f \u0c38\u0c41\u0c32\u0c41\u0c35\u0c41\u0c17\u0c3e \u0c30\u0c3e\u0c2f\u0c3e\u0c32\u0c02\u0c1f\u0c47, \u0c2e\u0c40\u0c30\u0c41 \u0c26\u0c3e\u0c28\u0c4d\u0c28\u0c3f \u0c12\u0c15\u0c38\u0c3e\u0c30\u0c3f \u0c09\u0c2a\u0c2f\u0c4b\u0c17\u0c3f\u0c02\u0c1a\u0c3e\u0c32\u0c3f.  \n\nDownload Link:\n https://play.google.com/store/apps/details?id=com.example.keyboard.telugu.free ");
                shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                startActivity(Intent.createChooser(shareAppIntent,"Share Soft Keyboard"));
                return;
            } catch (Exception e) {
            }
        }

    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Public and taking a View, so a layout can name it as a click handler. SINGLE_TOP reuses an
     * AboutUsActivity that is already on top instead of stacking another.
     */
    public void onClickAboutUs(View view) {
        Intent aboutUsIntent = new Intent();
        aboutUsIntent.setClass(this, AboutUsActivity.class);
        aboutUsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(aboutUsIntent);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_setting_layout);

        firstRow = findViewById(R.id.row_first);
        secondRow = findViewById(R.id.row_second);
        thirdRow = findViewById(R.id.row_third);
        fourthRow = findViewById(R.id.row_fourth);
        fifthRow = findViewById(R.id.row_fifth);
        sixthRow = findViewById(R.id.row_sixth);

        firstRow.setOnClickListener(clickListener);
        secondRow.setOnClickListener(clickListener);
        thirdRow.setOnClickListener(clickListener);
        fourthRow.setOnClickListener(clickListener);
        fifthRow.setOnClickListener(clickListener);
        sixthRow.setOnClickListener(clickListener);

        Button shareThisButton = findViewById(R.id.id_share_this_app);
        Button rateThisButton = findViewById(R.id.id_rate_app_button);
        shareThisButton.setOnClickListener( clickListener);
        rateThisButton.setOnClickListener(clickListener);

        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView toolbarImageView = toolbar.findViewById(R.id.id_free_version_img);

        // The application context outlives this screen, so the shared AdManager is never built on
        // the activity itself.
        Context context = getApplicationContext();
        // Created only on first use; every later screen reuses the same AdManager.instance.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(context);
        }
        adManager = AdManager.instance;

        if(AdEligibilityChecker.isAdEligible(this)) {
            // The same app id feeds both ConsentParams built below.
            String addId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
            ConsentParamsBuilder builder = new ConsentParamsBuilder();
            builder.appId = addId;
            ConsentParams debugSettings = new ConsentParams(builder);
            ConsentComponent consentComponent = ConsentComponent.get(this);
            // The two casts assume consentInfoProvider is a LazyProvider and that its value is a
            // ConsentInfo; otherwise a ClassCastException is thrown here.
            LazyProvider consentInfoUpdateRequestComplete = (LazyProvider) consentComponent.consentInfoProvider;
            ConsentInfo consentInfo = (ConsentInfo) consentInfoUpdateRequestComplete.get();
            // Index 0 and failure code 21 tag this first request; the second request uses 1 and
            // 22.
            ConsentListener consentListener = new ConsentListener(this,0);
            ConsentFailureListener consentInfoUpdateFailed = new ConsentFailureListener(21);
            // First consent info update request, run on the component's executor
            synchronized (consentInfo.requestLock) {
                // The flag is written while holding requestLock, and the parameters are stored
                // after it. Only once both are done is the update task handed to the component's
                // executor.
                consentInfo.updateRequested = true;
            }
            consentInfo.requestParameters = debugSettings;
            ConsentComponent updateComponent = consentInfo.component;
            ((BackgroundExecutor) updateComponent.executor).execute(new ConsentInfoUpdateTask(updateComponent, this, debugSettings, consentListener, consentInfoUpdateFailed));


            // The second request builds its own params and listeners, and goes through
            // ConsentInfo.requestUpdate rather than queuing the task directly.
            ConsentParamsBuilder builder1 = new ConsentParamsBuilder();
            builder1.appId = addId;
            ConsentParams debugSettings1 = new ConsentParams(builder1);
            ConsentComponent consentComponent1 = ConsentComponent.get(this);
            LazyProvider consentInfoUpdateRequestComplete1 = (LazyProvider) consentComponent1.consentInfoProvider;
            ConsentInfo consentInfo1 = (ConsentInfo) consentInfoUpdateRequestComplete1.get();
            ConsentListener consentListener1 = new ConsentListener(this,1);
            ConsentFailureListener consentInfoUpdateFailed1 = new ConsentFailureListener(22);
            consentInfo1.requestUpdate(this, debugSettings1, consentListener1, consentInfoUpdateFailed1);
        }else{
            // Reached only when eligibility was false; isAdEligible is called a second time just
            // to print that value.
            System.out.println("===================  "+AdEligibilityChecker.isAdEligible(this));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        toolbar.inflateMenu(R.menu.menu_main);
        ActivityHelper.settingsMenu(toolbar.getMenu());

        // The item is visible only when the status read from adManager.consentInfo equals 3; any
        // other status hides it.
        MenuItem item = menu.findItem(R.id.privacy_settings);
        int isPrivacyOptionsRequired = ((ConsentInfo) adManager.consentInfo).getStatus();
        item.setVisible(isPrivacyOptionsRequired ==  3);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menu) {
        if(menu.getItemId() == R.id.privacy_settings){
            // Show the privacy options form, or report through the callback why it can't be shown
            final FormCallback formCallback = new FormCallback(this);

            // The form loader is fetched before MainThread.checkMainThread runs. The consent state
            // read after that check drives every branch below.
            FormLoader formLoader = (FormLoader) ((LazyProvider) ConsentComponent.get(this).formLoaderProvider).get();
            final Activity activity = this;
            MainThread.checkMainThread();
            ConsentInfo consentInformation = (ConsentInfo) ((LazyProvider) ConsentComponent.get(activity).consentInfoProvider).get();
            // Outcome codes posted to FormCallback: 0 when there is no ConsentInfo, 1 when no form
            // is held and the status is not 2, 2 when the status is 2, and 3 when nothing is
            // loaded. Only a loaded form is actually shown.
            if (consentInformation == null) {
                MainThread.handler.post(new FormResultTask(formCallback,0));
            }
            else if (consentInformation.formHolder.form.get() == null && consentInformation.getStatus() != 2) {
                MainThread.handler.post(new FormResultTask(formCallback,1));
                // Code 1 has already been posted. If an update was ever requested and no retry is
                // running, a retry with the saved requestParameters is queued on the component's
                // executor and the handler returns.
                if (consentInformation.isUpdateCalled()) {
                    boolean retryInProgress;
                    // retryInProgress is read under retryLock, then marked true before the task is
                    // queued. A second tap during the retry therefore falls through to the warning
                    // log.
                    synchronized (consentInformation.retryLock) {
                        retryInProgress = consentInformation.retryInProgress;
                    }
                    if (!retryInProgress) {
                        consentInformation.setRetryInProgress(true);
                        ConsentParams requestParameters = consentInformation.requestParameters;
                        RetrySuccessCallback onRetrySuccess = new RetrySuccessCallback(27,consentInformation);
                        RetryFailureCallback onRetryFailure = new RetryFailureCallback(28,consentInformation);
                        ConsentComponent b = consentInformation.component;
                        ((BackgroundExecutor) b.executor).execute(new ConsentInfoUpdateTask(b, activity, requestParameters, onRetrySuccess, onRetryFailure));
                        return true;
                    }
                }

                // Logged when no update was ever requested or a retry is already running. Both
                // values are read again for the message.
                Log.w(
                        "UserMessagingPlatform",
                        "Retry request is not executed. "
                                + "consentInfoUpdateHasBeenCalled="
                                + consentInformation.isUpdateCalled()
                                + ", retryRequestIsInProgress="
                                + consentInformation.isRetryInProgress());
            }
            else if (consentInformation.getStatus() == 2) {
                MainThread.handler.post(new FormResultTask(formCallback,2));
            }
            else {
                // With no form held by formLoader.loadedForm, code 3 is posted and nothing else
                // happens.
                final LoadedForm loadedForm = (LoadedForm) formLoader.loadedForm.get();
                if (loadedForm == null) {
                    MainThread.handler.post(new FormResultTask(formCallback,3));
                    return true;
                }
                loadedForm.show(activity, formCallback);
                // The FormLoaderTask goes on the loader's own executor once show has returned.
                final FormLoaderTask loaderTask = new FormLoaderTask(29,formLoader);
                formLoader.executor.execute(loaderTask);
            }
            // Every privacy branch reports the item as handled.
            return true;
        }

        if (menu.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (menu.getItemId() == R.id.id_share) {
            // Goes through sendShareIntent, so with a matching editor open the text is typed into
            // it rather than shared.
            sendShareIntent();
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


    /**
     * A public View handler for layouts, like onClickAboutUs; it takes the same path as the share
     * menu item.
     */
    public void shareThisApp(View view) {
        sendShareIntent();
    }

    /**
     * Opens the same store listing as the rate menu item, showing a toast if no app can open it.
     */
    public void rateThisApp(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.keyboard.telugu.free"));
            startActivity(intent);
        } catch (Exception e) {
         Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }
}
