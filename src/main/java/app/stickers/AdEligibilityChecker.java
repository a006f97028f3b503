/*
 * Builds, once at class load, a list of label-only key entries from each fixed symbol array, and
 * picks one of those lists for the layout the shared input method instance is showing.
 * getSymbolKeys and isLetterMode both turn the current layout into a mode number through
 * keyboardMode, which compares the current keyboard by reference against the URL, e-mail and
 * number keyboards. isAdEligible stands apart: it asks PurchaseChecker first, then compares a
 * stored install timestamp with the clock. Every list is static and shared, so a change made to
 * one by any caller is seen by all others.
 */
package app.stickers;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdarel.velvefen.telugu.free.VelveFenMain;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import billing.PurchaseChecker;
import keys.KeyEntry;

/**
 * Holds the symbol key lists for the keyboard modes and determines whether ads
 * are eligible to be shown based on app install time and the purchase status
 * checked through PurchaseChecker.
 */
public abstract class AdEligibilityChecker {

    // Symbol arrays for various input modes
    public static final String[] teluguSymbols = {
            "౧", "౨", "౩", "౪", "౫", "౬", "౭", "౮", "౯", "౦", "₹", "±", "§", "µ", "卐", "ॐ", "✞", "✡", "☬",
            "\u0A74", "☪", "ﷲ", "☀", "☂", "♫", "⚾", "⛅", "⛈", "✈", "✉", "✄", "✔", "✚", "❀", "❤", "☕", "\uD83C\uDF6D", "\uD83D\uDD25"
    };

    /**
     * Feeds hindiKeys, which is also what getSymbolKeys returns when there is no input method
     * instance or no current keyboard.
     */
    public static final String[] hindiSymbols = {
            "।", "॥", ".", "!", "?", "-", ",", "'", ":", ";", "@", "\"", "(", ")", "[", "]",
            "౧", "౨", "౩", "౪", "౫", "౬", "౭", "౮", "౯", "౦", "₹", "#", "_", "<", ">", "\"", "`",
            "$", "%", "^", "*", "+", "=", "卐", "ॐ", "✞", "✡", "☬", "\u0A74", "☪", "ﷲ", "☀", "☂", "♫", "⚾", "⛅", "⛈", "✈", "✉", "✄", "✔", "✚", "❀", "❤", "☕", "\uD83C\uDF6D", "\uD83D\uDD25"
    };

    public static final String[] englishSymbols = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "!", "?", "-", ",", "'", ":", ";", "@", "\"",
            "(", ")", "[", "]", "=", "$", "₹", ":", "<", ">", "(", ")", "{", "}", ":", "[", "]", "&", "@", "^"
    };

    public static final String[] englishPunctuation = {
            ".", "!", "?", "-", ",", "'", ":", ";", "@", "\"", "(", ")", "[", "]",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "=", "$", "₹", ":", "<", ">", "(", ")", "{", "}", ":", "[", "]", "&", "@", "^"
    };

    public static final String[] mathOperators = {
            "+", "-", "/", "*", "=", "%", "$", "₹", "×", "<", ">", "(", ")", "[", "]", "{", "}", "$", "|",
            "౧", "౨", "౩", "౪", "౫", "౬", "౭", "౮", "౯", "౦"
    };

    /**
     * Repeated labels such as the three "±" each become their own key, because the initializer
     * copies entries one by one and never removes duplicates.
     */
    public static final String[] mathSymbols = {
            "₹", "≠", "≈", ">", "<", "≥", "≤", "×", "±", "±", "±", "*", "÷", "/", "°", "π", "∞", "≈",
            "§", "µ", "☀", "☂", "♫", "ॐ", "⚾", "⛅", "⛈", "✈", "✉", "✄", "✔", "✚", "❀", "❤", "☕", "\uD83C\uDF6D", "\uD83D\uDD25"
    };

    public static final String[] extendedSymbols = {
            "౧", "౨", "౩", "౪", "౫", "౬", "౭", "౮", "౯", "౦", "=", "[", "]", "{", "}", "|", "^", "`", "\"",
            "<", ">", "₹", "≠", "≈", ">", "<", "≥", "≤", "×", "±", "±", "±", "*", "÷", "/", "°", "π", "∞", "≈",
            "§", "µ", "卐", "ॐ", "✞", "✡", "☬", "\u0A74", "☪", "ﷲ", "☀", "☂", "♫", "⚾", "⛅", "⛈", "✈", "✉", "✄", "✔", "✚", "❀", "❤", "☕", "\uD83C\uDF6D", "\uD83D\uDD25"
    };

    /**
     * Feeds urlKeys; a multi-character entry such as ".com" becomes a single key whose label
     * inserts the whole string. The 11 fragments plus 10 digits give 21 keys.
     */
    public static final String[] urlParts = {
            "www.", ".com", ".in", ".org", ".net", ".info", ".", "?", "\"", "%", "=",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"
    };

    public static final String[] fullSymbols = {
            "।", "॥", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "!", "?", "-", ",",
            "౧", "౨", "౩", "౪", "౫", "౬", "౭", "౮", "౯", "౦", ";", "+", "-", "/", "*", "=", "%", "$", "₹",
            "×", "<", ">", "(", ")", "[", "]", "{", "}", "~", "@", "'", "#", "_", "\"", "`", "^",
            "卐", "ॐ", "✞", "✡", "☬", "\u0A74", "☪", "ﷲ", "☀", "☂", "♫", "⚾", "⛅", "⛈", "✈", "✉", "✄", "✔", "✚", "❀", "❤", "☕", "\uD83C\uDF6D", "\uD83D\uDD25",
            "www.", ".com", ".in", ".org", ".net", ".info"
    };

    /**
     * Feeds emailSymbolKeys, chosen when the e-mail keyboard is current; the trailing comma adds
     * no extra element.
     */
    public static final String[] emailSymbols = {
            "@",
            ".com",
            ".in",
            ".co",
            ".net",
            ".org",
            ".info",
            "_", ".", "-",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "+", "=", "#", "<", ">", "$", "%", "^", "*",
            "(", ")", "[", "]", "{", "}", ";",
    };

    public static final String[] emailPunctuation = {
            "~", "@", "?", "!", ",", "'", "@", "-", "#", "_", "<", ">", "\"", "`", "$", "%", "^", "*", "(", ")", "+", "=", "[", "]", ";"
    };

    // Lists to store symbol keys for each mode
    public static final ArrayList<KeyEntry> teluguKeys = new ArrayList<>();
    /**
     * Each list keeps the order of its source array, so entry i carries element i of that array as
     * its label.
     */
    public static final ArrayList<KeyEntry> hindiKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> operatorKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> mathKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> extendedKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> emailPunctuationKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> urlKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> emailSymbolKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> punctuationKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> englishKeys = new ArrayList<>();
    public static final ArrayList<KeyEntry> fullKeys = new ArrayList<>();

    // Static initializer to populate keys for each symbol array
    static {
        // Runs once when the class is loaded, before any static method here can run, so the lists
        // are already filled when getSymbolKeys first returns one. Each loop makes a new KeyEntry
        // per element and sets only its label.
        for (int i = 0; i < englishSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = englishSymbols[i];
            englishKeys.add(keyEntry);
        }
        for (int i = 0; i < fullSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = fullSymbols[i];
            fullKeys.add(keyEntry);
        }
        for (int i = 0; i < teluguSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = teluguSymbols[i];
            teluguKeys.add(keyEntry);
        }
        for (int i = 0; i < hindiSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = hindiSymbols[i];
            hindiKeys.add(keyEntry);
        }
        for (int i = 0; i < mathOperators.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = mathOperators[i];
            operatorKeys.add(keyEntry);
        }
        for (int i = 0; i < mathSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = mathSymbols[i];
            mathKeys.add(keyEntry);
        }
        for (int i = 0; i < extendedSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = extendedSymbols[i];
            extendedKeys.add(keyEntry);
        }
        for (int i = 0; i < emailPunctuation.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = emailPunctuation[i];
            emailPunctuationKeys.add(keyEntry);
        }
        for (int i = 0; i < urlParts.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = urlParts[i];
            urlKeys.add(keyEntry);
        }
        for (int i = 0; i < emailSymbols.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = emailSymbols[i];
            emailSymbolKeys.add(keyEntry);
        }
        for (int i = 0; i < englishPunctuation.length; i++) {
            KeyEntry keyEntry = new KeyEntry();
            keyEntry.label = englishPunctuation[i];
            punctuationKeys.add(keyEntry);
        }
    }

    /**
     * Gets the current symbol keys based on the active keyboard mode.
     *
     * @return list of key entries for the current symbol mode
     */
    static public ArrayList<KeyEntry> getSymbolKeys() {
        // Default result for a mode number that no branch below matches.
        ArrayList<KeyEntry> symbolKeys = punctuationKeys;
        // This guard has to come before any keyboardMode call, because keyboardMode reads fields
        // of the instance without checking it for null.
        if (VelveFenMain.instance == null || VelveFenMain.instance.currentKeyboard == null) {
            return hindiKeys;
        }
        // The keyboard mode value selects the symbol set
        if (keyboardMode() == 12) {
            // keyboardMode yields only 12, 11, 5 or 0, so the URL keyboard gives urlKeys, the
            // e-mail keyboard gives emailSymbolKeys, the number keyboard gives mathKeys, and any
            // other keyboard gives punctuationKeys.
            symbolKeys = urlKeys;
        } else if (keyboardMode() == 11) {
            symbolKeys = emailSymbolKeys;
        } else if (keyboardMode() == 0 ||
                keyboardMode() == 1 ||
                keyboardMode() == 4 ||
                keyboardMode() == 3 ||
                keyboardMode() == 2) {
            symbolKeys = punctuationKeys;
        } else if (keyboardMode() == 9 || keyboardMode() == 14) {
            symbolKeys = hindiKeys;
        } else if (keyboardMode() == 17) {
            symbolKeys = extendedKeys;
        } else if (keyboardMode() == 5) {
            // Reached for the number keyboard, for which keyboardMode returns 5.
            symbolKeys = mathKeys;
        } else if (keyboardMode() == 19) {
            symbolKeys = fullKeys;
        } else if (keyboardMode() == 8) {
            symbolKeys = hindiKeys;
        } else if (keyboardMode() == 6) {
            symbolKeys = hindiKeys;
        } else if (keyboardMode() == 18) {
            symbolKeys = extendedKeys;
        }
        return symbolKeys;
    }

    /**
     * Checks if ads are eligible to show based on purchase status and install time.
     *
     * @param context context used to read the preferences
     * @return true if ads are eligible, false otherwise
     */
    public static boolean isAdEligible(Context context) {
        // A purchase ends the check before preferences or the clock are read.
        boolean isPurchased = PurchaseChecker.isPurchased(context);
        if (isPurchased) return false;
        // Mode 0 is Context.MODE_PRIVATE; the install time must be written under this same file
        // name and key for the check below to see it.
        SharedPreferences prefs = context.getSharedPreferences("AdHandlerPref", 0);
        long currentTime = System.currentTimeMillis();
        // When nothing was stored, -1 is used, so the difference below becomes the current time
        // plus one millisecond, a large positive day count, and ads are eligible.
        long appInstallTime = prefs.getLong("app_install_time", -1);
        // toDays truncates toward zero: a timestamp 3.7 days ago gives 3, and one 12 hours in the
        // future gives -12h, which truncates to 0.
        long daysSinceInstall = TimeUnit.MILLISECONDS.toDays(currentTime - appInstallTime);
        // False only when the stored time lies at least one full day after now, which gives a day
        // count of -1 or less; any past or missing time returns true.
        return daysSinceInstall >= 0;
    }


    /**
     * The mode number of the keyboard's current layout: 12 URL, 11 e-mail, 5 numbers, 0 text.
     */
    private static int keyboardMode() {
        // Callers must ensure the instance is non-null. Checks run in the order URL, e-mail,
        // number, so if one keyboard object sat in several of those fields, the earlier code wins.
        VelveFenMain ime = VelveFenMain.instance;
        if (ime.currentKeyboard == ime.urlKeyboard) return 12;
        if (ime.currentKeyboard == ime.emailKeyboard) return 11;
        return ime.currentKeyboard == ime.numberKeyboard ? 5 : 0;
    }

    /**
     * Checks whether the active keyboard mode is one of 0-4, 9, 14 or 19.
     *
     * @return true if in one of these modes, false otherwise
     */
    public static boolean isLetterMode() {
        // With the only values keyboardMode returns, this is true exactly when a current keyboard
        // exists and it is none of the URL, e-mail or number keyboards. The && stops before
        // keyboardMode when the current keyboard is null.
        return (VelveFenMain.instance.currentKeyboard != null &&
                (keyboardMode() == 0 ||
                        keyboardMode() == 1 ||
                        keyboardMode() == 4 ||
                        keyboardMode() == 3 ||
                        keyboardMode() == 2 ||
                        keyboardMode() == 9 ||
                        keyboardMode() == 14 ||
                        keyboardMode() == 19));
    }
}
