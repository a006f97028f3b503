/*
 * Turns a Latin input string into a short list of Telugu candidate words and orders them for
 * display. render picks a fixed candidate set from the input's first letter and gives every
 * candidate the same maximum frequency, with the whole input stored as typed. groupByRank then
 * sorts them with comp, whose comparisons call computeRank and write its result into each item's
 * rank field, and splits the items by how far their rank lies above the smallest rank. Each group
 * is sorted by frequency with a stable bubble sort, and the groups are joined, closest group
 * first. The rank field is the state these steps share, so computeRank must have written it before
 * anything that reads the stored value, such as comp2, is used.
 */
package com.obdarel.velvefen.telugu.free.db;

import com.android.inputmethod.latin.SuggestedWords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Static helpers that build, rank and order SuggestedWordInfo candidates (word: Telugu text, typed: Latin
 * input, frequency, rank), plus two fixed lookup tables.
 */
public class MUtil {

    // underscore-joined character codes mapped to their key strings
    public static String[][] codeToLatinMap = new String[][]{
            {"112_114"+"_" + 100, "kiw"},
            {"112_114"+"_" + 101, "kiv"},
            {"112_114"+"_" + 103, "kit"},
            {"112_114"+"_" + 104, "kis"},
            {"112_114"+"_" + 105, "kir"},
            {"112_114"+"_" + 106, "kiq"},
            {"112_114"+"_" + 107, "kip"},
            {"112_114"+"_" + 108, "kio"},
            {"112_114"+"_" + 109, "kin"},
            {"112_114"+"_" + 110, "kim"},
            {"112_114"+"_" + 111, "kil"},
            {"112_114"+"_" + 112, "kik"},
            {"112_114"+"_" + 114, "kii"},
            {"112_114"+"_" + 115, "kih"},
            {"112_114"+"_" + 116, "kig"},
            {"112_114"+"_" + 117, "kif"},
            {"112_114"+"_" + 121, "kib"},
            {"112_114"+"_" + 64, "ki@"},
            {"112_114"+"_" + 8373, "ki\u20B5"},
            {"112_114"+"_" + 97, "kiz"},
            {"112_114"+"_" + 98, "kiy"},
            {"98"+"_" + 97+"_" + 100, "yzw"},
            {"98"+"_" + 97+"_" + 101, "yzv"},
            {"98"+"_" + 97+"_" + 103, "yzt"},
            {"98"+"_" + 97+"_" + 104, "yzs"},
            {"98"+"_" + 97+"_" + 105, "yzr"},
            {"98"+"_" + 97+"_" + 106, "yzq"},
            {"98"+"_" + 97+"_" + 107, "yzp"},
            {"98"+"_" + 97+"_" + 108, "yzo"},
            {"98"+"_" + 97+"_" + 109, "yzn"},
            {"98"+"_" + 97+"_" + 110, "yzm"},
            {"98"+"_" + 97+"_" + 112, "yzk"},
            {"98"+"_" + 97+"_" + 114, "yzi"},
            {"98"+"_" + 97+"_" + 115, "yzh"},
            {"98"+"_" + 97+"_" + 116, "yzg"},
            {"98"+"_" + 97+"_" + 117, "yzf"},
            {"98"+"_" + 97+"_" + 121, "yzb"},
            {"98"+"_" + 97+"_" + 64, "yz@"},
            {"98"+"_" + 97+"_" + 98, "yzy"},
            {"100"+"_" + 100, "ww"},
            {"100"+"_" + 101, "wv"},
            {"100"+"_" + 103, "wt"},
            {"100"+"_" + 104, "ws"},
            {"100"+"_" + 105, "wr"},
            {"100"+"_" + 106, "wq"},
            {"100"+"_" + 107, "wp"},
            {"100"+"_" + 108, "wo"},
            {"100"+"_" + 109, "wn"},
            {"100"+"_" + 110, "wm"},
            {"100"+"_" + 111, "wl"},
            {"100"+"_" + 112, "wk"},
            {"100"+"_" + 114, "wi"},
            {"100"+"_" + 115, "wh"},
            {"100"+"_" + 116, "wg"},
            {"100"+"_" + 117, "wf"},
            {"100"+"_" + 121, "wb"},
            {"100"+"_" + 64, "w@"},
            {"100"+"_" + 97, "wz"},
            {"100"+"_" + 98, "wy"},
            {"103"+"_" + 100, "tw"},
            {"103"+"_" + 101, "tv"},
            {"103"+"_" + 103, "tt"},
            {"103"+"_" + 104, "ts"},
            {"103"+"_" + 105, "tr"},
            {"103"+"_" + 106, "tq"},
            {"103"+"_" + 108, "to"},
            {"103"+"_" + 109, "tn"},
            {"103"+"_" + 110, "tm"},
            {"103"+"_" + 111, "tl"},
            {"103"+"_" + 112, "tk"},
            {"103"+"_" + 114, "ti"},
            {"103"+"_" + 115, "th"},
            {"103"+"_" + 116, "tg"},
            {"103"+"_" + 117, "tf"},
            {"103"+"_" + 121, "tb"},
            {"103"+"_" + 64, "t@"},
            {"103"+"_" + 97, "tz"},
            {"103"+"_" + 98, "ty"},
            {"106"+"_" + 100, "qw"},
            {"106"+"_" + 101, "qv"},
            {"106"+"_" + 103, "qt"},
            {"106"+"_" + 104, "qs"},
            {"106"+"_" + 105, "qr"},
            {"106"+"_" + 106, "qq"},
            {"106"+"_" + 107, "qp"},
            {"106"+"_" + 108, "qo"},
            {"106"+"_" + 109, "qn"},
            {"106"+"_" + 110, "qm"},
            {"106"+"_" + 111, "ql"},
            {"106"+"_" + 112, "qk"},
            {"106"+"_" + 114, "qi"},
            {"106"+"_" + 115, "qh"},
            {"106"+"_" + 116, "qg"},
            {"106"+"_" + 117, "qf"},
            {"106"+"_" + 121, "qb"},
            {"106"+"_" + 97, "qz"},
            {"106"+"_" + 98, "qy"},
            {"107"+"_" + 100, "pw"},
            {"107"+"_" + 101, "pv"},
            {"107"+"_" + 103, "pt"},
            {"107"+"_" + 104, "ps"},
            {"107"+"_" + 105, "pr"},
            {"107"+"_" + 106, "pq"},
            {"107"+"_" + 107, "pp"},
            {"107"+"_" + 108, "po"},
            {"107"+"_" + 109, "pn"},
            {"107"+"_" + 110, "pm"},
            {"107"+"_" + 111, "pl"},
            {"107"+"_" + 112, "pk"},
            {"107"+"_" + 114, "pi"},
            {"107"+"_" + 115, "ph"},
            {"107"+"_" + 116, "pg"},
            {"107"+"_" + 117, "pf"},
            {"107"+"_" + 121, "pb"},
            {"107"+"_" + 64, "p@"},
            {"107"+"_" + 97, "pz"},
            {"107"+"_" + 98, "py"},
            {"109"+"_" + 100, "nw"},
            {"109"+"_" + 101, "nv"},
            {"109"+"_" + 103, "nt"},
            {"109"+"_" + 104, "ns"},
            {"109"+"_" + 105, "nr"},
            {"109"+"_" + 106, "nq"},
            {"109"+"_" + 107, "np"},
            {"109"+"_" + 108, "no"},
            {"109"+"_" + 109, "nn"},
            {"109"+"_" + 110, "nm"},
            {"109"+"_" + 111, "nl"},
            {"109"+"_" + 112, "nk"},
            {"109"+"_" + 114, "ni"},
            {"109"+"_" + 115, "nh"},
            {"109"+"_" + 116, "ng"},
            {"109"+"_" + 117, "nf"},
            {"109"+"_" + 121, "nb"},
            {"109"+"_" + 64, "n@"},
            {"109"+"_" + 97, "nz"},
            {"109"+"_" + 98, "ny"},
            {"110"+"_" + 100, "mw"},
            {"110"+"_" + 101, "mv"},
            {"110"+"_" + 103, "mt"},
            {"110"+"_" + 104, "ms"},
            {"110"+"_" + 105, "mr"},
            {"110"+"_" + 106, "mq"},
            {"110"+"_" + 107, "mp"},
            {"110"+"_" + 108, "mo"},
            {"110"+"_" + 109, "mn"},
            {"110"+"_" + 110, "mm"},
            {"110"+"_" + 111, "ml"},
            {"110"+"_" + 112, "mk"},
            {"110"+"_" + 114, "mi"},
            {"110"+"_" + 115, "mh"},
            {"110"+"_" + 116, "mg"},
            {"110"+"_" + 117, "mf"},
            {"110"+"_" + 121, "mb"},
            {"110"+"_" + 64, "m@"},
            {"110"+"_" + 97, "mz"},
            {"110"+"_" + 98, "my"},
            {"112"+"_" + 100, "kw"},
            {"112"+"_" + 101, "kv"},
            {"112"+"_" + 103, "kt"},
            {"112"+"_" + 104, "ks"},
            {"112"+"_" + 105, "kr"},
            {"112"+"_" + 106, "kq"},
            {"112"+"_" + 107, "kp"},
            {"112"+"_" + 108, "ko"},
            {"112"+"_" + 109, "kn"},
            {"112"+"_" + 110, "km"},
            {"112"+"_" + 111, "kl"},
            {"112"+"_" + 112, "kk"},
            {"112"+"_" + 115, "kh"},
            {"112"+"_" + 116, "kg"},
            {"112"+"_" + 117, "kf"},
            {"112"+"_" + 121, "kb"},
            {"112"+"_" + 64, "k@"},
            {"112"+"_" + 97, "kz"},
            {"112"+"_" + 98, "ky"},
            {"114"+"_" + 100, "iw"},
            {"114"+"_" + 101, "iv"},
            {"114"+"_" + 103, "it"},
            {"114"+"_" + 104, "is"},
            {"114"+"_" + 105, "ir"},
            {"114"+"_" + 106, "iq"},
            {"114"+"_" + 107, "ip"},
            {"114"+"_" + 109, "in"},
            {"114"+"_" + 110, "im"},
            {"114"+"_" + 111, "il"},
            {"114"+"_" + 112, "ik"},
            {"114"+"_" + 114, "ii"},
            {"114"+"_" + 115, "ih"},
            {"114"+"_" + 116, "ig"},
            {"114"+"_" + 117, "if"},
            {"114"+"_" + 121, "ib"},
            {"114"+"_" + 64, "i@"},
            {"114"+"_" + 97, "iz"},
            {"114"+"_" + 98, "iy"},
            {"115"+"_" + 100, "hw"},
            {"115"+"_" + 101, "hv"},
            {"115"+"_" + 103, "ht"},
            {"115"+"_" + 104, "hs"},
            {"115"+"_" + 105, "hr"},
            {"115"+"_" + 106, "hq"},
            {"115"+"_" + 107, "hp"},
            {"115"+"_" + 108, "ho"},
            {"115"+"_" + 109, "hn"},
            {"115"+"_" + 110, "hm"},
            {"115"+"_" + 111, "hl"},
            {"115"+"_" + 112, "hk"},
            {"115"+"_" + 114, "hi"},
            {"115"+"_" + 115, "hh"},
            {"115"+"_" + 116, "hg"},
            {"115"+"_" + 117, "hf"},
            {"115"+"_" + 121, "hb"},
            {"115"+"_" + 64, "h@"},
            {"115"+"_" + 8373, "h\u20B5"},
            {"115"+"_" + 97, "hz"},
            {"115"+"_" + 98, "hy"},
            {"116"+"_" + 100, "gw"},
            {"116"+"_" + 101, "gv"},
            {"116"+"_" + 103, "gt"},
            {"116"+"_" + 104, "gs"},
            {"116"+"_" + 105, "gr"},
            {"116"+"_" + 106, "gq"},
            {"116"+"_" + 107, "gp"},
            {"116"+"_" + 108, "go"},
            {"116"+"_" + 109, "gn"},
            {"116"+"_" + 110, "gm"},
            {"116"+"_" + 111, "gl"},
            {"116"+"_" + 112, "gk"},
            {"116"+"_" + 114, "gi"},
            {"116"+"_" + 115, "gh"},
            {"116"+"_" + 116, "gg"},
            {"116"+"_" + 117, "gf"},
            {"116"+"_" + 121, "gb"},
            {"116"+"_" + 64, "g@"},
            {"116"+"_" + 8373, "g\u20B5"},
            {"116"+"_" + 97, "gz"},
            {"116"+"_" + 98, "gy"},
            {"97"+"_" + 100, "zw"},
            {"97"+"_" + 101, "zv"},
            {"97"+"_" + 103, "zt"},
            {"97"+"_" + 104, "zs"},
            {"97"+"_" + 105, "zr"},
            {"97"+"_" + 106, "zq"},
            {"97"+"_" + 107, "zp"},
            {"97"+"_" + 108, "zo"},
            {"97"+"_" + 109, "zn"},
            {"97"+"_" + 110, "zm"},
            {"97"+"_" + 111, "zl"},
            {"97"+"_" + 112, "zk"},
            {"97"+"_" + 114, "zi"},
            {"97"+"_" + 115, "zh"},
            {"97"+"_" + 116, "zg"},
            {"97"+"_" + 117, "zf"},
            {"97"+"_" + 121, "zb"},
            {"97"+"_" + 64, "z@"},
            {"97"+"_" + 8373, "z\u20B5"},
            {"97"+"_" + 97, "zz"},
            {"97"+"_" + 98, "zy"},
            {"98"+"_" + 100, "yw"},
            {"98"+"_" + 101, "yv"},
            {"98"+"_" + 103, "yt"},
            {"98"+"_" + 104, "ys"},
            {"98"+"_" + 105, "yr"},
            {"98"+"_" + 106, "yq"},
            {"98"+"_" + 107, "yp"},
            {"98"+"_" + 108, "yo"},
            {"98"+"_" + 109, "yn"},
            {"98"+"_" + 110, "ym"},
            {"98"+"_" + 111, "yl"},
            {"98"+"_" + 112, "yk"},
            {"98"+"_" + 114, "yi"},
            {"98"+"_" + 115, "yh"},
            {"98"+"_" + 116, "yg"},
            {"98"+"_" + 117, "yf"},
            {"98"+"_" + 121, "yb"},
            {"98"+"_" + 64, "y@"},
            {"98"+"_" + 98, "yy"},
            {"100", "w"},
            {"101", "v"},
            {"103", "t"},
            {"104", "s"},
            {"105", "r"},
            {"106", "q"},
            {"107", "p"},
            {"108", "o"},
            {"109", "n"},
            {"110", "m"},
            {"111", "l"},
            {"112", "k"},
            {"114", "i"},
            {"115", "h"},
            {"116", "g"},
            {"117", "f"},
            {"121", "b"},
            {"35", "#"},
            {"42", "*"},
            {"64", "@"},
            {"8373", "\u20B5"},
            {"97", "z"},
            {"98", "y"}};


    // Telugu code points mapped to key characters
    public static char[][] teluguToKeyMap = new char[][]{
            {'\u0c00', '`'},
            {'\u0c10', '%'},
            {'\u0c20', 'u'},
            {'\u0c30', 'v'},
            {'\u0c40', 'D'},
            {'\u0c50', ';'},
            {'\u0c60', '\u2021'},
            {'\u0c70', '\u203A'},
            {'\u0c01', '1'},
            {'\u0c11', '^'},
            {'\u0c21', 'i'},
            {'\u0c31', 'b'},
            {'\u0c41', 'F'},
            {'\u0c51', '\''},
            {'\u0c61', '\u02C6'},
            {'\u0c71', '\u0153'},
            {'\u0c02', '2'},
            {'\u0c12', '&'},
            {'\u0c22', 'o'},
            {'\u0c32', 'n'},

            {'\u0c42', 'G'},
            {'\u0c52', ','},
            {'\u0c62', '\u2030'},
            {'\u0c72', '\u017E'},
            {'\u0c03', '3'},
            {'\u0c13', '*'},
            {'\u0c23', 'p'},
            {'\u0c33', 'm'},
            {'\u0c43', 'H'},
            {'\u0c53', '.'},
            {'\u0c63', '\u0160'},
            {'\u0c73', '\u0178'},
            {'\u0c04', '4'},
            {'\u0c14', '('},
            {'\u0c24', 'a'},
            {'\u0c34', 'Q'},
            {'\u0c44', 'J'},
            {'\u0c54', '/'},
            {'\u0c64', '\u2039'},
            {'\u0c74', '\u00A2'},
            {'\u0c05', '5'},
            {'\u0c15', ')'},
            {'\u0c25', 's'},
            {'\u0c35', 'W'},
            {'\u0c45', 'K'},
            {'\u0c55', '{'},
            {'\u0c65', '\u0152'},
            {'\u0c75', '\u00A3'},
            {'\u0c06', '6'},
            {'\u0c16', '_'},
            {'\u0c26', 'd'},
            {'\u0c36', 'E'},
            {'\u0c46', 'L'},
            {'\u0c56', '}'},
            {'\u0c66', '\u017D'},
            {'\u0c76', '\u00A4'},
            {'\u0c07', '7'},
            {'\u0c17', '\u00fe'},
            {'\u0c27', 'f'},
            {'\u0c37', 'R'},
            {'\u0c47', 'Z'},
            {'\u0c57', ':'},
            {'\u0c67', '\u2018'},
            {'\u0c77', '\u00A5'},
            {'\u0c08', '8'},
            {'\u0c18', '+'},
            {'\u0c28', 'g'},
            {'\u0c38', 'T'},
            {'\u0c48', 'X'},
            {'\u0c58', '"'},
            {'\u0c68', '\u201C'},
            {'\u0c78', '\u00A7'},

            {'\u0c09', '9'},
            {'\u0c19', '='},
            {'\u0c29', 'h'},
            {'\u0c39', 'Y'},
            {'\u0c49', 'C'},
            {'\u0c59', '<'},
            {'\u0c69', '\u201D'},
            {'\u0c79', '\u00A9'},
            {'\u0c0a', '0'},
            {'\u0c1a', 'q'},
            {'\u0c2a', 'j'},
            {'\u0c3a', 'U'},
            {'\u0c4a', 'V'},
            {'\u0c5a', '>'},
            {'\u0c6a', '\u2022'},
            {'\u0c7a', '\u00AA'},
            {'\u0c0b', '~'},
            {'\u0c1b', 'w'},
            {'\u0c2b', 'k'},
            {'\u0c3b', 'I'},
            {'\u0c4b', 'B'},
            {'\u0c5b', '\u20AC'},
            {'\u0c6b', '\u2013'},
            {'\u0c7b', '\u00AB'},
            {'\u0c0c', '!'},
            {'\u0c1c', 'e'},
            {'\u0c2c', 'l'},
            {'\u0c3c', 'O'},
            {'\u0c4c', 'N'},
            {'\u0c5c', '\u0192'},
            {'\u0c6c', '\u2014'},
            {'\u0c7c', '\u00AC'},
            {'\u0c0d', '@'},
            {'\u0c1d', 'r'},
            {'\u0c2d', 'z'},
            {'\u0c3d', 'P'},
            {'\u0c4d', 'M'},
            {'\u0c5d', '\u201E'},
            {'\u0c6d', '\u02DC'},
            {'\u0c7d', '\u00AE'},
            {'\u0c0e', '#'},
            {'\u0c1e', 't'},
            {'\u0c2e', 'x'},
            {'\u0c3e', 'A'},
            {'\u0c4e', '['},
            {'\u0c5e', '\u2026'},
            {'\u0c6e', '\u2122'},
            {'\u0c7e', '\u00B0'},
            {'\u0c0f', '$'},
            {'\u0c1f', 'y'},
            {'\u0c2f', 'c'},
            {'\u0c3f', 'S'},
            {'\u0c4f', ']'},
            {'\u0c5f', '\u2020'},
            {'\u0c6f', '\u0161'},
            {'\u0c7f', '\u00b1'}

    };


    // Counts the visible characters of the Telugu word, less the long-a signs matched by 'a' in the Latin input; stored in info.rank
    public static int computeRank(com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo info){

        // Prints each word ending in యా, followed by a marker, to standard output; this printing
        // has no effect on the rank that is computed.
        if (info.word.endsWith("యా")) {
            System.out.println(info.word + " ==========");
        }
        // Both info.typed and info.word must be non-null, since the String calls below would throw
        // otherwise.
        String latin = info.typed;
        // Strings are immutable, so the replacements below change only this local copy used for
        // counting, and info.word keeps its full text.
        String cur = info.word;

        // Any of these typed sequences collapses the cluster క్ష into one symbol, so it counts as
        // one visible character. Example: క్ష is క, the sign ్ and ష; the loop below would count
        // 2, but after replacement it counts 1.
        if(latin.contains("ksh")||latin.contains("ks")||latin.contains("x"))
        {
            cur = cur.replace("క్ష","#");
        }

        // Same collapse for the cluster చ్ఛ. It would count as 2 visible characters, because the
        // loop skips ్, and after replacement it counts as 1.
        if (latin.contains("chh")) {
            cur = cur.replace("చ్ఛ","$");
        }

        // The test looks at the typed ending, but replace acts on every యా in the word. Each
        // replaced ా also drops out of the long-a count further down, so it no longer takes part
        // in the subtraction there.
        if (latin.endsWith("ia")) {
            cur = cur.replace("యా","!");
        }

        // Counts every char except the two combining signs ఼ and ్. Example: "రామ" gives ర, ా and
        // మ, which is 3.
        int rank = 0;
        for(int i=0;i<cur.length();i++)
        {
            char d = cur.charAt(i);
            if((d!='఼')&&(d!='్'))
            {rank++;}
        }

        // A single typed e that ends the input and matches a long ఈ or ీ at the end of the word
        // adds 1, while a typed "ee" does not. Example: typed "be" and word "బీ" count 2 visible
        // characters and end at 3.
        if((latin.length()>0 && !latin.endsWith("ee") && latin.endsWith("e") && (cur.endsWith("ఈ") || cur.endsWith("ీ"))) )
        {
            rank++;
        }

        // Mirrors the e rule for a single final o against a word ending in ఊ or ూ. A typed "oo"
        // adds nothing.
        if((latin.length()>0 && !latin.endsWith("oo") && latin.endsWith("o") && (cur.endsWith("ఊ") || cur.endsWith("ూ")) ))
        {
            rank++;
        }
        // Counts every lowercase 'a' anywhere in the typed text, not only at its end. An uppercase
        // 'A' is not counted.
        int aCount =0;
        for(int i =0; i < latin.length(); i++){
            char c = latin.charAt(i);
            if(c == 'a')
                aCount++;
        }

        int ptknCount =0;
        // Both the independent vowel ఆ and the vowel sign held in ptkn count as one long-a each.
        char ptkn = 'ా';
        for(int i =0; i < cur.length(); i++){
            char c = cur.charAt(i);
           if(c == 'ఆ' || c == ptkn)
                ptknCount++;
        }

        // Subtracts the smaller count, so a long-a only lowers the rank when an 'a' was typed for
        // it. Example: typed "raama", word "రామ" gives 3 visible, 3 'a' against 1 long-a, so rank becomes
        // 2.
        rank = rank - (ptknCount>aCount?aCount:ptknCount);

        // Applies whatever word ends with. The previous example ends at 1, and typed "aa", word "ఆ" ends at
        // -1, so ranks can be zero or negative.
        if(latin.endsWith("a")){
            rank=rank-1;
        }

        // Writes into info as a side effect; every comparator that calls this method overwrites rank.
        info.rank = rank;
        return rank;
    }


    /**
     * Chooses candidates from the first character of w alone, and the rest of w is only copied
     * into typed. w must be non-empty, because charAt(0) throws on an empty string, and a null w
     * throws as well. A first character outside lowercase a to z, such as an uppercase letter or a
     * digit, matches no branch and yields an empty list.
     */
    public static ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> render(String w) {

        ArrayList<String> passbleList = new ArrayList<String>();

        char chFirst = w.charAt(0);


        // List order here becomes the final tie order among same-rank candidates, because the
        // frequency sort used later is stable and all frequency values are equal.
        if( chFirst =='a')
        {
            // Example: for w "aa" computeRank gives ఆ 1 visible char, minus 1 for its long-a,
            // minus 1 for the final a, so -1. అ and ఏ each give 1 minus 1, so 0. ఆ therefore
            // leads, and the other two keep this listed order.
            passbleList.add("ఆ");
            passbleList.add("అ");
            passbleList.add("ఏ");
        } else if( chFirst =='b')
        {
            // Example: for w "be" the ranks are బ 1, బా 2 (no typed 'a', so its long-a is not
            // subtracted) and బీ 3 (2 plus 1 from the e rule). groupByRank then places them in
            // three separate groups.
            passbleList.add("బ");
            passbleList.add("బా");
            passbleList.add("బీ");
        } else if( chFirst =='c')
        {
            passbleList.add("సీ");
            passbleList.add("క");
            passbleList.add("కా");
        } else if( chFirst =='d')
        {
            passbleList.add("ద");
            passbleList.add("డ");
            passbleList.add("దా");
            passbleList.add("డా");
            passbleList.add("డీ");
        } else if( chFirst =='e')
        {
            passbleList.add("ఏ");
            passbleList.add("ఈ");
        } else if( chFirst =='f')
        {
            passbleList.add("ఫ");
            passbleList.add("ఫా");
            passbleList.add("ఏఫ");
        } else if( chFirst =='g')
        {
            passbleList.add("గా");
            passbleList.add("గ");
            passbleList.add("జీ");
        } else if( chFirst =='h')
        {
            passbleList.add("హా");
            passbleList.add("హ");
            passbleList.add("ఏచ");
        } else if( chFirst =='i')
        {
            passbleList.add("ఈ");
            passbleList.add("ఇ");
            passbleList.add("ఆఈ");
        } else if( chFirst =='j')
        {
            passbleList.add("జా");
            passbleList.add("జ");
            passbleList.add("జే");
        } else if( chFirst =='k')
        {
            // Example: for w "ka" కా gives 2, minus 1 for its long-a, minus 1 for the final a, so
            // 0. క gives 1 minus 1, so 0. కే gives 2 minus 1, so 1. The result order is కా, క, కే.
            passbleList.add("కా");
            passbleList.add("క");
            passbleList.add("కే");
        } else if( chFirst =='l')
        {
            passbleList.add("లా");
            passbleList.add("ల");
            passbleList.add("ఏల");
        } else if( chFirst =='m')
        {
            passbleList.add("మా");
            passbleList.add("మ");
            passbleList.add("ఏమ");
        } else if( chFirst =='n')
        {
            passbleList.add("నా");
            passbleList.add("న");
            passbleList.add("ఏన");
            passbleList.add("ణ");
            passbleList.add("ణా");
        } else if( chFirst =='o')
        {
            passbleList.add("ఓ");
            passbleList.add("ఒ");
            passbleList.add("ఔ");
        } else if( chFirst =='p')
        {
            passbleList.add("పా");
            passbleList.add("ప");
            passbleList.add("పొ");
            passbleList.add("పీ");
        } else if( chFirst =='q')
        {
            passbleList.add("క");
            passbleList.add("క్యూ");
        } else if( chFirst =='r')
        {
            passbleList.add("ర");
            passbleList.add("రా");
            passbleList.add("ఆర");
        } else if( chFirst =='s')
        {
            passbleList.add("స");
            passbleList.add("సా");
            passbleList.add("ఏస");
        } else if( chFirst =='t')
        {
            passbleList.add("ట");
            passbleList.add("త");
            passbleList.add("టా");
            passbleList.add("తా");
            passbleList.add("టీ");
        } else if( chFirst =='u')
        {
            passbleList.add("ఉ");
            passbleList.add("ఊ");
            passbleList.add("యూ");
        } else if( chFirst =='v')
        {
            passbleList.add("వ");
            passbleList.add("వా");
            passbleList.add("వీ");
        } else if( chFirst =='w')
        {
            passbleList.add("వ");
            passbleList.add("డబ్ల్యూ");
        } else if( chFirst =='x')
        {
            passbleList.add("ఏక్స");
            passbleList.add("ఏగ్స");
            passbleList.add("ఏక్జ");
            passbleList.add("జ");

        } else if( chFirst =='y')
        {
            passbleList.add("యా");
            passbleList.add("య");
            passbleList.add("వాఈ");
        } else if( chFirst =='z')
        {
            passbleList.add("జా");
            passbleList.add("జ");
            // computeRank skips the sign ఼, so జ఼ counts the same as జ. The two always tie on rank
            // and stay in this listed order.
            passbleList.add("జ఼");
            passbleList.add("జ఼ా");
            passbleList.add("జేడ");
        }

        // Wraps each string in a new SuggestedWordInfo. Only word, frequency and typed are set
        // here, and rank is left for computeRank to fill in.
        ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> passbleList2 = new ArrayList<SuggestedWords.SuggestedWordInfo>();
        for (String s : passbleList) {
            com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo i = new com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo();
            i.word = s;
            // Every candidate gets the same top frequency, so frequency never separates them. Only rank
            // orders them, once groupByRank has computed rank.
            i.frequency = Integer.MAX_VALUE;
            // Keeping the full input in typed lets computeRank compare it with the short candidate. A
            // long typed against a one-letter word can give a low or negative rank.
            i.typed=w;
            passbleList2.add(i);
        }

        passbleList.clear();
        return passbleList2;
    }
    /**
     * Reorders the argument in place through sortByRank, then returns a new list built from four
     * groups. The argument itself is returned only when it is empty. Items whose rank equals the
     * minimum go to g0, one above it to g1, two above it to g2, and all others to g3. Example:
     * ranks -1, 0, 0, 2, 5 give g0 = {-1}, g1 = {0, 0}, an empty g2, and g3 = {2, 5}.
     */
    public static ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> groupByRank(ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> list)
    {
        // Returning early is also required because list.get(0) below would throw on an empty list.
        if(list.size()==0)
            return list;
        // Must come first, because sorting sets rank through computeRank. With two or more elements,
        // each takes part in at least one comparison, so every rank is fresh. A single element keeps
        // its old rank, which is harmless since its diff is then 0.
        sortByRank(list);
        // After the ascending sort, the first item holds the smallest rank.
        int minRank= list.get(0).rank;
        ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> g0 = new ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo>();
        ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> g1 = new ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo>();
        ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> g2 = new ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo>();
        ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> g3 = new ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo>();
        for (com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo i : list) {
             // The list is in ascending rank order, so diff is never negative. Ranks are integers,
             // so the test diff <= 1 below catches exactly diff 1, and diff <= 2 catches exactly
             // diff 2.
             int diff = i.rank - minRank;
            if(diff == 0){
                g0.add(i);
            }else if(diff <= 1){
                g1.add(i);
            }else if(diff <= 2){
                g2.add(i);
            }else{
                g3.add(i);
            }
        }


        // Inside g0, g1 and g2 all ranks are equal, so only frequency can reorder them. In g3, a
        // higher frequency moves an item ahead of one with a lower rank. Candidates from render
        // all share one frequency, so they keep their rank order.
        sortByFrequency(g0);
        sortByFrequency(g1);
        // g0 serves as the result list, and each later group is appended after it in order of rank
        // distance.
        g0.addAll(g1);
        sortByFrequency(g2);
        g0.addAll(g2);
        sortByFrequency(g3);
        g0.addAll(g3);


        // addAll has already copied the references into g0, so clearing these lists leaves the
        // returned list unchanged.
        g1.clear();
        g2.clear();
        g3.clear();
        return g0;
    }

    /**
     * Bubble sort, in place, highest frequency first. It swaps only on strictly smaller frequency, so equal
     * frequencies keep their incoming (rank) order. Cost grows quadratically with list size.
     * Returns the same list.
     */
    public static ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> sortByFrequency(ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> list)
    {
        // Each pass moves the lowest remaining frequency to index size-1-i. Example: frequencies
        // 5, 9, 7 become 9, 5, 7 and then 9, 7, 5 in pass 0, and pass 1 swaps nothing. An empty
        // list or a single-item list runs no swaps.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 1; j < list.size()-i; j++) {
                if(list.get(j-1).frequency < list.get(j).frequency){
                    com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo old = list.get(j-1);
                    list.set(j-1,list.get(j));
                    list.set(j, old);
                }
            }
        }

        return list;
    }
    /**
     * Collections.sort is a stable sort, so items with equal computed ranks keep their incoming
     * order. It reorders the argument in place and returns that same list.
     */
    public static ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> sortByRank(ArrayList<com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo> list)
    {
        Collections.sort(list,new comp());
        return list;
    }

    /**
     * Ascending by rank. Ranks are recomputed on every call, which rewrites rank on both arguments;
     * compare costs up to four computeRank runs.
     */
    public static class comp implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo i1 = (com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo)o1;
            com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo i2 = (com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo)o2;

            int ret =0; // equal

            // The second test calls computeRank again instead of reusing the first results. This
            // gives the same values, because computeRank reads only word and typed. When both
            // ranks are equal, ret stays 0, and the sort treats the pair as a tie.
            if(computeRank(i1)>computeRank(i2) )
                ret =1;
            else
            if(computeRank(i1)<computeRank(i2) )
                ret =-1;
            return ret;
        }
    }
    /**
     * Ascending by the stored rank only. computeRank must already have run on both items, or the
     * order reflects whatever rank held before.
     */
    public static class comp2 implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo i1 = (com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo)o1;
            com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo i2 = (com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo)o2;

            int ret =0; // equal

            // After computeRank has run on both items, this gives the same order as comp, without
            // writing to rank again.
            if(i1.rank > i2.rank )
                ret =1;
            else
            if(i1.rank < i2.rank )
                ret =-1;
            return ret;
        }
    }
    /**
     * Orders items by computed rank, highest first, and like comp it rewrites rank on both
     * arguments in every comparison. The casts throw ClassCastException for elements that are not
     * SuggestedWordInfo.
     */
    public static class SortByLength implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SuggestedWords.SuggestedWordInfo lhs = (SuggestedWords.SuggestedWordInfo)o1;
            SuggestedWords.SuggestedWordInfo rhs = (SuggestedWords.SuggestedWordInfo)o2;
            // Returns rhs rank minus lhs rank, so a positive result places lhs after rhs. Example:
            // lhs rank 1 and rhs rank 3 give 2, so rhs comes first.
            return  -MUtil.computeRank(lhs)+MUtil.computeRank(rhs);
        }
    }
    /**
     * Orders by frequency, highest first.
     */
    public static class SortByFreeq implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SuggestedWords.SuggestedWordInfo lhs = (SuggestedWords.SuggestedWordInfo)o1;
            SuggestedWords.SuggestedWordInfo rhs = (SuggestedWords.SuggestedWordInfo)o2;

            if(lhs == null && rhs == null)
                return -1;
            else if(lhs == null && rhs != null)
                return rhs.frequency;
            else if(lhs != null && rhs == null)
                return lhs.frequency;
            // A positive result places rhs first. Example: lhs frequency 10 and rhs frequency 40
            // give 30, so rhs sorts ahead. Two candidates from render both hold Integer.MAX_VALUE,
            // so they give 0 and compare as equal.
            return rhs.frequency-lhs.frequency;
        }
    }
}
