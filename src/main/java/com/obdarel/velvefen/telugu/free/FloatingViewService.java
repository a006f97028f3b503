/*
 * Shows the banner_hint_default layout as an overlay window for the life of the service: onCreate
 * inflates it and adds it to the WindowManager, and onDestroy removes it. The window type is
 * TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before that, and both need overlay
 * permission for addView to work.
 */
package com.obdarel.velvefen.telugu.free;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class FloatingViewService extends Service {

    public WindowManager mWindowManager;
    public View mFloatingView;

    @Override
    public void onCreate() {
        super.onCreate();
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.banner_hint_default, null);



        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
                );


        params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
        params.x = 0;
        // With top-left gravity, the view starts at the left edge, 100 pixels down.
        params.y = 100;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        mWindowManager.addView(mFloatingView, params);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mFloatingView is set in onCreate, so the view added there is the one removed.
        if (mFloatingView != null)
            mWindowManager.removeView(mFloatingView);
    }
}
