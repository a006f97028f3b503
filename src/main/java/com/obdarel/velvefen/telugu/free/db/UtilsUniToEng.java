/*
 * Converts a romanized Telugu word typed in Latin letters into Telugu-script suggestions, and
 * separately mirrors Latin letters. getSuggestions lowercases the input and runs ordered replace
 * passes over a working copy using the public tables: aspirated consonants before plain ones,
 * consonant plus vowel sign before consonant plus 'a', then lone consonants with a halant, then
 * independent vowels, then any leftover 'a'. The converted word is then varied through
 * conjunctSubstitutions, and each variant and the base form is returned as a SuggestedWordInfo.
 * The tables are public, non-final static arrays, so code that edits them changes every later
 * conversion. mirrorLetters uses only latinMirrorPairs.
 */
package com.obdarel.velvefen.telugu.free.db;

import app.common.util.text.StringBuilderUtils;

import com.android.inputmethod.latin.SuggestedWords;

import java.util.ArrayList;

/**
 * Holds only static tables and static methods; no per-call state is kept, so each call depends on
 * its argument and the current table contents.
 */
public class UtilsUniToEng {

    /**
     * Each row is {Latin key, Telugu letter}, applied in order with every occurrence replaced.
     * "chh" must stay before "ch", or a lone "chh" would be split into ch plus h. These rows run
     * before the plain consonants so that "kh" becomes ఖ rather than క్ followed by హ.
     */
    public static String[][] aspiratedConsonants = {
            {"kh", "ఖ"},
            {"gh", "ఘ"},
            {"chh", "ఛ"},
            {"ch", "చ"},
            {"jh", "ఝ"},
            {"zh", "ఝ"}, // Alternative for jh
            {"th", "థ"},
            {"dh", "ధ"},
            {"ph", "ఫ"},
            {"bh", "భ"},
            {"sh", "శ"}
    };

    /**
     * Each row is {Latin vowel key, Telugu dependent vowel sign}, joined to a preceding consonant
     * key. Longer keys come first, so in "kaa" the "aa" row yields కా before a shorter key can
     * match. "ee" precedes "e", "oo" precedes "o", and "au" precedes "u" for the same reason.
     */
    public static String[][] vowelSigns = {
            {"aa", "ా"}, // Long A
            {"ee", "ీ"}, // Long I
            {"oo", "ూ"}, // Long U
            {"ai", "ై"}, {"ai", "ై"}, // Ambiguous, repeated
            {"au", "ౌ"}, // Au sign
            {"i", "ి"}, // Short I sign
            {"u", "ు"}, // Short U sign
            {"e", "ే"}, // E sign
            {"o", "ో"}  // O sign
    };

    /**
     * Each row is {Latin key, Telugu consonant}. Several keys share a letter: c, x and q all give
     * క, and w gives వ like v.
     */
    public static String[][] consonants = {
            {"k", "క"}, {"g", "గ"}, {"c", "క"}, {"j", "జ"}, {"z", "జ"},
            {"t", "త"}, {"d", "ద"}, {"n", "న"}, {"p", "ప"}, {"f", "ఫ"},
            {"b", "బ"}, {"x", "క"}, {"q", "క"}, {"m", "మ"}, {"y", "య"},
            {"r", "ర"}, {"l", "ల"}, {"v", "వ"}, {"s", "స"}, {"w", "వ"},
            {"h", "హ"}
    };

    /**
     * Used after all consonant passes, so only vowels still Latin in the working copy reach it.
     * There is no "a" row; a remaining 'a' is handled after the halant strip.
     */
    public static String[][] independentVowels = {
            // Two-letter keys come before the one-letter ones, except "au"
            {"aa", "ఆ"}, {"ee", "ఈ"}, {"oo", "ఊ"}, {"ai", "ఐ"},
            {"o", "ఓ"}, {"au", "ఔ"}, {"u", "ఉ"}, {"e", "ఏ"}, {"i", "ఇ"}
    };

    // Alternatives for special characters
    public static String[] retroflexTha = {"\u0C20"}; // ఠ
    /**
     * These one- or two-element arrays are the replacement lists referenced from
     * conjunctSubstitutions; a two-element array produces two separate variants.
     */
    public static String[] retroflexDha = {"\u0C22"}; // ఢ
    public static String[] sibilantSha = {"\u0C37"}; // ష
    public static String[] longVowelSignI = {"\u0C40"}; // ీ
    public static String[] longVowelSignU = {"\u0C42"}; // ూ
    public static String[] diphthongSigns = {"\u0C4C", "\u0C4A"}; // ౌ, ొ
    public static String[] retroflexTa = {"\u0C1F"}; // ట
    public static String[] retroflexNa = {"\u0C23"}; // ణ
    public static String[] anusvaraVisarga = {"\u0C01", "\u0C02"}; // ఁ, ం
    public static String[] longVowelU = {"\u0C0A"}; // ఊ
    public static String[] vowelSignAi = {"\u0C10"}; // ఐ
    public static String[] longVowelI = {"\u0C08"}; // ఈ
    public static String[] retroflexDa = {"\u0C21"}; // డ

    // Letters or sequences with alternative spellings (each can have several variations)
    public static Object[][] conjunctSubstitutions = {
            {"\u0C28\u0C4D", anusvaraVisarga},
            {"\u0C25", retroflexTha},
            {"\u0C26", retroflexDa},
            {"\u0C27", retroflexDha},
            {"\u0C36", sibilantSha},
            {"\u0C3F", longVowelSignI},
            {"\u0C41", longVowelSignU},
            {"\u0C4B", diphthongSigns},
            {"\u0C24", retroflexTa},
            {"\u0C28", retroflexNa},
            {"\u0C09", longVowelU},
            {"\u0C0F", vowelSignAi},
            {"\u0C07", longVowelI}
    };


    // Unicode-to-legacy-font map (char pairs)
    // Each entry: {teluguUnicodeChar, fontChar}
    public static char[][] legacyFontMap = {
            {'\u0C00', '`'}, {'\u0C10', '%'}, {'\u0C20', 'u'}, {'\u0C30', 'v'}, {'\u0C40', 'D'},
            {'\u0C50', ';'}, {'\u0C60', '‡'}, {'\u0C70', '›'},
            {'\u0C01', '1'}, {'\u0C11', '^'}, {'\u0C21', 'i'}, {'\u0C31', 'b'}, {'\u0C41', 'F'},
            {'\u0C51', '\''}, {'\u0C61', 'ˆ'}, {'\u0C71', 'œ'},
            {'\u0C02', '2'}, {'\u0C12', '&'}, {'\u0C22', 'o'}, {'\u0C32', 'n'}, {'\u0C42', 'G'},
            {'\u0C52', ','}, {'\u0C62', '‰'}, {'\u0C72', 'ž'},
            {'\u0C03', '3'}, {'\u0C13', '*'}, {'\u0C23', 'p'}, {'\u0C33', 'm'}, {'\u0C43', 'H'},
            {'\u0C53', '.'}, {'\u0C63', 'Š'}, {'\u0C73', 'Ÿ'},
            {'\u0C04', '4'}, {'\u0C14', '('}, {'\u0C24', 'a'}, {'\u0C34', 'Q'}, {'\u0C44', 'J'},
            {'\u0C54', '/'}, {'\u0C64', '‹'}, {'\u0C74', '¢'},
            {'\u0C05', '5'}, {'\u0C15', ')'}, {'\u0C25', 's'}, {'\u0C35', 'W'}, {'\u0C45', 'K'},
            {'\u0C55', '{'}, {'\u0C65', 'Œ'}, {'\u0C75', '£'},
            {'\u0C06', '6'}, {'\u0C16', '_'}, {'\u0C26', 'd'}, {'\u0C36', 'E'}, {'\u0C46', 'L'},
            {'\u0C56', '}'}, {'\u0C66', 'Ž'}, {'\u0C76', '¤'},
            {'\u0C07', '7'}, {'\u0C17', 'þ'}, {'\u0C27', 'f'}, {'\u0C37', 'R'}, {'\u0C47', 'Z'},
            {'\u0C57', ':'}, {'\u0C67', '‘'}, {'\u0C77', '¥'},
            {'\u0C08', '8'}, {'\u0C18', '+'}, {'\u0C28', 'g'}, {'\u0C38', 'T'}, {'\u0C48', 'X'},
            {'\u0C58', '"'}, {'\u0C68', '“'}, {'\u0C78', '§'},
            {'\u0C09', '9'}, {'\u0C19', '='}, {'\u0C29', 'h'}, {'\u0C39', 'Y'}, {'\u0C49', 'C'},
            {'\u0C59', '<'}, {'\u0C69', '”'}, {'\u0C79', '©'},
            {'\u0C0A', '0'}, {'\u0C1A', 'q'}, {'\u0C2A', 'j'}, {'\u0C3A', 'U'}, {'\u0C4A', 'V'},
            {'\u0C5A', '>'}, {'\u0C6A', '•'}, {'\u0C7A', 'ª'},
            {'\u0C0B', '~'}, {'\u0C1B', 'w'}, {'\u0C2B', 'k'}, {'\u0C3B', 'I'}, {'\u0C4B', 'B'},
            {'\u0C5B', '€'}, {'\u0C6B', '–'}, {'\u0C7B', '«'},
            {'\u0C0C', '!'}, {'\u0C1C', 'e'}, {'\u0C2C', 'l'}, {'\u0C3C', 'O'}, {'\u0C4C', 'N'},
            {'\u0C5C', 'ƒ'}, {'\u0C6C', '—'}, {'\u0C7C', '¬'},
            {'\u0C0D', '@'}, {'\u0C1D', 'r'}, {'\u0C2D', 'z'}, {'\u0C3D', 'P'}, {'\u0C4D', 'M'},
            {'\u0C5D', '„'}, {'\u0C6D', '˜'}, {'\u0C7D', '®'},
            {'\u0C0E', '#'}, {'\u0C1E', 't'}, {'\u0C2E', 'x'}, {'\u0C3E', 'A'}, {'\u0C4E', '['},
            {'\u0C5E', '…'}, {'\u0C6E', '™'}, {'\u0C7E', '°'},
            {'\u0C0F', '$'}, {'\u0C1F', 'y'}, {'\u0C2F', 'c'}, {'\u0C3F', 'S'}, {'\u0C4F', ']'},
            {'\u0C5F', '†'}, {'\u0C6F', 'š'}, {'\u0C7F', '±'}
    };


    // Latin mirror pairs for Latin-to-Latin conversion (each pair: base char, mirror)
    public static char[][] latinMirrorPairs = {
            {'a', 'z'}, {'b', 'y'}, {'c', 'x'}, {'d', 'w'}, {'e', 'v'},
            {'f', 'u'}, {'g', 't'}, {'h', 's'}, {'i', 'r'}, {'j', 'q'},
            {'k', 'p'}, {'l', 'o'}, {'m', 'n'},
            {'n', 'm'}, {'o', 'l'}, {'p', 'k'}, {'q', 'j'}, {'r', 'i'},
            {'s', 'h'}, {'t', 'g'}, {'u', 'f'}, {'v', 'e'}, {'w', 'd'},
            {'x', 'c'}, {'y', 'b'}, {'z', 'a'}
    };

    // For romanized variations
    public static Object[][] romanAlternatives = {
            {new String[]{"aa", "a"}, "ఆ"},
            {new String[]{"a"}, "అ"},
            {new String[]{"", "aa", "a"}, "ా"},
            {new String[]{"ee", "i", "ea"}, "ీ"},
            {new String[]{"ee", "i", "ea"}, "ఈ"},
            {new String[]{"i"}, "ఇ"},
            {new String[]{"i"}, "ి"},
            {new String[]{"oo", "u"}, "ఊ"},
            {new String[]{"oo", "u"}, "ూ"},
            {new String[]{"u"}, "ు"},
            {new String[]{"u"}, "ఉ"},
            {new String[]{"ai", "ei"}, "ఐ"},
            {new String[]{"e", "ai", "ei"}, "ై"},
            {new String[]{"e"}, "ే"},
            {new String[]{"e"}, "ఏ"},
            {new String[]{"o"}, "ఓ"},
            {new String[]{"o"}, "ో"},
            {new String[]{"au"}, "ఔ"},
            {new String[]{"au", "ou"}, "ౌ"},
            {new String[]{"k", "ka"}, "క"},
            {new String[]{"kh", "kha"}, "ఖ"},
            {new String[]{"g", "ga"}, "గ"},
            {new String[]{"gh", "gha"}, "ఘ"},
            {new String[]{"ch", "cha"}, "చ"},
            {new String[]{"chh", "ch", "chha", "cha"}, "ఛ"},
            {new String[]{"j", "z", "ja", "za"}, "జ"},
            {new String[]{"jh", "jha"}, "ఝ"},
            {new String[]{"t", "ta"}, "ట"},
            {new String[]{"th", "tha"}, "ఠ"},
            {new String[]{"d", "da"}, "డ"},
            {new String[]{"dh", "dha"}, "ఢ"},
            {new String[]{"n", "na"}, "ణ"},
            {new String[]{"t", "ta"}, "త"},
            {new String[]{"th", "tha"}, "థ"},
            {new String[]{"d", "da"}, "ద"},
            {new String[]{"dh", "dha"}, "ధ"},
            {new String[]{"n", "na"}, "న"},
            {new String[]{"n"}, "ం"},
            {new String[]{"n"}, "ఁ"},
            {new String[]{"p", "pa"}, "ప"},
            {new String[]{"f", "ph", "fa", "pha"}, "ఫ"},
            {new String[]{"b", "ba"}, "బ"},
            {new String[]{"bh", "bha"}, "భ"},
            {new String[]{"m", "ma"}, "మ"},
            {new String[]{"y", "ya"}, "య"},
            {new String[]{"r", "ra"}, "ర"},
            {new String[]{"l", "la"}, "ల"},
            {new String[]{"v", "w", "va", "wa"}, "వ"},
            {new String[]{"sh", "sha"}, "శ"},
            {new String[]{"sh", "sha"}, "ష"},
            {new String[]{"s", "sa"}, "స"},
            {new String[]{"om"}, "\u0C50"},
            {new String[]{"h", "ha"}, "హ"},
            {new String[]{"gy", "gya", "jy", "jya"}, "$"},
            {new String[]{"chh", "chha", "ksh", "ksha"}, "@"},
            {new String[]{"o", "au"}, "\u0C49"},
            {new String[]{"o", "au"}, "\u0C11"},
            {new String[]{"ri"}, "\u0C43"},
            {new String[]{""}, "\u0C00"},
            {new String[]{""}, "\u0C00"},
            {new String[]{""}, "\u0C03"},
            {new String[]{""}, "\u0C04"},
            {new String[]{""}, "\u0C0C"},
            {new String[]{""}, "\u0C0D"},
            {new String[]{""}, "\u0C0E"},
            {new String[]{""}, "\u0C12"},
            {new String[]{""}, "\u0C19"},
            {new String[]{""}, "\u0C29"},
            {new String[]{""}, "\u0C31"},
            {new String[]{""}, "\u0C33"},
            {new String[]{""}, "\u0C34"},
            {new String[]{""}, "\u0C3A"},
            {new String[]{""}, "\u0C3B"},
            {new String[]{""}, "\u0C3C"},
            {new String[]{""}, "\u0C3D"},
            {new String[]{""}, "\u0C44"},
            {new String[]{""}, "\u0C45"},
            {new String[]{""}, "\u0C46"},
            {new String[]{""}, "\u0C4A"},
            {new String[]{""}, "\u0C4D"},
            {new String[]{""}, "\u0C4E"},
            {new String[]{""}, "\u0C4F"},
            {new String[]{""}, "\u0C51"},
            {new String[]{""}, "\u0C52"},
            {new String[]{""}, "\u0C53"},
            {new String[]{""}, "\u0C54"},
            {new String[]{""}, "\u0C55"},
            {new String[]{""}, "\u0C57"},
            {new String[]{"k", "ka"}, "\u0C58"},
            {new String[]{"kh", "kha"}, "\u0C59"},
            {new String[]{"g", "ga"}, "\u0C5A"},
            {new String[]{"j", "ja", "z", "za"}, "\u0C5B"},
            {new String[]{"d", "da"}, "\u0C5C"},
            {new String[]{"dh", "dha"}, "\u0C5D"},
            {new String[]{"f", "fa", "ph", "pha"}, "\u0C5E"},
            {new String[]{"y", "ya"}, "\u0C5F"},
            {new String[]{""}, "\u0C3C"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C61"},
            {new String[]{""}, "\u0C62"},
            {new String[]{""}, "\u0C63"},
            {new String[]{""}, "\u0C64"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"},
            {new String[]{""}, "\u0C60"}
    };


    /**
     * Returns a raw list of SuggestedWordInfo objects: zero or more spelling variants first, then
     * the base conversion last. An empty string returns an empty list, and a null argument throws
     * NullPointerException at the length call. Example: "kama" has no aspirated or vowel-sign
     * match. The consonant+a pass turns "ka" into క and "ma" into మ. No substitution key occurs in
     * కమ, so the list holds only the base word కమ.
     */
    public static ArrayList getSuggestions(String t) {
        ArrayList suggestions = new ArrayList<>();

        if (t.length() == 0) {
            return suggestions;
        }

        // t is lowercased so that uppercase input matches the lowercase table keys. p is the
        // working copy that every pass rewrites, while t remains the lowercased input that each
        // pass tests.
        t = t.toLowerCase();
        String p = t.toLowerCase();

        // Handle aspirated consonant+vowel sign combos
        for (int i = 0; i < aspiratedConsonants.length; i++) {
            String asp = aspiratedConsonants[i][0];
            for (int j = 0; j < vowelSigns.length; j++) {
                String vsign = vowelSigns[j][0];
                // The test is made on t, not p, so a pattern qualifies only if it was in the typed
                // input, and the replace then changes whatever of it is still Latin in p. Example
                // "khaa": this pass gives ఖా. When the later consonant pass sees "haa" in t,
                // p.replace finds nothing and p stays ఖా.
                if (t.contains(asp + vsign)) {
                    p = p.replace(StringBuilderUtils.concat(asp, vsign), aspiratedConsonants[i][1] + vowelSigns[j][1]);
                }
            }
        }
        // Handle aspirated consonant+a
        for (int i = 0; i < aspiratedConsonants.length; i++) {
            String asp = aspiratedConsonants[i][0];
            // Runs after the vowel-sign pass, so "kha" becomes the bare ఖ only where no longer
            // vowel key such as "aa" followed. The 'a' is dropped because a bare Telugu consonant
            // already carries that vowel.
            if (t.contains(asp + "a")) {
                p = p.replace(StringBuilderUtils.concat(asp, "a"), aspiratedConsonants[i][1]);
            }
        }
        // Aspirated consonant solitary, inject halant
        for (int i = 0; i < aspiratedConsonants.length; i++) {
            String asp = aspiratedConsonants[i][0];
            if (t.contains(asp)) {
                // An aspirated consonant with no vowel after it gets the halant ్ (U+0C4D)
                // appended. This is the same character that is stripped at the end of the word
                // below.
                p = p.replace(asp, aspiratedConsonants[i][1] + "్");
            }
        }

        // Handle consonant+vowel sign combos
        for (int i = 0; i < consonants.length; i++) {
            String c = consonants[i][0];
            for (int j = 0; j < vowelSigns.length; j++) {
                String vsign = vowelSigns[j][0];
                // This uses the same scheme as the aspirated passes. Since those rows already
                // consumed their letters, the "h" row here can only change an h left Latin in p,
                // not one already merged into ఖ and the like.
                if (t.contains(c + vsign)) {
                    p = p.replace(StringBuilderUtils.concat(c, vsign), consonants[i][1] + vowelSigns[j][1]);
                }
            }
        }
        // Handle consonant+a
        for (int i = 0; i < consonants.length; i++) {
            String c = consonants[i][0];
            if (t.contains(c + "a")) {
                // Example "ram": "ra" becomes ర here, and the lone "m" becomes మ్ in the next
                // pass, giving రమ్ before the halant strip.
                p = p.replace(StringBuilderUtils.concat(c, "a"), consonants[i][1]);
            }
        }
        // Consonant solitary, inject halant
        for (int i = 0; i < consonants.length; i++) {
            String c = consonants[i][0];
            if (t.contains(c)) {
                p = p.replace(c, consonants[i][1] + "్");
            }
        }

        // Replace independent vowels
        for (int i = 0; i < independentVowels.length; i++) {
            String vowel = independentVowels[i][0];
            // A vowel that followed a consonant was already turned into a vowel sign, so this
            // produces standalone vowel letters only. For example, the input "ee" becomes ఈ.
            if (t.contains(vowel)) {
                p = p.replace(vowel, independentVowels[i][1]);
            }
        }

        // Remove trailing halant if present
        if (p.length() > 0 && p.charAt(p.length() - 1) == '\u0C4D') {
            p = p.substring(0, p.length() - 1);
        }

        // Handle rest of 'a'-based vowel logic:
        // When p starts with 'a', every 'a' left in p becomes అ, not only the first one.
        if (p.length() > 0 && p.charAt(0) == 'a')
            p = p.replace('a', 'అ');
        StringBuilder sb = new StringBuilder(p);

        // Starts at index 1 because index 0 has no predecessor. A leading 'a' was already turned
        // into అ by the step above, which also converts every other 'a' in that case.
        for (int i = 1; i < sb.length(); i++) {
            char prev = ' ';
            if (i < sb.length())
                prev = sb.charAt(i - 1);

            // An 'a' right after one of the listed consonant letters becomes the vowel sign ా. Any
            // other remaining 'a', for instance one following a vowel, becomes the standalone అ.
            if (sb.charAt(i) == 'a' && (prev == 'క' || prev == 'ఖ' || prev == 'గ' || prev == 'ఘ' || prev == 'చ' || prev == 'ఛ' || prev == 'జ' || prev == 'ఝ' || prev == 'ఞ'
                    || prev == 'ట' || prev == 'ఠ' || prev == 'డ' || prev == 'ఢ' || prev == 'ణ' || prev == 'త' || prev == 'థ' || prev == 'ద' || prev == 'ధ'
                    || prev == 'న' || prev == 'ప' || prev == 'ఫ' || prev == 'బ' || prev == 'భ' || prev == 'మ' || prev == 'య' || prev == 'ర' || prev == 'ల'
                    || prev == 'వ' || prev == 'శ' || prev == 'ష' || prev == 'స' || prev == 'హ' || prev == '\u0C58' || prev == '\u0C59' || prev == '\u0C5A'
                    || prev == '\u0C5B' || prev == '\u0C5C' || prev == '\u0C5D' || prev == '\u0C5E' || prev == '\u0C5F')) {
                sb.setCharAt(i, 'ా');
            } else if (sb.charAt(i) == 'a') {
                sb.setCharAt(i, 'అ');
            }
        }
        p = sb.toString();
        // Offer alternative spellings as extra suggestions
        for (int i = 0; i < conjunctSubstitutions.length; i++) {
            // Each row must be {String key, String[] replacements}, or these casts throw
            // ClassCastException. Each variant is built from the base p with one key replaced
            // everywhere, so two substitutions never combine in one variant. Example "nan": p is
            // నన, the న row with its single ణ alternative adds ణణ, and the base నన is appended
            // after it.
            String sub = (String) conjunctSubstitutions[i][0];
            if (p.contains(sub)) {
                // When p holds న్, both the న్ row and the plain న row match, and each contributes
                // its own variants.
                String[] rep = (String[]) conjunctSubstitutions[i][1];
                for (int j = 0; j < rep.length; j++) {
                    String m = p.replace(sub, rep[j]);

                    // Prepare suggestion as SuggestedWordInfo
                    SuggestedWords.SuggestedWordInfo info = new SuggestedWords.SuggestedWordInfo();

                    String mm = m.replace("a", "");

                    // A variant in which a halant would sit directly before ఁ or ం is skipped
                    // without being added.
                    if (mm.contains("్ఁ") || mm.contains("్ం")) {
                        continue;
                    } else {
                        info.word = mm;
                        // Variants record the lowercased input in typed, where the ranking reads
                        // it. The base suggestion below records it too.
                        info.typed = t.toLowerCase();
                        // No check is made for duplicates, either among variants or against the
                        // base word.
                        suggestions.add(info);
                    }
                }
            }
        }

        // Add base conversion as suggestion, too
        SuggestedWords.SuggestedWordInfo baseInfo = new SuggestedWords.SuggestedWordInfo();
        baseInfo.word = p.replace("a", "");
        // t was lowercased at the top, so this holds the same value the variants store.
        baseInfo.typed = t;

        // The base word is added after the loop, so it is always the last element, and the list is
        // never empty for non-empty input.
        suggestions.add(baseInfo);

        return suggestions;
    }

    // Replaces each lowercase Latin letter with its mirror (a<->z, b<->y, ...)
    public static String mirrorLetters(String s) {
        // Works on a same-length copy of s, and characters outside a–z are left unchanged. For
        // example, "Abz" becomes "Aya", and applying the method twice restores the input.
        StringBuffer result = new StringBuffer(s);
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            // The loop has no break but compares the saved c, not the rewritten character, and
            // each base letter occurs once in the table. As a result, each position changes at
            // most once. If it compared the rewritten character instead, 'a' would become 'z' and
            // then turn back into 'a' at the 'z' row.
            for (int j = 0; j < latinMirrorPairs.length; j++) {
                if (c == latinMirrorPairs[j][0]) {
                    result.setCharAt(i, latinMirrorPairs[j][1]);
                }
            }
        }
        return result.toString();
    }
}
