package com.obdarel.velvefen.util;

import android.content.Context;

import java.util.Locale;

/**
 * The program's shared keyboard-language holder, made once by AppContext: the application context,
 * the package it runs as and the keyboard's locale.
 */
public class KeyboardLanguage {
    public static KeyboardLanguage instance;
    public static Locale locale;

    public final Context context;
    public final String packageName;

    public KeyboardLanguage(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
