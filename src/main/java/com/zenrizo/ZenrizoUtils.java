package com.zenrizo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.jalvino.gifex.utils.NetworkUtils;
import org.jalvino.gifex.utils.ResourceUtils;

public class ZenrizoUtils {

    public static final String PREFS_NAME = "zenrizo";
    public static final String KEY_RECENT_EMOJIS = "recent_emojis";
    public static final int MAX_RECENT_EMOJIS = 48;
    /**
     * Folder under getFilesDir that the "zenrizoTelugu" FileProvider shares (res/xml/file_paths).
     */
    public static final String SHARED_FOLDER = "zenrizo";

    /**
     * Recently typed emoji ids, newest first. Never null.
     */
    public static String[] getRecentEmojiTyped(Context context) {
        String saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_RECENT_EMOJIS, "");
        return saved.isEmpty() ? new String[0] : saved.split("\\|");
    }

    /**
     * key is one emoji id or a "|"-separated list of them. They go in front of the earlier ones,
     * each id once, and the list keeps at most MAX_RECENT_EMOJIS.
     */
    public static void saveRecentEmojiTyped(String key, Context context) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (String id : key.split("\\|")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        ids.addAll(Arrays.asList(getRecentEmojiTyped(context)));
        ArrayList<String> recent = new ArrayList<>(ids);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_RECENT_EMOJIS,
                TextUtils.join("|", recent.subList(0, Math.min(MAX_RECENT_EMOJIS, recent.size()))));
        editor.apply();
    }

    /**
     * Total RAM in megabytes.
     */
    public static long getRAMSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / (1024 * 1024);
    }

    public static int dpToPx(Context context, int dp) {
        return ResourceUtils.dpToPx(context, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnectedToNetwork(context);
    }

    /**
     * A new, not yet existing file with the given extension (".png") in the shared folder.
     */
    public static File makeDirectoryAndCreateFile(Context context, String extension) {
        File folder = new File(context.getFilesDir(), SHARED_FOLDER);
        folder.mkdirs();
        return new File(folder, "zenrizo_" + System.currentTimeMillis() + extension);
    }

    public static void copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
