package ime.core.base.words;

/** Classes of Telugu characters that the native layout's composing counts. */
public class CharClassifier {

    /** Consonants: the letters a virama can follow. */
    public static boolean isFirstClass(char c) {
        return c >= '\u0C15' && c <= '\u0C39';
    }

    /** Dependent vowel signs, written after a consonant. */
    public static boolean isSecondClass(char c) {
        return c >= '\u0C3E' && c <= '\u0C4C';
    }

    /** Independent vowels. */
    public static boolean isThirdClass(char c) {
        return (c >= '\u0C05' && c <= '\u0C14') || c == '\u0C60' || c == '\u0C61';
    }
}
