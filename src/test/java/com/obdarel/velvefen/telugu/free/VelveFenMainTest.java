/*
 * Robolectric tests of the VelveFenMain keyboard service, driven as a host would drive it. setUp
 * creates an activity with window focus and the service with its input view; start then puts a new
 * text field on screen and runs the service's start callbacks on it. Keys go in through onKey. The
 * tests read back the field's text, its composing span and which layout the view shows. start and
 * keys idle the main looper after acting, so posted work is done before asserting. Because start
 * replaces the field, text always refers to the latest one.
 */
package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import com.obdarel.velvefen.common.MyKeyboard;
import com.obdarel.velvefen.util.AppContext;

import d.ime.app.ui.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The keyboard service as the host creates it, typing into a text field of an activity. */
@RunWith(RobolectricTestRunner.class)
public class VelveFenMainTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    private Activity activity;
    private VelveFenMain ime;
    private EditText field;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        ime = Robolectric.buildService(VelveFenMain.class).create().get();
        ime.onInitializeInterface();
        // Interface setup runs before the input view is created, the order the framework uses.
        ime.setInputView(ime.onCreateInputView());
    }

    /** Focuses a new field and starts input on it, as the host does. */
    private void start(int inputType, int imeOptions) {
        // A new field on each call, so the text starts empty on every start.
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        // No system binding exists, so the service's private connection and editor info are set to
        // the field's before the start callbacks run.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", ic);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        idle();
    }

    private void keys(int... codes) {
        // Each code goes through onKey with no key-code array, as a soft key press would; one idle
        // after the loop runs the posted work.
        for (int code : codes) ime.onKey(code, null, 0, 0);
        idle();
    }

    private void type(String text) {
        // Each char is sent as its own code, so 'a' sends 97, and the looper idles after every
        // char.
        for (char c : text.toCharArray()) keys(c);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String text() {
        return field.getText().toString();
    }

    private boolean composing() {
        // The composing span start is -1 when nothing is composing, so any value from 0 up means
        // text is still uncommitted.
        return BaseInputConnection.getComposingSpanStart(field.getText()) >= 0;
    }

    private MyKeyboard shown() {
        return (MyKeyboard) ime.keyboardView.getKeyboard();
    }

    private OnKeyboardActionListener viewListener() {
        // The listener getter is private on the keyboard view, so it is called by reflection to
        // fire swipes the way the view would.
        return ReflectionHelpers.callInstanceMethod(ime.keyboardView, "getOnKeyboardActionListener");
    }

    @Test
    public void teluguLayoutComposesLatinKeysAndSpaceCommits() {
        start(TEXT, 0);
        assertSame(ime.teluguKeyboard, shown());
        assertNotNull(ime.rootView.findViewById(R.id.gif_sticker_btn));
        type("amma");
        assertEquals("amma", text());
        assertTrue(composing());
        // space commits the first candidate, or the typed word while there is none
        String word = ime.candidates.isEmpty() ? "amma" : ime.candidates.get(0).word;
        keys(' ');
        assertEquals(word + " ", text());
        assertFalse(composing());
        // After the commit, the first entry of the candidate row appends ", " to the committed
        // word, as the expected value shows.
        ime.candidateView.row.getChildAt(0).performClick();
        assertEquals(word + " , ", text());
        // A te_IN subtype change relabels the space key of the layout on show.
        ime.onCurrentInputMethodSubtypeChanged(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeNameResId(R.string.subtype_te).setSubtypeLocale("te_IN").build());
        for (Keyboard.Key key : shown().getKeys()) {
            if (key.codes[0] == ' ') assertEquals("Telugu", key.label.toString());
        }
    }

    @Test
    public void layoutFollowsTheFieldsInputType() {
        // Each start picks the layout again from the new field's input type. Numbers and phone
        // share one layout. Password, filter and auto-complete fall to the email layout, and
        // date/time falls to symbols.
        start(InputType.TYPE_CLASS_NUMBER, 0);
        assertSame(ime.numberKeyboard, shown());
        start(InputType.TYPE_CLASS_PHONE, 0);
        assertSame(ime.numberKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        assertSame(ime.emailKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        assertSame(ime.emailKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_FILTER, 0);
        assertSame(ime.emailKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, 0);
        assertSame(ime.emailKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        assertSame(ime.urlKeyboard, shown());
        start(InputType.TYPE_CLASS_DATETIME, 0);
        assertSame(ime.symbolsKeyboard, shown());
        start(TEXT, 0);
        assertSame(ime.teluguKeyboard, shown());
    }

    @Test
    public void numberEmailAndUrlLayoutsTypeStraightIntoTheField() {
        start(InputType.TYPE_CLASS_NUMBER, 0);
        keys('4', '2');
        assertEquals("42", text());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        // Layouts other than the Telugu one commit each key at once, so nothing is left composing
        // between codes.
        keys('m', -64, 'x');
        assertEquals("m@x", text());
        assertFalse(composing());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        keys('a', 'b', -111);
        assertEquals("ab.com", text());
    }

    @Test
    public void modeChangeCyclesTheSymbolPagesAndComesBack() {
        start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        // Mode change steps through three symbol pages and wraps to the first; a further code then
        // returns to the layout the field chose, here email.
        keys(-2);
        assertSame(ime.symbolsKeyboard, shown());
        keys(-2);
        assertSame(ime.symbolsShiftKeyboard, shown());
        keys(-2);
        assertSame(ime.symbolsShift2Keyboard, shown());
        keys(-2);
        assertSame(ime.symbolsKeyboard, shown());
        keys('#');
        assertEquals("#", text());
        keys(-3333);
        assertSame(ime.emailKeyboard, shown());
    }

    @Test
    public void shiftCapitalisesAndADoubleTapLocksIt() {
        start(TEXT, 0);
        // Marks the service's input window as visible, through its private field, before shift is
        // pressed.
        ReflectionHelpers.setField(ime, "mDecorViewVisible", true);
        // States as asserted: one press shifts the next letter, which comes out upper case. The
        // next press locks. A further press keeps the shift, and one more clears both the lock and
        // the shift.
        keys(-1);
        assertTrue(ime.keyboardView.isShifted());
        assertFalse(ime.shiftLocked);
        type("t");
        assertEquals("T", text());
        keys(-1);
        assertTrue(ime.shiftLocked);
        keys(-1);
        assertTrue(ime.keyboardView.isShifted());
        keys(-1);
        assertFalse(ime.shiftLocked);
        assertFalse(ime.keyboardView.isShifted());
        type("a");
        assertEquals("Ta", text());
    }

    @Test
    public void nativeKeyTogglesTheNativeLayout() {
        start(TEXT, 0);
        type("am");
        // Switching to the native layout commits the composing "am" as typed and turns key preview
        // off; from the URL and email layouts, two toggles come back to where they started.
        keys(-3);
        assertSame(ime.nativeKeyboard, shown());
        assertEquals("am", text());
        assertFalse(composing());
        assertFalse(ime.keyboardView.isPreviewEnabled());
        keys(-3);
        assertSame(ime.teluguKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        keys(-3, -3);
        assertSame(ime.urlKeyboard, shown());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        keys(-3, -3);
        assertSame(ime.emailKeyboard, shown());
    }

    @Test
    public void predictionKeySwitchesLanguageCommitsOnceAndIsRemembered() {
        start(TEXT, 0);
        type("am");
        // The prediction key commits "am" once before switching to English, so "x" follows it
        // without a repeat. The choice outlives the next start, and switching back stores
        // telugu_prediction_on as true.
        keys(-100);
        assertSame(ime.englishKeyboard, shown());
        type("x");
        assertEquals("amx", text());
        start(TEXT, 0);
        assertSame(ime.englishKeyboard, shown());
        keys(-100);
        assertSame(ime.teluguKeyboard, shown());
        assertTrue(ime.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("telugu_prediction_on", false));
    }

    @Test
    public void deleteRemovesTheLastCharacterComposingOrNot() {
        start(TEXT, 0);
        type("ab");
        // Delete trims one character and keeps composing on the Telugu layout; on the email layout
        // the text was never composing.
        keys(-5);
        assertEquals("a", text());
        assertTrue(composing());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        type("xy");
        keys(-5);
        assertEquals("x", text());
        assertFalse(composing());
    }

    @Test
    public void enterKeyIsLabelledByTheFieldsActionAndSendsEnter() {
        // The enter label follows imeOptions. Search shows an icon with no label, and a multi-line
        // field with no action shows a return arrow and types a newline.
        start(TEXT, EditorInfo.IME_ACTION_GO);
        assertEquals("Go", ime.teluguKeyboard.enterKey.label.toString());
        start(TEXT, EditorInfo.IME_ACTION_NEXT);
        assertEquals("Next", ime.teluguKeyboard.enterKey.label.toString());
        start(TEXT, EditorInfo.IME_ACTION_SEND);
        assertEquals("Send", ime.teluguKeyboard.enterKey.label.toString());
        start(TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertNull(ime.teluguKeyboard.enterKey.label);
        assertNotNull(ime.teluguKeyboard.enterKey.icon);
        start(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
        assertEquals("\u21b5", ime.teluguKeyboard.enterKey.label.toString());
        assertNull(ime.teluguKeyboard.enterKey.icon);
        type("ab");
        keys('\n');
        assertEquals("ab\n", text());
    }

    @Test
    public void swipesFromTheKeyboardViewDeleteCloseAndPick() {
        start(TEXT, 0);
        type("ab");
        // Swipe up deletes like the delete key; swipe left keeps the text but ends composing.
        viewListener().swipeUp();
        idle();
        assertEquals("a", text());
        viewListener().swipeLeft();
        idle();
        assertEquals("a", text());
        assertFalse(composing());

        // Swipe down reaches the expected text only with fullscreen set on the service.
        ime.fullscreen = true;
        viewListener().swipeDown();
        idle();
        assertEquals("a, ", text());
    }

    @Test
    public void settingsKeyOpensTheHomeScreenOnItsSettingsTab() {
        start(TEXT, 0);
        keys(-66);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Intents for DummyActivity may be queued first, so they are skipped until another intent
        // or the end of the queue.
        do {
            intent = app.getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().endsWith("DummyActivity"));
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("settingTab", false));
        // A service is not an activity, so the platform needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity from it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void keySoundAndPreviewFollowTheSettings() {
        start(TEXT, 0);
        keys('a');
        // With sound off by default, no player exists yet.
        assertNull(ime.clickPlayer);
        assertTrue(ime.keyboardView.isPreviewEnabled());
        ime.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("SoundOn", 1).putInt("PreviewOn", 0).commit();
        ime.getSharedPreferences("THEME_PREFRENCE", Context.MODE_PRIVATE).edit()
                .putInt("VALUE_NAME_TONE", 3).commit();
        // Lets the shadow media player accept any data source instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        keys('b');
        assertEquals(R.raw.tone3, Shadows.shadowOf(ime.clickPlayer).getSourceResId());
        assertTrue(ime.clickPlayer.isPlaying());
        // Preview is read when input starts, so the new setting shows only after another start.
        start(TEXT, 0);
        assertFalse(ime.keyboardView.isPreviewEnabled());
    }

    @Test
    public void hardwareKeyWithShiftReachesOnKey() {
        start(TEXT, 0);
        // Shift is held through the meta state on the events themselves; the A key must be
        // consumed, commit upper case and stay composing.
        ime.onKeyDown(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_SHIFT_LEFT, 0, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON));
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON)));
        assertEquals("A", text());
        assertTrue(composing());
    }

    @Test
    public void stickerKeyAndTextOutputCommitTheWordOnce() {
        start(TEXT, 0);
        type("am");
        View gifButton = ime.rootView.findViewById(R.id.gif_sticker_btn);
        // Tapping the sticker button commits the composing word and hides the button; text sent
        // later through onText is committed once, between typed letters.
        gifButton.performClick();
        idle();
        assertEquals(View.GONE, gifButton.getVisibility());
        type("b");
        assertEquals("amb", text());
        viewListener().onText("ok");
        idle();
        type("c");
        assertEquals("ambokc", text());
    }

    @Test
    public void showingTheKeyboardBuildsTheBannerOnceAndClosesAppScreensNotKeptOpen() {
        AppContext appContext = (AppContext) RuntimeEnvironment.getApplication();
        BaseActivity kept = Robolectric.buildActivity(BaseActivity.class).setup().get();
        kept.keepOpen = true;
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Showing the keyboard closes registered screens, unless keepOpen is set on them.
        appContext.activities.add(kept);
        appContext.activities.add(other);
        start(TEXT, 0);
        assertFalse(kept.isFinishing());
        assertTrue(other.isFinishing());

        Intent intent = Shadows.shadowOf(appContext).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), intent.getComponent().getClassName());
        // The queued DummyActivity finishes as soon as it is created.
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, intent).create().get();
        assertTrue(dummy.isFinishing());
        assertNotNull(appContext.bannerAd);
        assertEquals(0, appContext.bannerAd.getChildCount());
        // A second start finds the banner already built and starts no further DummyActivity.
        start(TEXT, 0);
        assertNull(Shadows.shadowOf(appContext).getNextStartedActivity());
    }
}
