/*
 * Checks two components on their own under Robolectric. The notification receiver, sent a url and
 * a notification id, starts a view of that url in a new task and cancels just that notification;
 * the floating-view service adds its overlay view to the window manager on create and removes it
 * on destroy.
 */
package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.obdarel.velvefen.telugu.receivers.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void notificationReceiverOpensUrlAndCancelsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted, so the count below shows that only the one named in the
        // broadcast is cancelled.
        manager.notify(7, new Notification());
        manager.notify(8, new Notification());

        app.sendBroadcast(new Intent(app, NotificationReceiver.class)
                .putExtra("url", "https://example.org/offer").putExtra("notificationId", 7));
        // The broadcast is delivered through the main looper; idling it runs the receiver before
        // the checks.
        ShadowLooper.idleMainLooper();

        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/offer", opened.getDataString());
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // from Android 12 on, sending ACTION_CLOSE_SYSTEM_DIALOGS throws before the page opens
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            assertTrue(!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(sent.getAction()));
        }
        // One notification left and id 7 gone means 8 was kept.
        assertEquals(1, Shadows.shadowOf(manager).size());
        assertEquals(null, Shadows.shadowOf(manager).getNotification(7));
    }

    @Test
    public void floatingViewServiceAddsOverlayAndRemovesItOnDestroy() {
        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class).create();
        FloatingViewService service = controller.get();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(service.mFloatingView));
        // The overlay's layout params ask for the window type used to draw over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) service.mFloatingView.getLayoutParams()).type);

        controller.destroy();
        // Destroying the service leaves no view of its own in the window manager.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }
}
