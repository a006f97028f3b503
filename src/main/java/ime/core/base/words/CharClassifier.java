package ime.core.base.words;

// Placeholder: filled by the suggestions part.
public class CharClassifier {
    public static boolean isFirstClass(char c) {
        return false;
    }

    public static boolean isSecondClass(char c) {
        return false;
    }

    public static boolean isThirdClass(char c) {
        return false;
    }
}
