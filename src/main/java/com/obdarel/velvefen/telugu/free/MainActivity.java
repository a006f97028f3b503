/*
 * Runs the app's main screen: a toolbar with a custom action bar view and a menu, and a tab strip
 * kept in step with a ViewPager. On create it starts AppsListTask, which posts to a list URL,
 * passes each returned app to AdsDatabaseHelper.insertApp and then asks AppUtils.nextAppToNotify
 * for one app to promote. handleAppNotification checks that app against the installed packages
 * and, if it is absent, starts ImageLoadTask to fetch its icon. That task's result builds the
 * PopupWindow kept in notificationPopup and sets the menu badge to "1". The notification menu item
 * later clears the badge and shows the popup, whose browse link opens the app's store page.
 */
package com.obdarel.velvefen.telugu.free;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obdarel.velvefen.telugu.views.MyImageView;
import com.obdarel.velvefen.util.AppUtils;

import d.ime.app.data.AdsDatabaseHelper;
import d.ime.app.model.AppInfo;
import d.ime.app.ui.tabs.TabContentAdapter;
import d.ime.app.ui.base.BaseActivity;
import d.ime.app.ui.drawable.CountBadgeDrawable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Guards against overlapping icon loads: a new task is made only when this is null or the old
     * task was cancelled, so the calls from onCreate and from AppsListTask.onPostExecute start at
     * most one load while the first task object exists.
     */
    public ImageLoadTask iconLoadTask;
    public AppsListTask appsListTask;

    /**
     * Reads the package name from the clicked view's tag, which showNotificationPopup sets on the
     * browse link, and opens the store details page for it with a VIEW intent. The popup is then
     * dismissed so it does not stay over the new screen.
     */
    public View.OnClickListener browseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String packageName = (String) view.getTag();
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(viewIntent);
            if (notificationPopup != null) {
                notificationPopup.dismiss();
            }
        }
    };
    /**
     * Set only in onCreateOptionsMenu; until then updateNotificationBadge returns at once, so a
     * badge update that arrives earlier is dropped.
     */
    public Menu optionsMenu;
    public Toolbar toolbar;
    public View actionBarView;
    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Stays null until an icon load finishes; the notification menu item reads null as nothing to
     * show and displays a toast instead.
     */
    public PopupWindow notificationPopup = null;
    /**
     * Gives showKeyboardPreview the window token it passes to the input method manager.
     */
    public View hiddenView;

    /**
     * Writes str into the count layer of the notification menu icon. The icon must be a
     * LayerDrawable with a layer of id ic_group_count, or the cast fails. An existing
     * CountBadgeDrawable in that layer is reused; otherwise a new one is made. For example, "1"
     * sets the count and willDraw true, while "0" sets willDraw false. Callers pass "" to clear,
     * which leaves willDraw true with an empty count.
     */
    public void updateNotificationBadge(Context context, String str) {
        if (optionsMenu == null) {
            return;
        }
        MenuItem item = optionsMenu.findItem(R.id.notification);
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        CountBadgeDrawable badge = null;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
        if (reuse != null && reuse instanceof CountBadgeDrawable) {
            badge = (CountBadgeDrawable) reuse;
        } else {
            badge = new CountBadgeDrawable(context);
        }
        badge.count = str;
        // Draw the badge unless the count is "0"
        badge.willDraw = !str.equalsIgnoreCase("0") ? true : false;
        badge.invalidateSelf();
        // mutate gives this icon its own drawable state, so replacing its layer does not change
        // other drawables built from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    /**
     * Does nothing for a null app, an app already marked installed (installed == 1), or one with
     * 10 or more attempts. If the package manager finds the package, no icon load starts.
     * Otherwise an ImageLoadTask starts, and its result builds the popup.
     */
    public final void handleAppNotification(AppInfo app) {
        if (app != null) {
            if (app.installed != 1 && app.attempts < 10) {
                String packageName = app.packageName;
                boolean appInstalled = false;
                PackageManager pm = getPackageManager();
                // getPackageInfo throws for an unknown package, so reaching the next line means
                // the package is installed.
                try {
                    pm.getPackageInfo(packageName, 0);
                    appInstalled = true;
                } catch (Exception e) {
                    appInstalled = false;
                }
                if (!appInstalled) {
                    if (app.installed == 0) {
                        String packageName1 = app.packageName;
                        appInstalled = false;
                        PackageManager pm1 = getPackageManager();
                        try {
                            pm1.getPackageInfo(packageName1, 0);
                            appInstalled = true;
                        } catch (Exception e) {
                            appInstalled = false;
                        }
                        // When the package is found here, IS_INSTALLED is set on the row matching
                        // notifyId. The method then returns before any icon load.
                        if (appInstalled) {
                            app.installed = 1;
                            AdsDatabaseHelper adsDatabaseHelper = new AdsDatabaseHelper(this);
                            SQLiteDatabase db = adsDatabaseHelper.getReadableDatabase();
                            String QUERY = "UPDATE ADS_LIST_TABLE SET IS_INSTALLED = " + app.installed + " WHERE " + "NOTIFY_ID" + " = " + app.notifyId;
                            try {
                                Cursor cursor = db.rawQuery(QUERY, null);
                                cursor.moveToFirst();
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                db.close();
                            }
                            adsDatabaseHelper.close();
                            return;
                        }
                    }
                    // A fresh executor is made on each call, with 60 core and 80 maximum threads
                    // and a queue of 80. Only one task is handed to it.
                    BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(80);
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(60, 80, 10,
                            TimeUnit.SECONDS, queue);

                    if (iconLoadTask == null || iconLoadTask.isCancelled()) {
                        iconLoadTask = new ImageLoadTask(getBaseContext(), app);
                        iconLoadTask.executeOnExecutor(threadPoolExecutor);
                    }
                    // its thread ends once the task is done
                    threadPoolExecutor.shutdown();
                }
            }
        }
    }

    /**
     * Builds the popup from notification_view but does not show it. It fills in the title, the
     * description, the icon bitmap (null if the load failed) and a browse link tagged with the
     * package name for browseClickListener. The new popup replaces any earlier one in
     * notificationPopup. The badge is set to "1"; the popup is shown later from
     * onOptionsItemSelected.
     */
    public final PopupWindow showNotificationPopup(AppInfo app, Bitmap iconBitmap) {
        notificationPopup = new PopupWindow(this);

        View popupView = getLayoutInflater().inflate(R.layout.notification_view, null);

        ImageView icon = popupView.findViewById(R.id.thumbnail);
        TextView title = popupView.findViewById(R.id.messageTitle);
        TextView description = popupView.findViewById(R.id.messageBody);
        TextView browseLink = popupView.findViewById(R.id.browseLink);

        title.setText(app.title);
        description.setText(app.description);
        browseLink.setTag(app.packageName);
        browseLink.setOnClickListener(browseClickListener);
        icon.setImageBitmap(iconBitmap);

        notificationPopup.setFocusable(true);
        notificationPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        notificationPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        notificationPopup.setContentView(popupView);
        updateNotificationBadge(this, "1");
        return notificationPopup;
    }

    /**
     * Opens the system input method picker so the user can switch keyboards; the View argument is
     * not used, and nothing happens if the service is unavailable.
     */
    public void changeKeyboard(View v) {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    /**
     * Moves the pager to page index v; the page change listener added in onCreate then updates the
     * selected tab.
     */
    public void selectTab(int v) {
        viewPager.setCurrentItem(v);
    }

    /**
     * Opens CustomThemeList, the same screen as the myThemes menu item, but without that item's
     * exception guard.
     */
    public void myCustomThemes(View v) {
        Intent intent = new Intent(this, CustomThemeList.class);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.default_notification_channel_id);
            String CHANNEL_NAME = getString(R.string.default_notification_channel_name);
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Low importance lets this channel post notifications without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        // Print Intent data if coming from GCM notification
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d("MainActivity GCM", "Key: " + key + " Value: " + value);
            }
        }
        actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(Color.parseColor("#00796B"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarView);
        MyImageView back = actionBarView.findViewById(R.id.backArraow);
        back.setMyOnClickListener(this);

        // This adapter is set on the pager first, but the second setAdapter call below replaces it
        // with TabContentAdapter, which supplies the pages.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        hiddenView = findViewById(R.id.hiddenView);

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        // Tabs
        TabLayout.Tab themestab = tabLayout.newTab();
        themestab.setText("THEMES");
        tabLayout.addTab(themestab);
        TabLayout.Tab helptab = tabLayout.newTab();
        helptab.setText("Help");
        tabLayout.addTab(helptab);
        TabLayout.Tab abouttab = tabLayout.newTab();
        abouttab.setText("About Us");
        tabLayout.addTab(abouttab);
        TabLayout.Tab aboutsettings = tabLayout.newTab();
        aboutsettings.setText("Settings");
        tabLayout.addTab(aboutsettings);


        tabLayout.setBackgroundColor(Color.parseColor("#B7BE09"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        TabContentAdapter adapter = new TabContentAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab through this listener, and the tab listener below moves
        // the pager when a tab is tapped, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // A true settingTab extra in the launching intent asks the pager to jump to index 4 at
        // start.
        boolean downloadClicked = this.getIntent().getBooleanExtra("settingTab", false);
        if (downloadClicked == true) {
            int clickedIndex = 4;
            viewPager.setCurrentItem(clickedIndex);
        }

        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SharedPreferences prefs = getSharedPreferences("notificationDataDate", Context.MODE_PRIVATE);
        int notificationDataDate = prefs.getInt("notificationDataDate", -1);

        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(80);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(60, 80, 10,
                TimeUnit.SECONDS, queue);

        // Starts the app list fetch for this activity instance unless an earlier task was
        // cancelled. Its onPostExecute calls handleAppNotification again once new rows are stored.
        if (appsListTask == null || appsListTask.isCancelled()) {
            appsListTask = new AppsListTask(getBaseContext());
            appsListTask.executeOnExecutor(threadPoolExecutor);
        }
        threadPoolExecutor.shutdown();
        // Tries a notification from rows already in the database, without waiting for the fetch.
        // If this starts an icon load, the iconLoadTask guard stops the later call from
        // onPostExecute from starting a second one.
        AppInfo app = AppUtils.nextAppToNotify(this);
        if (app != null) {
            handleAppNotification(app);
        }
    }

    /**
     * Inflates the menu into the toolbar's own menu instead of the passed one, and keeps it in
     * optionsMenu for updateNotificationBadge. Returning true keeps the menu displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Toolbar bar = findViewById(R.id.toolbar);
        bar.inflateMenu(R.menu.menu_main);
        optionsMenu = bar.getMenu();
        return true;
    }

    /**
     * Handles the share, notification, my themes and rate items, each returning true; any other
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.shareMenu) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shares a plain-text promotional message with the store link; any failure while
                // starting the chooser is swallowed.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "*Easy way to express ones own feeling in own language through Velvefen Keyboard with beautiful colourful themes*"
                        + "  " + "_Download VelveFen Telugu:_" + " "
                        + "https://play.google.com/store/apps/details?id=com.obdarel.velvefen.telugu.free");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                startActivity(Intent.createChooser(sendIntent, "Share VelveFen Keyboard"));

            } catch (Exception e) {

            }
            return true;
        } else if (item.getItemId() == R.id.notification) {
            // Opening the popup passes "" to clear the badge text. The four-argument
            // showAsDropDown, which takes a gravity, exists only from API 19, so older devices use
            // the anchor-only form.
            if (notificationPopup != null) {
                updateNotificationBadge(this, "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notificationPopup.showAsDropDown(actionBarView, 0, 0, 0);
                } else {
                    notificationPopup.showAsDropDown(actionBarView);
                }
            } else {
                Toast.makeText(this, "No Notification available!", Toast.LENGTH_LONG).show();
            }

            return true;
        } else if (item.getItemId() == R.id.myThemes) {
            try {
                Intent intent = new Intent(this, CustomThemeList.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else if (item.getItemId() == R.id.rateUsMenu) {

            // The market scheme opens the store app directly; if no app handles it, startActivity
            // throws and a retry toast is shown.
            try {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri
                        .parse("market://details?id=com.obdarel.velvefen.telugu.free"));


                startActivity(viewIntent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without changes so the menu is displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Flips keyboardPreviewShown and stores the new value as keyboard_shown in the
     * previewFromThemeList preferences. It then toggles the soft keyboard against hiddenView's
     * window, so each call switches the preview keyboard between shown and hidden.
     */
    public void showKeyboardPreview(View view) {
        SharedPreferences sharedpreferences;
        if (!keyboardPreviewShown) {
            sharedpreferences = getSharedPreferences("previewFromThemeList", Context.MODE_PRIVATE);
            keyboardPreviewShown = true;
        } else {
            sharedpreferences = getSharedPreferences("previewFromThemeList", Context.MODE_PRIVATE);
            keyboardPreviewShown = false;
        }
        sharedpreferences.edit().putBoolean("keyboard_shown", keyboardPreviewShown).apply();
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInputFromWindow(hiddenView.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Static, so the flag is shared by every instance and outlives activity recreation while the
     * process lives. It starts false, so the first call to showKeyboardPreview stores true.
     */
    public static boolean keyboardPreviewShown = false;

    /**
     * A placeholder fragment containing a simple view.
     * Note: Using Android Fragment support library
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Bundle key for the 1-based section number that SectionsPagerAdapter.getItem puts in the
         * arguments.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
            // Formats section_format with the section number; getArguments must be set, as getItem
            // does, or the getInt call fails.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            TextView textView = rootView.findViewById(R.id.section_label);
            textView.setText(getResources().getString(R.string.section_format,
                    getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     * Note: Using Android Fragment support library
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Makes a new fragment for each position, numbered from 1, so position 0 shows section 1.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(PlaceholderFragment.ARG_SECTION_NUMBER, position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at 3 pages.
            return 3;
        }
    }

    /**
     * Downloads the list of apps to promote off the UI thread, then stores them and triggers a
     * notification on the UI thread.
     */
    public class AppsListTask extends AsyncTask<Void, Void, String> {
        /**
         * The appsListUrl system property overrides the default list address when set.
         */
        public String appsListUrl = System.getProperty("appsListUrl", "https://apps-list.example/getAppsList.php");
        public Context context;

        public AppsListTask(Context context) {
            this.context = context;
        }

        /**
         * Sends a POST with no body and returns the whole response body with its lines joined, no
         * separators. A non-200 status gives an empty string and any exception gives null, and
         * onPostExecute ignores both.
         */
        @Override
        public String doInBackground(Void... voids) {
            String jResponse = null;
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(
                        appsListUrl).openConnection();

                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/text");
                urlConnection.setRequestMethod("POST");

                int statusCode = urlConnection.getResponseCode();
                StringBuilder builder = new StringBuilder();
                if (statusCode == 200) {
                    BufferedInputStream inputStream = new BufferedInputStream(
                            urlConnection.getInputStream());

                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(inputStream));

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    bufferedReader.close();
                }
                urlConnection.disconnect();
                jResponse = builder.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jResponse;
        }

        /**
         * Expects a JSON object with an apps array whose items carry package, appTitle,
         * description, url and urltype strings. A missing key throws JSONException, which ends the
         * loop and skips the notification step. Items before the bad one have already gone to
         * insertApp, and the finally block still closes the helper.
         */
        @Override
        public void onPostExecute(String response) {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    final JSONArray results = jsonResponse.getJSONArray("apps");
                    int numResults = results.length();
                    AdsDatabaseHelper adsDb = new AdsDatabaseHelper(context);
                    try {
                        for (int l = 0; l < numResults; l++) {
                            JSONObject jResult = results.getJSONObject(l);
                            AppInfo app = new AppInfo();
                            app.packageName = jResult.getString("package");
                            app.title = jResult.getString("appTitle");
                            app.description = jResult.getString("description");
                            app.url = jResult.getString("url");
                            app.urlType = jResult.getString("urltype");
                            adsDb.insertApp(app);
                        }
                    } finally {
                        adsDb.close();
                    }

                    // Picked only after the insert loop, so the newly inserted apps can be chosen.
                    AppInfo notify = AppUtils.nextAppToNotify(MainActivity.this);

                    if (notify != null) {
                        // We have a notification, show it
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        handleAppNotification(notify);
                        // Remember date of notification data fetch
                        getSharedPreferences("notificationDataDate", Context.MODE_PRIVATE).edit().putInt("notificationDataDate", day).apply();
                    } else {
                        // No new notification, clear the badge count
                        updateNotificationBadge(context, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches appInfo.url as an image on a worker thread, then builds the popup on the UI thread;
     * the context argument is not stored.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public AppInfo appInfo;

        public ImageLoadTask(Context context, AppInfo app) {
            this.appInfo = app;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bmp = null;

            try {
                String url = appInfo.url;
                InputStream in = (InputStream) new URL(url).getContent();
                Bitmap decoded = BitmapFactory.decodeStream(in);
                in.close();
                // The decoded bitmap goes to AppUtils.scaledIcon with 50; any exception on the way
                // leaves bmp null.
                bmp = AppUtils.scaledIcon(decoded, 50);
            } catch (Exception e) {
                // Failed to load the image, no bitmap is returned
                e.printStackTrace();
            }
            return bmp;
        }

        /**
         * Runs even when the load failed, so the popup is then built with a null bitmap and the
         * badge still shows "1".
         */
        @Override
        public void onPostExecute(Bitmap bm) {
            showNotificationPopup(appInfo, bm);
        }
    }
}
