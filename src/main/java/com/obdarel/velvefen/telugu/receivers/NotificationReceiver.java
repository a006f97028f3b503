package com.obdarel.velvefen.telugu.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Opens the "url" extra in a viewer, collapses system dialogs and cancels the notification. The
 * notification id defaults to 101 when absent.
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        int notificationId = intent.getIntExtra("notificationId", 101);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when starting an activity from a receiver's non-activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Collapses the notification shade so the opened page is visible. From Android 12 the
        // shade closes by itself and this broadcast throws a SecurityException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        context.startActivity(i);

    }

}
