/*
 * Records itself as the application's current activity, has AppContext set up a banner ad with it,
 * then finishes at once.
 */
package com.obdarel.velvefen.telugu.free;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdarel.velvefen.util.AppContext;

public class DummyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext appContext = (AppContext) getApplicationContext();
        appContext.currentActivity = this;
        try{
            appContext.initBannerAd(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Finishes even when the ad setup throws, because that exception is caught and printed.
        DummyActivity.this.finish();
    }
}
