package com.android.inputmethod.latin;

/** Holder of the suggestion model that the transliteration engine and its ranking share. */
public class SuggestedWords {

    /** One candidate: d the Telugu word, w the typed Latin, p its frequency, r its rank. */
    public static class SuggestedWordInfo {
        public String d;
        public String w;
        public int p;
        public int r;
    }
}
