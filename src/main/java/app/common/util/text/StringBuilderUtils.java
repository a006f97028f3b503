/*
 * Joins two strings by appending the second onto a builder seeded with the first.
 */
package app.common.util.text;

/** String joining helpers. */
public class StringBuilderUtils {

    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }
}
