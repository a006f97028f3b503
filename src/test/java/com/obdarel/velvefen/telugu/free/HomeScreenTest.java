/*
 * Checks the home screen, MainActivity, under Robolectric: its four tabs and pager, the themes
 * buttons, the options menu, the settings switches and the offer of another app. An offered app
 * comes from the apps list, fetched from the appsListUrl system property or written directly by
 * store, into the ads database. From there an icon download held in iconLoadTask runs, and its
 * posted main-thread work builds the popup, which is the order awaitPopup waits on.
 * PickerRecordingShadow keeps static counters, so they are reset before each test.
 */
package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import d.ime.app.data.AdsDatabaseHelper;
import d.ime.app.model.AppInfo;
import d.ime.app.ui.drawable.CountBadgeDrawable;

import appslist.AppsListServer;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerRecordingShadow.class)
public class HomeScreenTest {
    /**
     * Prefix of a store page link; tests append a package name to it.
     */
    public static final String STORE = "https://play.google.com/store/apps/details?id=";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void noAppsListServer() {
        // Nothing listens on port 9 of this machine: the apps list fetch fails at once.
        System.setProperty("appsListUrl", "http://127.0.0.1:9/getAppsList.php");
        // Static counters would otherwise carry counts over from earlier tests in the same run.
        PickerRecordingShadow.pickerShown = 0;
        PickerRecordingShadow.toggles = 0;
    }

    /**
     * A null intent opens the default tab; idling the main looper lets work posted during setup
     * finish before a test looks.
     */
    public static MainActivity open(Intent intent) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void homeScreenOpensWithFourTabsKeptInStepWithPages() {
        MainActivity home = open(null);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pager = home.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());

        // Both directions are checked: selecting a tab moves the pager, and moving the pager
        // selects the tab, each after posted work runs.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void themesTabButtonsOpenThemesPickerAndTogglePreview() {
        MainActivity home = open(null);
        ShadowActivity shadow = Shadows.shadowOf(home);
        home.findViewById(R.id.myThemesButton).performClick();
        assertEquals(CustomThemeList.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.changeKeyboardButton).performClick();
        // The shadow records the picker call, so one press gives a count of 1.
        assertEquals(1, PickerRecordingShadow.pickerShown);

        SharedPreferences preview = home.getSharedPreferences("previewFromThemeList", Context.MODE_PRIVATE);
        // Each press flips keyboard_shown in that preferences file and counts one toggle, so two
        // presses give true, then false, and 2 toggles.
        home.findViewById(R.id.previewKeyboardButton).performClick();
        assertTrue(preview.getBoolean("keyboard_shown", false));
        home.findViewById(R.id.previewKeyboardButton).performClick();
        assertFalse(preview.getBoolean("keyboard_shown", true));
        assertEquals(2, PickerRecordingShadow.toggles);
    }

    @Test
    public void menuSharesOpensThemesAndRates() {
        MainActivity home = open(null);
        ShadowActivity shadow = Shadows.shadowOf(home);
        home.optionsMenu.performIdentifierAction(R.id.shareMenu, 0);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text ends with this app's own store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "com.obdarel.velvefen.telugu.free"));

        home.optionsMenu.performIdentifierAction(R.id.myThemes, 0);
        assertEquals(CustomThemeList.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.optionsMenu.performIdentifierAction(R.id.rateUsMenu, 0);
        // While activity starts go unchecked, rating opens a market: link for this package.
        assertEquals("market://details?id=com.obdarel.velvefen.telugu.free", shadow.getNextStartedActivity().getDataString());

        // With no store app to open market: links, the start fails and a toast asks to retry.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.optionsMenu.performIdentifierAction(R.id.rateUsMenu, 0);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationMenuWithoutAppToldAbout() {
        MainActivity home = open(null);
        home.optionsMenu.performIdentifierAction(R.id.notification, 0);
        assertEquals("No Notification available!", ShadowToast.getTextOfLatestToast());
    }

    /** Stores apps as a fetch would, with the given number of tries already made. */
    public static void store(String pkg, int attempts) {
        AppInfo app = new AppInfo();
        app.packageName = pkg;
        app.title = pkg + " title";
        app.description = pkg + " text";
        app.url = "http://127.0.0.1:9/" + pkg + ".png";
        app.urlType = "png";
        AdsDatabaseHelper db = new AdsDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertApp(app);
        db.getWritableDatabase().execSQL("UPDATE ADS_LIST_TABLE SET ATTEMPTS = ? WHERE PACKAGE_NAME = ?",
                new Object[]{attempts, pkg});
        db.close();
    }

    /**
     * Registers the package with the shadow package manager so the screen treats it as installed.
     */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Waits for the icon download of the app told about, then builds its popup. */
    public static void awaitPopup(MainActivity home) throws Exception {
        // Blocks until the icon download ends, then runs the main-thread work it posted, which
        // builds the popup.
        home.iconLoadTask.get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void offersOnlyAppsNotInstalledAndTriedFewerThanTenTimes() throws Exception {
        // Three rows: one at ten tries, one installed and one at nine tries; only the last passes
        // both rules.
        store("com.example.tried", 10);
        store("com.example.installed", 0);
        install("com.example.installed");
        store("com.example.offered", 9);

        MainActivity home = open(null);
        awaitPopup(home);
        TextView title = home.notificationPopup.getContentView().findViewById(R.id.messageTitle);
        assertEquals("com.example.offered title", title.getText().toString());

        // Being offered was its tenth try: the next opening offers nothing.
        MainActivity next = open(null);
        // With nothing left to offer, no icon task starts and no popup is made.
        assertNull(next.iconLoadTask);
        assertNull(next.notificationPopup);
    }

    /**
     * JSON for one app, in the field names the served list uses: package, appTitle, description,
     * url and urltype.
     */
    public static String entry(String pkg, String iconUrl) {
        return "{\"package\":\"" + pkg + "\",\"appTitle\":\"" + pkg + " title\",\"description\":\"" + pkg
                + " text\",\"url\":\"" + iconUrl + "\",\"urltype\":\"png\"}";
    }

    @Test
    public void appsListFromServerIsStoredAndAnAppNotInstalledIsOffered() throws Exception {
        File list = folder.newFile("apps.json");
        // A 96 by 96 PNG served as the icon; the screen scales it, so the shown bitmap is 50
        // pixels wide.
        ImageIO.write(new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB), "png", folder.newFile("icon.png"));
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = AppsListServer.start(0, list);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Files.write(list.toPath(), ("{\"apps\":[" + entry("com.example.installed", base + "icon.png") + ","
                + entry("com.example.offered", base + "icon.png") + "]}").getBytes("UTF-8"));
        // Points the fetch at the local server instead of the closed-port address set in
        // noAppsListServer.
        System.setProperty("appsListUrl", base + "getAppsList.php");
        install("com.example.installed");
        try {
            MainActivity home = open(null);
            // Waits for the fetch, runs what it posted on the main thread, then waits for the icon
            // task that follows.
            home.appsListTask.get();
            ShadowLooper.idleMainLooper();
            awaitPopup(home);
            android.database.Cursor rows = new AdsDatabaseHelper(home).getReadableDatabase()
                    .rawQuery("SELECT PACKAGE_NAME FROM ADS_LIST_TABLE", null);
            // Both entries are stored, including the installed one; being installed only keeps it
            // from being offered.
            assertEquals(2, rows.getCount());
            rows.close();
            // The fetch records the day of the month it ran under notificationDataDate.
            assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH),
                    home.getSharedPreferences("notificationDataDate", 0).getInt("notificationDataDate", -1));
            View popup = home.notificationPopup.getContentView();
            assertEquals("com.example.offered title", ((TextView) popup.findViewById(R.id.messageTitle)).getText().toString());
            Bitmap icon = ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.thumbnail)).getDrawable()).getBitmap();
            assertEquals(50, icon.getWidth());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void notificationPopupShowsAppAndOpensItsStorePage() throws Exception {
        store("com.example.offered", 0);
        MainActivity home = open(null);
        awaitPopup(home);
        home.optionsMenu.performIdentifierAction(R.id.notification, 0);
        assertTrue(home.notificationPopup.isShowing());
        LayerDrawable icon = (LayerDrawable) home.optionsMenu.findItem(R.id.notification).getIcon();
        // Opening the popup from the menu clears the badge text to an empty string.
        assertEquals("", ((CountBadgeDrawable) icon.findDrawableByLayerId(R.id.ic_group_count)).count);
        TextView body = home.notificationPopup.getContentView().findViewById(R.id.messageBody);
        assertEquals("com.example.offered text", body.getText().toString());

        home.notificationPopup.getContentView().findViewById(R.id.browseLink).performClick();
        Intent store = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(STORE + "com.example.offered", store.getDataString());
        // Tapping the browse link starts the app's store page and dismisses the popup.
        assertFalse(home.notificationPopup.isShowing());
    }

    @Test
    public void badgeDrawnOnlyWithACount() {
        // Each pair is the badge text and whether a circle should be drawn: only "1" draws one;
        // "0" and "" draw nothing.
        String[][] cases = {{"1", "true"}, {"0", "false"}, {"", "false"}};
        for (String[] c : cases) {
            // A fresh screen for each case, so no earlier badge value carries over.
            MainActivity home = open(null);
            home.updateNotificationBadge(home, c[0]);
            LayerDrawable icon = (LayerDrawable) home.optionsMenu.findItem(R.id.notification).getIcon();
            // Draws only the badge layer into a 48-pixel bitmap and counts circle draws on the
            // canvas shadow.
            Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
            Drawable badge = icon.findDrawableByLayerId(R.id.ic_group_count);
            badge.setBounds(0, 0, 48, 48);
            badge.draw(canvas);
            // The badge text is the failure message, so a failure names its case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), Shadows.shadowOf(canvas).getCirclePaintHistoryCount() > 0);
        }
    }

    @Test
    public void settingsSwitchesWriteTheKeysTheKeyboardReads() {
        // The settingTab extra opens the screen on the settings page, index 3.
        MainActivity home = open(new Intent().putExtra("settingTab", true));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.container)).getCurrentItem());
        CompoundButton sound = home.findViewById(R.id.keySoundSwitch);
        CompoundButton preview = home.findViewById(R.id.keyPreviewSwitch);
        CompoundButton prediction = home.findViewById(R.id.teluguPredictionSwitch);
        // The keyboard's defaults: no key sound, key preview on, Telugu prediction on.
        assertFalse(sound.isChecked());
        assertTrue(preview.isChecked());
        assertTrue(prediction.isChecked());

        sound.performClick();
        preview.performClick();
        prediction.performClick();
        // Sound and preview are stored as ints 1 or 0 in the settings file, preview also as
        // key_preview in the default preferences, and prediction as a boolean.
        SharedPreferences settings = home.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals(1, settings.getInt("SoundOn", 0));
        assertEquals(0, settings.getInt("PreviewOn", 1));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("key_preview", true));
        assertFalse(settings.getBoolean("telugu_prediction_on", true));
    }
}
