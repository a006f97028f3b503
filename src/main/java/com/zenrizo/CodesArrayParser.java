package com.zenrizo;

/**
 * Reads emoji entries written as hex code points, comma-joined for sequences (e.g. "1F1EE,1F1F3"),
 * with an optional "|"-tail that is not shown.
 */
public class CodesArrayParser {

    public static String parseLabel(String codesArraySpec) {
        int end = codesArraySpec.indexOf('|');
        String codes = end < 0 ? codesArraySpec : codesArraySpec.substring(0, end);
        StringBuilder label = new StringBuilder();
        for (String code : codes.split(",")) {
            label.appendCodePoint(Integer.parseInt(code.trim(), 16));
        }
        return label.toString();
    }
}
