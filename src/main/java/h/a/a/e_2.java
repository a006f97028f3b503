package h.a.a;

import android.content.Context;

import java.util.Locale;

/**
 * The program's shared keyboard-language holder, made once by AppContext: the application context,
 * the package it runs as and the keyboard's locale.
 */
public class e_2 {
    public static e_2 x;
    public static Locale y;

    public final Context context;
    public final String packageName;

    public e_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
