/*
 * Tests the candidate row and the transliteration helpers of the VelveFenMain keyboard service
 * under Robolectric. setUp builds an activity holding an EditText, creates the service and its
 * input view, and places the field's InputConnection and EditorInfo in private service fields
 * before starting input, so committed text reaches the field. The keys, type and tap helpers feed
 * the service one key or click at a time and idle the main looper after each one, so posted
 * updates land before row() reads the candidate views. The later tests call the static
 * transliteration and ranking helpers directly, without the service.
 */
package ime.core.base.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SuggestionsInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.inputmethod.latin.SuggestedWords.SuggestedWordInfo;
import com.obdarel.velvefen.telugu.free.VelveFenMain;
import com.obdarel.velvefen.telugu.free.db.MUtil;
import com.obdarel.velvefen.telugu.free.db.UtilsUniToEng;

import ime.core.base.db.PreferredWordsDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The candidate row of the keyboard service as the host creates it, on a text field. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    private VelveFenMain ime;
    private EditText field;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ime = Robolectric.buildService(VelveFenMain.class).create().get();
        ime.onInitializeInterface();
        ime.setInputView(ime.onCreateInputView());
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        // The system binds no input connection to the service here, so the field's connection and
        // info are placed in these fields directly.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", ic);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void keys(int... codes) {
        for (int code : codes)
            ime.onKey(code, null, 0, 0);
        idle();
    }

    private void type(String text) {
        // Each character's value is used as its key code, so Latin text types on the current
        // layout.
        for (char c : text.toCharArray())
            keys(c);
    }

    /** The words the candidate row shows. */
    private List<String> row() {
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < ime.candidateView.row.getChildCount(); i++)
            words.add(((TextView) ime.candidateView.row.getChildAt(i)).getText().toString());
        return words;
    }

    private void tap(int index) {
        ime.candidateView.row.getChildAt(index).performClick();
        idle();
    }

    /**
     * Reads the preferred words stored under a lowercase Latin key. Returns null when the key has
     * no row yet.
     */
    private String preferred(String key) {
        Cursor cursor = new PreferredWordsDb(ime).getReadableDatabase()
                .rawQuery("SELECT teluguWords FROM preferredWords WHERE engWords = ?", new String[]{key});
        String words = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return words;
    }

    @Test
    public void teluguLayoutSuggestsTeluguAndCommitsTheChoice() {
        assertSame(ime.teluguKeyboard, ime.keyboardView.getKeyboard());
        type("amma");
        assertEquals(List.of("అమ్మ"), row());
        // Space commits the only candidate, followed by a space.
        keys(' ');
        assertEquals("అమ్మ ", field.getText().toString());
        type("telugu");
        assertEquals(List.of("తేలూగూ", "టేలుగు", "తేలుగు"), row());
        tap(2);
        assertEquals("అమ్మ తేలుగు ", field.getText().toString());
    }

    @Test
    public void aPickBelowTheTopIsPreferredForItsKey() {
        type("Nanna");
        assertEquals(List.of("నఁన", "నంన", "ణణ్ణ", "నన్న"), row());
        tap(3);
        // The pick is stored under the lowercased key, and each stored word ends with a pipe.
        assertEquals("నన్న|", preferred("nanna"));
        type("nanna");
        // The preferred word now leads the row, ahead of the order from the first time.
        assertEquals(List.of("నన్న", "నఁన", "నంన", "ణణ్ణ"), row());
        // A word not yet preferred goes in front; a preferred one moves to the front.
        tap(2);
        assertEquals("నంన|నన్న|", preferred("nanna"));
        type("nanna");
        assertEquals(List.of("నంన", "నన్న", "నఁన", "ణణ్ణ"), row());
        tap(1);
        assertEquals("నన్న|నంన|", preferred("nanna"));
        assertEquals("నన్న నంన నన్న ", field.getText().toString());
    }

    @Test
    public void englishLayoutSuggestsLocallyOrFromTheSpellChecker() {
        // Key code -100 switches to the English layout.
        keys(-100);
        assertSame(ime.englishKeyboard, ime.keyboardView.getKeyboard());
        type("hel");
        assertEquals(List.of("hel", "helped", "hello", "help"), row());
        tap(2);
        assertEquals("hello ", field.getText().toString());
        type("wrd");
        // Spell-checker results are listed after the typed word.
        ime.onGetSentenceSuggestions(new SentenceSuggestionsInfo[]{new SentenceSuggestionsInfo(
                new SuggestionsInfo[]{new SuggestionsInfo(0, new String[]{"word", "ward"})}, new int[]{0}, new int[]{3})});
        assertEquals(List.of("wrd", "word", "ward"), row());
        tap(1);
        assertEquals("hello word ", field.getText().toString());
        // an auto-complete field in fullscreen: the row shows the field's completions
        ime.fullscreen = true;
        ime.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(0, 0, "apple"), new CompletionInfo(1, 1, "apricot")});
        assertEquals(List.of("apple", "apricot"), row());
        tap(1);
        assertEquals("hello word apricot ", field.getText().toString());
    }

    @Test
    public void nativeLayoutTypesLettersAgainAndVowelSignsAndSavesWordsToTheDictionary() {
        // Key code -3 switches to the native Telugu layout.
        keys(-3);
        assertSame(ime.nativeKeyboard, ime.keyboardView.getKeyboard());
        // Telugu code points typed directly: the same consonant twice, then a vowel sign and a
        // consonant.
        keys(3122, 3122, 3135, 3108);
        assertEquals("లలిత", ime.composingText.toString());
        keys(' ');
        // after a consonant the vowel keys type their signs (the అ key holds ఆ and ా)
        keys(3093, 3077, 3114, 3079);
        assertEquals("కాపి", ime.composingText.toString());
        keys(' ');
        keys(3077, 3118, 3149, 3118);
        // An unknown word gets an Add To Dictionary entry after itself; tapping that entry saves
        // the word.
        assertEquals(List.of("అమ్మ", "Add To Dictionary"), row());
        tap(1);
        keys(' ');
        assertEquals("లలిత కాపి అమ్మ ", field.getText().toString());
        // The saved word comes back, and its viramas join the typed text.
        keys(3077, 3118);
        assertEquals(List.of("అమ్మ"), row());
        assertEquals("అమ్", ime.composingText.toString());
    }

    @Test
    public void backspaceSuggestsForWhatRemains() {
        type("ammaa");
        assertEquals(List.of("అమ్మా"), row());
        // Key code -5 is backspace, and the row is rebuilt for "amma".
        keys(-5);
        assertEquals(List.of("అమ్మ"), row());
        // Commits the Telugu word, then switches to English before typing Latin letters.
        keys(' ', -100);
        type("helpe");
        keys(-5);
        assertEquals(List.of("help", "helped"), row());
    }

    /**
     * Returns the last suggestion, which the transliteration test treats as the plain form, since
     * variants come first.
     */
    static String base(String latin) {
        ArrayList<SuggestedWordInfo> list = UtilsUniToEng.getSuggestions(latin);
        return list.get(list.size() - 1).word;
    }

    static List<String> words(List<SuggestedWordInfo> list) {
        List<String> words = new ArrayList<String>();
        for (SuggestedWordInfo info : list)
            words.add(info.word);
        return words;
    }

    /**
     * Builds a suggestion with only the fields that the ranking reads.
     */
    static SuggestedWordInfo info(String word, String typed, int frequency) {
        SuggestedWordInfo info = new SuggestedWordInfo();
        info.word = word;
        info.typed = typed;
        info.frequency = frequency;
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
        // an 'a' after a vowel sign stays as the vowel అ
        assertEquals("కిఅ", base("kia"));
        // Variants come first, each swapping one letter for its alternative.
        assertEquals(List.of("తేలూగూ", "టేలుగు", "తేలుగు"), words(UtilsUniToEng.getSuggestions("telugu")));
        // The o of "ko" gets the alternatives ౌ and ొ ahead of the plain ో.
        assertEquals(List.of("కౌ", "కొ", "కో"), words(UtilsUniToEng.getSuggestions("ko")));
        // the fixed candidates of a first letter are Telugu letters and signs
        assertEquals(List.of("ఓ", "ఒ", "ఔ"), words(MUtil.render("o")));
        assertEquals(List.of("పా", "ప", "పొ", "పీ"), words(MUtil.render("p")));
        // Empty input gives no suggestions.
        assertEquals(0, UtilsUniToEng.getSuggestions("").size());
    }

    @Test
    public void ranksTheTransliterationsByTheTypedLatin() {
        // Every suggestion carries the typed Latin the ranking reads.
        ArrayList<SuggestedWordInfo> ranked = MUtil.groupByRank(UtilsUniToEng.getSuggestions("Ide"));
        assertEquals(List.of("ఇడే", "ఈదే", "ఇదే"), words(ranked));
        // The typed Latin is stored lowercased: "Ide" becomes "ide".
        assertEquals("ide", ranked.get(2).typed);
        assertEquals(3, ranked.get(2).rank);

        // A single typed 'e' ranks a long ī one lower; within a rank band the higher frequency
        // leads, and a later band never overtakes an earlier one.
        ArrayList<SuggestedWordInfo> list = new ArrayList<SuggestedWordInfo>();
        list.add(info("నీ", "ne", 9));
        list.add(info("నే", "ne", 0));
        list.add(info("ణే", "ne", 5));
        list.add(info("నేనే", "ne", 7));
        assertEquals(List.of("ణే", "నే", "నీ", "నేనే"), words(MUtil.groupByRank(list)));
        // A long ఆ typed as "aa" ranks -1.
        assertEquals(-1, MUtil.computeRank(info("ఆ", "aa", 0)));
    }
}
