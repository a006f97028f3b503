package com.zenrizo;

// Placeholder: filled by the panels part.
public class CodesArrayParser {
    public static String parseLabel(String codesArraySpec) {
        return codesArraySpec;
    }
}
