package com.zenrizo;

import android.content.Context;

import java.io.File;

// Placeholder: filled by the panels part.
public class ZenrizoUtils {
    public static boolean isNetworkAvailable(Context context) {
        return false;
    }

    public static File makeDirectoryAndCreateFile(Context context, String extension) {
        return null;
    }

    public static void copyFile(File source, File destination) {
    }

    public static void saveRecentEmojiTyped(String key, Context context) {
    }
}
