package com.android.inputmethod.latin;

/** Holder of the suggestion model that the transliteration engine and its ranking share. */
public class SuggestedWords {

    /** One candidate: the Telugu word, the typed Latin, its frequency and its rank. */
    public static class SuggestedWordInfo {
        public String word;
        public String typed;
        public int frequency;
        public int rank;
    }
}
