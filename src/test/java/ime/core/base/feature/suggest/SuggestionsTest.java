package ime.core.base.feature.suggest;

import static org.junit.Assert.assertEquals;

import com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo;
import com.obdarel.velvefen.telugu.free.db.MUtil;
import com.obdarel.velvefen.telugu.free.db.UtilsUniToEng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    static String base(String latin) {
        ArrayList<SuggestedWordInfo> list = UtilsUniToEng.getSuggestions(latin);
        return list.get(list.size() - 1).d;
    }

    static List<String> words(List<SuggestedWordInfo> list) {
        List<String> words = new ArrayList<String>();
        for (SuggestedWordInfo info : list)
            words.add(info.d);
        return words;
    }

    static SuggestedWordInfo info(String d, String w, int p) {
        SuggestedWordInfo info = new SuggestedWordInfo();
        info.d = d;
        info.w = w;
        info.p = p;
        return info;
    }

    @Test
    public void transliteratesVowelsConsonantsAndConjuncts() {
        assertEquals("ఆ", base("aa"));
        assertEquals("ఇ", base("i"));
        assertEquals("ఓక", base("oka"));
        assertEquals("కీ", base("kee"));
        assertEquals("ఖ", base("kha"));
        assertEquals("మీ", base("Mee"));
        assertEquals("అమ్మ", base("amma"));
        assertEquals("క్ర", base("kra"));
        assertEquals("ధన్యవాదాలు", base("dhanyavaadaalu"));
        // Variants come first, each swapping one letter for its alternative.
        assertEquals(List.of("తేలూగూ", "టేలుగు", "తేలుగు"), words(UtilsUniToEng.getSuggestions("telugu")));
        assertEquals(0, UtilsUniToEng.getSuggestions("").size());
    }

    @Test
    public void ranksTheTransliterationsByTheTypedLatin() {
        // Every suggestion carries the typed Latin the ranking reads.
        ArrayList<SuggestedWordInfo> ranked = MUtil.groupByRank(UtilsUniToEng.getSuggestions("Ide"));
        assertEquals(List.of("ఇడే", "ఈదే", "ఇదే"), words(ranked));
        assertEquals("ide", ranked.get(2).w);
        assertEquals(3, ranked.get(2).r);

        // A single typed 'e' ranks a long ī one lower; within a rank band the higher frequency
        // leads, and a later band never overtakes an earlier one.
        ArrayList<SuggestedWordInfo> list = new ArrayList<SuggestedWordInfo>();
        list.add(info("నీ", "ne", 9));
        list.add(info("నే", "ne", 0));
        list.add(info("ణే", "ne", 5));
        list.add(info("నేనే", "ne", 7));
        assertEquals(List.of("ణే", "నే", "నీ", "నేనే"), words(MUtil.groupByRank(list)));
        assertEquals(-1, MUtil.computeRank(info("ఆ", "aa", 0)));
    }
}
