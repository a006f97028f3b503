/*
 * Runs a Telugu and English soft keyboard as an Android input method service. onStartInput picks a
 * layout from the editor's input type, and onKey routes each key to compose, commit, switch
 * layouts or open the GIF panel. The word being typed lives in composingText and is mirrored into
 * the editor, while the shared candidates list feeds the candidate row. That list is refilled from
 * static defaults, the platform spell checker, the suggestion and word loaders and native-key
 * candidates, some of them through runnables posted to mainHandler. GIF and sticker picks download
 * through Glide on a background task and are committed as rich content or shared through a
 * chooser.
 */
package com.obdarel.velvefen.telugu.free;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velvefen.util.WordLib;
import com.zenrizo.EmojiDataRecyclerViewAdapter;
import com.zenrizo.ZenrizoContentCommitUtil;
import com.zenrizo.ZenrizoController;
import com.zenrizo.ZenrizoUtils;
import com.obdarel.velvefen.common.MyKeyboard;
import com.obdarel.velvefen.common.MyKeyboardView;
import com.obdarel.velvefen.util.AppContext;
import com.obdarel.velvefen.util.AppUtils;

import com.bumptech.glide.Glide;
import ime.core.base.db.PreferredWordsDb;
import ime.core.base.db.WordStore;
import ime.core.base.feature.helper.InputHelper;
import ime.core.base.feature.suggest.EnglishSuggestRunnable;
import ime.core.base.feature.suggest.TeluguSuggestRunnable;
import ime.core.base.util.KeyboardViewFactory;
import ime.core.base.util.SoundResources;
import ime.core.base.view.keyboard.CandidateView;
import ime.core.base.view.keyboard.KeyboardView;
import ime.core.base.words.CharClassifier;
import ime.core.base.words.FrequencyUpdater;
import ime.core.base.words.SuggestionLoader;
import ime.core.base.words.WordLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.jalvino.gifex.model.ImageObject;

public class VelveFenMain extends InputMethodService implements KeyboardView.KeyboardActionListener,
        CandidateView.Listener, ZenrizoController.ZenrizoItemSelectionListener,
        EmojiDataRecyclerViewAdapter.EmojiClickListener, ZenrizoController.ZenrizoBackClickListener,
        ZenrizoController.LoadRecentEmojiInCandidateView, SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * Set in onCreate to the newest service object. onKey and onStartInput reach rootView through
     * it rather than through this.
     */
    public static VelveFenMain instance;
    /**
     * Guards against parallel downloads. onZenrizoItemSelected starts a new task only when this is
     * null or FINISHED, so a pick made while a download is pending or running is ignored.
     */
    public GifDownloadTask downloadTask;
    public ZenrizoController zenrizoController;
    /**
     * Built by the posted runnable in onCreate from helper.createView(). It stays null until that
     * runnable has run, or for good if it threw, and showHelperView then does nothing.
     */
    public View savedInputView;

    /**
     * Takes a String array of URL then media type, downloads on a worker thread and hands the file
     * back on the main thread. mediaType is written in doInBackground and read in onPostExecute,
     * so it always describes the current execution.
     */
    public class GifDownloadTask extends AsyncTask {
        public final Context context;
        public int mediaType;

        public GifDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPostExecute(Object o) {
            File result = (File) o;
            // downloadTask is cleared only on success. A failed task stays FINISHED, which
            // onZenrizoItemSelected still accepts for a new download.
            if (result != null) {
                downloadTask = null;
                commitGif(result, mediaType);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The array order matches onZenrizoItemSelected, which passes the URL first and
            // String.valueOf of the image type second.
            final String gifURL = ((String[]) params)[0];
            mediaType = Integer.valueOf(((String[]) params)[1]);
            try {
                // get() blocks this worker thread until Glide has the file on disk.
                // Integer.MIN_VALUE for both sizes is Glide's original-size value. Interruption or
                // a failed load falls through to return null, and onPostExecute then commits
                // nothing.
                return Glide.with(context)
                        .load(Uri.parse(gifURL))
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public MyKeyboardView keyboardView;
    public MyKeyboard symbolsKeyboard;
    public MyKeyboard nativeKeyboard;
    public MyKeyboard symbolsShiftKeyboard;
    public MyKeyboard symbolsShift2Keyboard;
    public MyKeyboard numberKeyboard;
    public MyKeyboard emailKeyboard;
    public MyKeyboard englishKeyboard;
    public MyKeyboard teluguKeyboard;
    public MyKeyboard urlKeyboard;
    /**
     * Layout chosen for the current editor by onStartInput, applyPredictionSetting or
     * togglePrediction. It can differ from keyboardView.getKeyboard(), for example while the
     * symbol layouts are showing, and refreshCandidates picks its defaults from this field, not
     * from the displayed layout.
     */
    public MyKeyboard currentKeyboard;

    public InputMethodManager inputMethodManager;
    public CandidateView candidateView;
    /**
     * Loaded once from resources; isWordSeparator tests a key code by membership of its char in
     * this string.
     */
    public String wordSeparators;
    public AudioManager audioManager;
    public MediaPlayer clickPlayer;
    /**
     * Word being composed, shown in the editor through setComposingText. Nearly every commit path
     * empties it with setLength(0), and onUpdateSelection empties it when the cursor leaves the
     * composing span.
     */
    public StringBuilder composingText = new StringBuilder();
    public InputHelper helper;
    /**
     * Null until the first refreshCandidates call. Many methods replace the reference with a fresh
     * loader result instead of filling it, so code must read the field again after any suggestion
     * call rather than keep an old reference.
     */
    public List<WordLib> candidates = null;
    /**
     * Set by handleBackspace on the native layout when a composing word existed. While true, the
     * native key path in onKey keeps the typed composingText instead of rewriting it from the
     * first candidate. A word separator resets it.
     */
    public boolean keepComposing = false;
    public boolean shiftLocked;
    /**
     * Becomes true only in text fields with the auto-complete flag while the service is in
     * fullscreen mode. It gates onDisplayCompletions and the swipe-down pick.
     */
    public boolean fullscreen;
    /**
     * True only for plain text fields without the email, filter, URI, password or auto-complete
     * cases. onKeyDown and onKeyUp track hardware meta state only while it is set.
     */
    public boolean hardwareMetaEnabled;
    /**
     * Set for TYPE_NULL editors. In that mode characters are committed at once instead of
     * composed, and refreshCandidates fills the row with the raw-suggestion list.
     */
    public boolean rawInput = false;

    /**
     * Packed meta-key bits kept by MetaKeyKeyListener across hardware key events. It is reset only
     * on a fresh, non-restarting input.
     */
    public long metaState;
    /**
     * Time in milliseconds of the last shift tap. toggleShiftOnDoubleTap sets it to 0 after a lock
     * toggle so a third quick tap starts a new pair.
     */
    public long lastTapTime;
    public PopupWindow candidatePopup;
    /**
     * Width the layouts were last built for. onInitializeInterface skips rebuilding when
     * getMaxWidth returns the same value.
     */
    public int lastMaxWidth;

    public View rootView;
    /**
     * Layout showing before the mode-change key entered the symbol layouts. The -3333 key returns
     * to it, or to teluguKeyboard when it is still null.
     */
    public MyKeyboard previousKeyboard = null;
    public SpellCheckerSession spellSession;

    /**
     * Receives a WordLib in msg.obj and saves it through a new WordStore on each message. It is
     * bound to the looper of the thread that creates the service. pickCandidate hands it to
     * FrequencyUpdater.update.
     */
    public Handler wordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final WordLib word = (WordLib) msg.obj;
            WordStore wordStore = new WordStore(VelveFenMain.this);
            wordStore.save(word);
        }
    };

    /**
     * Defers work until the current callback has returned: the spell and helper setup in onCreate,
     * and the English, Telugu and backspace suggestion runnables.
     */
    public Handler mainHandler = new Handler();
    /**
     * The spell session and InputHelper are created in a posted runnable, so helper and
     * spellSession are still null until onCreate has returned and the main looper runs it.
     * onStartInput and handleBackspace check for that null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        wordSeparators = getResources().getString(R.string.word_separators);
        zenrizoController = new ZenrizoController(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextServicesManager tsm = (TextServicesManager) getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
                    // A null locale with the last argument true lets the spell checker's own
                    // language settings decide. Results come back asynchronously through
                    // onGetSuggestions and onGetSentenceSuggestions. The result is null when no
                    // spell checker is enabled, and handleBackspace then uses SuggestionLoader.
                    spellSession = tsm.newSpellCheckerSession(null, null, VelveFenMain.this, true);

                    // One InputHelper is reused across service objects. Its static context is
                    // assigned before the constructor runs, so a new instance sees this service.
                    if (InputHelper.instance == null) {
                        InputHelper.context = VelveFenMain.this;
                        InputHelper.instance = new InputHelper();
                    }
                    helper = InputHelper.instance;
                    savedInputView =  helper.createView();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * refreshCandidates runs before the view exists; showCandidates ignores the null candidateView
     * then, so this call only resets the list.
     */
    @Override
    public View onCreateInputView() {
        refreshCandidates();
        return setupKeyboardView();
    }


    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        if (keyboardView != null) {
            keyboardView.setSubtypeOnSpaceKey(subtype);
        }
    }

    /**
     * Rebuilds the whole view through setupKeyboardView, which also resets the layout to
     * teluguKeyboard and re-runs initZenrizo.
     */
    public void recreateInputView() {
        rootView = setupKeyboardView();
        setInputView(rootView);
    }

    /**
     * A view passed to setInputView must not have a parent. Because the code clears the old parent
     * with removeAllViews, any siblings are detached along with it. helper.reload then refreshes
     * the helper's content, and its exceptions are only printed.
     */
    public void showHelperView() {
        View view = savedInputView;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            setInputView(savedInputView);
            if (helper != null) {
                try {
                    helper.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returning null and hiding the area keeps the framework's own candidate strip unused. The
     * candidate row is part of rootView, built by setupKeyboardView.
     */
    @Override
    public View onCreateCandidatesView() {
        initZenrizo();
        setCandidatesViewShown(false);
        return null;
    }

    /**
     * Editor-supplied completions are shown only in fullscreen mode. A null array clears the row;
     * otherwise each completion's text becomes a WordLib and replaces candidates.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] infos) {
        if (!fullscreen) return;

        if (infos == null) {
            showCandidates(null, false, false);
            return;
        }

        List<WordLib> words = new ArrayList<WordLib>();
        for (CompletionInfo info : infos) {
            WordLib w = new WordLib();
            w.word = info.getText().toString();
            words.add(w);
        }
        candidates = words;
        showCandidates(words, true, true);
    }

    /**
     * Each suggestion is re-cased with capitalizeLike against the typed word, and empty results
     * are dropped. With exactly one SuggestionsInfo its count decides the path. With several,
     * number stays 0 and the loader result is shown instead. Example: typed Helo and suggestion
     * hello become [Helo, Hello].
     */
    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        final ArrayList<WordLib> suggestions = new ArrayList<>();
        int len = results.length;
        for(int i=0; i<len; i++) {
            int n = results[i].getSuggestionsCount();
            for(int j=0; j<n; j++) {
                WordLib wordLib = new WordLib();
                String word = capitalizeLike(results[i].getSuggestionAt(j),composingText.toString());
                if(word!=null && word.length()>0) {
                    wordLib.word = word;
                    suggestions.add(wordLib);
                }
            }
        }
        int number = 0;
        if(results.length > 1) {
            number = 0;
        } else {
            number = results[0].getSuggestionsCount();
        }
        if (number <= 0) {
            candidates = SuggestionLoader.load(VelveFenMain.this, composingText.toString());
            // The loader list is shown only when it is non-empty and its first word differs from
            // the escaped string tested here. The same test guards refreshing and showing in
            // several other methods.
            if (candidates.size() > 0 && !candidates.get(0).word.equals("\uD83D\uDE02")) {
                showCandidates(candidates);
            }
        } else {
            WordLib wordLib = new WordLib();
            wordLib.word = composingText.toString();
            suggestions.add(0, wordLib);
            showCandidates(suggestions);
        }
    }


    /**
     * Answers the getSentenceSuggestions call made by the English backspace path. Every
     * SuggestionsInfo of every sentence is flattened into one list. When anything was found, the
     * typed word is put first and the list both replaces candidates and is shown.
     */
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] suggestionsInfos) {
        final ArrayList<WordLib> suggestions = new ArrayList<>();
        int len = suggestionsInfos.length;
        Log.d("VelveFen Suggestons", "onGetSentenceSuggestions " + suggestionsInfos.toString());
        for(int i=0; i<len; i++) {
            SentenceSuggestionsInfo ssi = suggestionsInfos[i];
            for(int j=0; j < ssi.getSuggestionsCount(); j++) {
                SuggestionsInfo si = ssi.getSuggestionsInfoAt(j);
                addSuggestions(suggestions, si);
            }
        }
        if (suggestions.size() <= 0) {
            candidates = SuggestionLoader.load(VelveFenMain.this, composingText.toString());
            if (candidates.size() > 0 && !candidates.get(0).word.equals("\uD83D\uDE02")) {
                showCandidates(candidates);
            }
        } else {
            WordLib wordLib = new WordLib();
            wordLib.word = composingText.toString();
            suggestions.add(0, wordLib);
            candidates = suggestions;
            showCandidates(suggestions);
        }
    }
    /**
     * Same re-casing and empty filtering as onGetSuggestions, appending into the caller's list.
     * The list is a raw List, so callers must pass one that accepts WordLib.
     */
    public final void addSuggestions(final List list, SuggestionsInfo si) {
        int n = si.getSuggestionsCount();
        for(int j=0; j<n; j++) {
            WordLib wordLib = new WordLib();
            String word = capitalizeLike(si.getSuggestionAt(j),composingText.toString());
            if(word!=null && word.length()>0) {
                wordLib.word = word;
                list.add(wordLib);
            }
        }
    }
    /**
     * Resets composing state and picks currentKeyboard from the editor's input class. Within the
     * text class the checks run in order and later ones overwrite earlier ones, so the
     * auto-complete flag wins over every variation. The layout is only displayed later, by
     * switchKeyboard in onStartInputView.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        if (helper != null) {
            try {
                helper.reload();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The GIF and sticker button becomes visible again for each new editor; typing lowercase
        // letters or opening the panel hides it.
        if(VelveFenMain.instance.rootView != null && VelveFenMain.instance.rootView.findViewById(R.id.gif_sticker_btn) != null ) {
            VelveFenMain.instance.rootView.findViewById(R.id.gif_sticker_btn).setVisibility(View.VISIBLE);
        }
        boolean showPreview = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("key_preview",false);
        if (keyboardView != null)
            keyboardView.setPreviewEnabled(showPreview);
        composingText.setLength(0);
        this.refreshCandidates();
        // On a restart the hardware meta state of the same editor is kept.
        if (!restarting) {
            metaState = 0;
        }

        hardwareMetaEnabled = false;
        fullscreen = false;
        rawInput = false;

        // Default for TYPE_NULL and any class without its own case below.
        currentKeyboard = teluguKeyboard;
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
                currentKeyboard = numberKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                currentKeyboard = teluguKeyboard;
                // Switches to the Telugu or English layout according to the saved prediction
                // setting before the variation checks. Email, URI, password and auto-complete
                // fields then replace that choice.
                applyPredictionSetting(-100);
                hardwareMetaEnabled = true;
                int type = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (type == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || type == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    currentKeyboard = emailKeyboard;
                    hardwareMetaEnabled = false;
                }
                if(type == InputType.TYPE_TEXT_VARIATION_URI) {
                    currentKeyboard = urlKeyboard;
                    hardwareMetaEnabled = false;
                }

                // Password fields use emailKeyboard, whose keys typeCharacter commits one by one
                // with no composing text or suggestions.
                if (type == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || type == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    currentKeyboard = emailKeyboard;
                    hardwareMetaEnabled = false;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    hardwareMetaEnabled = false;
                    currentKeyboard = emailKeyboard;
                    fullscreen = isFullscreenMode();
                }
                updateCapsMode(attribute);
                break;

            case InputType.TYPE_CLASS_DATETIME:
                currentKeyboard = symbolsKeyboard;
                break;
            // TYPE_NULL is 0, so this matches editors whose class bits are all zero; the layout
            // stays teluguKeyboard but rawInput switches typing to direct commits.
            case InputType.TYPE_NULL:
                rawInput = true;
                updateCapsMode(attribute);
                break;

            default:
                currentKeyboard = teluguKeyboard;
                if (keyboardView != null)
                    keyboardView.setShifted(true);
        }
        // The enter key label follows the editor's imeOptions. That label is set on
        // currentKeyboard even when a different layout is later displayed.
        currentKeyboard.updateEnterKeyLabel(getResources(), attribute.imeOptions);
        refreshCandidates();
        if (keyboardView != null)
            keyboardView.setOnKeyboardActionListener(this);

    }

    /**
     * Runs each time the keyboard is shown. The preview flag is set twice here, but switchKeyboard
     * recomputes it, so its rules give the final state. A missing banner ad starts DummyActivity,
     * and appContext.finishActivities runs last.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        AppContext appContext = (AppContext) getApplicationContext();

        // Called on every showing of the input view.
        killBackgroundApps();
        int PreviewOn = getSharedPreferences("settings", MODE_PRIVATE).getInt("PreviewOn", 1);
        if(PreviewOn==0 && keyboardView != null) {
            keyboardView.setPreviewEnabled(false);
        }

        if(keyboardView !=null && keyboardView.getKeyboard() == nativeKeyboard) {
            keyboardView.setPreviewEnabled(false);
        }else if(keyboardView != null){
            keyboardView.setPreviewEnabled(true);
        }
        if (appContext.containerView != null) {
            KeyboardViewFactory.prepare(appContext);
        }
        if (rootView != null)
            InputHelper.bindOpener(rootView);
        zenrizoController.launchInputViews();

        switchKeyboard(currentKeyboard);
        // A service has no task, so the activity must be started with FLAG_ACTIVITY_NEW_TASK.
        if (appContext.bannerAd == null){
            Intent intent = new Intent(this, DummyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if(candidateView != null)
        candidateView.setVisibility(View.VISIBLE);
        InputMethodSubtype subtype = inputMethodManager.getCurrentInputMethodSubtype();
        keyboardView.setSubtypeOnSpaceKey(subtype);
        refreshCandidates();
        appContext.finishActivities();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // the cursor left the composing region: drop the composing word
        if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingText.setLength(0);
            refreshCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * Releases the shared helper and closes the spell session. Either may be null if the posted
     * setup in onCreate never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.release();
        }
        if (spellSession != null) {
            spellSession.close();
        }
    }

    /**
     * candidateView must be assigned before initZenrizo, because initZenrizo skips the controller
     * setup while any of the views it needs is null. The listener is attached again because the
     * view comes from the app context and not from this service.
     */
    public final View setupKeyboardView() {
        AppContext appContext = (AppContext) getApplicationContext();
        rootView = KeyboardViewFactory.create(appContext, 0);
        InputHelper.bindOpener(rootView);

        // The candidate row is the view stored in the app context as candidateView, and the keyboard
        // view is shared through the app context as well.
        candidateView = appContext.candidateView;
        keyboardView = appContext.keyboardView;
        keyboardView.setOnKeyboardActionListener(this);
        switchKeyboard(teluguKeyboard);
        initZenrizo();
        return rootView;
    }

    /**
     * Walks every running process. For each whose name does not start with the first prefix and
     * whose importance value is above 150 or whose name contains the second string, it asks to
     * kill the background processes of each listed package. Any exception, such as a missing
     * permission, is swallowed.
     */
    @SuppressWarnings("deprecation")
    public void killBackgroundApps() {
        try {
            final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> services = am.getRunningAppProcesses();
            if (services != null) {
                for (int i = 0; i < services.size(); i++) {
                    ActivityManager.RunningAppProcessInfo pi = services.get(i);
                    String[] pkgList = pi.pkgList;
                    if (!pi.processName.startsWith("com.sec") && (pi.importance > 150 ||
                            pi.processName.contains("google"))) {
                        for (int j = 0; j < pkgList.length; j++) {
                            am.killBackgroundProcesses(pkgList[j]);
                        }
                    }
                }
            }
        } catch (final Exception ignored) {

        }

    }

    /**
     * Checks whether the current editor accepts image/gif through commit-content. The controller
     * is set up only when the controller, container view, keyboard view and candidate row all
     * exist; otherwise nothing happens. This service fills all four listener roles.
     */
    public AppContext initZenrizo() {
        final boolean commitContentSupported;
        InputConnection inputConnection = getCurrentInputConnection();
        commitContentSupported = ZenrizoContentCommitUtil.isCommitContentSupported(this,
                getCurrentInputEditorInfo(),
                "image/gif",
                inputConnection,
                getCurrentInputBinding());

        AppContext appContext = (AppContext) getApplicationContext();
        if (zenrizoController != null && appContext.containerView != null && appContext.keyboardView != null && candidateView != null)
            zenrizoController.init(appContext.containerView, appContext.keyboardView, candidateView, -1, this, this, this, this, commitContentSupported);
        return appContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true with no check; handleBackspace calls it without using the result.
     */
    public final boolean isApiSupported() {
        return true;
    }


    /**
     * The composing word is committed as plain text first so it is not lost while the panel covers
     * the keyboard. Without network the panel still opens, with commit-content support forced to
     * false.
     */
    public void openGifPanel() {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.commitText(composingText, 1);
        }
        composingText.setLength(0);
        if(rootView != null && rootView.findViewById(R.id.gif_sticker_btn) != null ) {
            rootView.findViewById(R.id.gif_sticker_btn).setVisibility(View.GONE);
        }
        final boolean commitContentSupported;
        InputConnection inputConnection2 = getCurrentInputConnection();
        commitContentSupported = ZenrizoContentCommitUtil.isCommitContentSupported(this,
                getCurrentInputEditorInfo(),
                "image/gif",
                inputConnection2,
                getCurrentInputBinding());
        if (! ZenrizoUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Network Connection", Toast.LENGTH_SHORT).show();
            zenrizoController.launchZenrizoViews(false);
        } else {
            zenrizoController.launchZenrizoViews(commitContentSupported);
        }
    }


    /**
     * Type 1 selects PNG and any other value GIF. When the editor accepts that MIME type the file
     * is committed as content, with a toast if the editor refuses. Otherwise it is shared through
     * a chooser. Exceptions are printed and nothing is committed.
     */
    public final void commitGif(final File imageFile, final int type) {
        if (imageFile == null) {
            return;
        }
        try {
            InputConnection inputConnection = getCurrentInputConnection();
            EditorInfo editorInfo = getCurrentInputEditorInfo();
            final InputBinding inputBinding = getCurrentInputBinding();

            final String mimeType;
            final String extension;
            if (type == 1) {
                mimeType = "image/png";
                extension = ".png";
            } else {
                mimeType = "image/gif";
                extension = ".gif";
            }
            if (ZenrizoContentCommitUtil.isCommitContentSupported(this, editorInfo, mimeType, inputConnection, inputBinding)) {
                boolean insertionResult = ZenrizoContentCommitUtil.doCommitContent(this, inputConnection, editorInfo, mimeType, imageFile, extension);
                if (!insertionResult) {
                    Toast.makeText(this, "GIF isn't supported by this App", Toast.LENGTH_SHORT).show();
                }
            } else {
                shareGifFile(imageFile,extension);
                Toast.makeText(this, "Gifs, Stickers are not supported in this field", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the downloaded file into a fresh file and exposes it through FileProvider; the
     * authority string must match a provider the app declares. Below N_MR1 read access is granted
     * to the editor's package explicitly. The source file is deleted at once and the copy on JVM
     * exit.
     */
    public final void shareGifFile(File input, final String fileExtension) {
        File output = ZenrizoUtils.makeDirectoryAndCreateFile(this, fileExtension);
        ZenrizoUtils.copyFile(input, output);
        Uri contentUri =
                FileProvider.getUriForFile(this, "zenrizoTelugu", output);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.N_MR1) {
            try {
                grantUriPermission(
                        getCurrentInputEditorInfo().packageName,
                        contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                Log.d("MS", "grantUriPermission failed packageName=" + getCurrentInputEditorInfo().packageName
                        + " contentUri=" + contentUri, e);
            }
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/gif");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // A service has no task of its own, so the chooser starts in a new one.
        startActivity(Intent.createChooser(shareIntent, "Share image using").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        output.deleteOnExit();
        input.delete();
    }

    /**
     * Requests up to five spell-check suggestions for composingText and shows loader results for
     * the compose argument at once. The spell result arrives later through onGetSuggestions, which
     * can replace what this shows.
     */
    public void loadSuggestions(String compose)
    {
        candidates.clear();
        spellSession.getSuggestions(new TextInfo(composingText.toString()), 5);
        candidates = SuggestionLoader.load(VelveFenMain.this, compose);
        showCandidates(candidates);
    }

    /**
     * Acts only while the English layout is displayed. Shift is on when it is locked or when the
     * editor reports a nonzero caps mode at the cursor, for example at the start of a sentence in
     * a caps-sentences field.
     */
    public final void updateCapsMode(EditorInfo attribute) {
        if(attribute != null && keyboardView !=null && englishKeyboard == keyboardView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL && getCurrentInputConnection() != null) {
                caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
            }
            keyboardView.setShifted(shiftLocked || (caps != 0));
        }
    }

    /**
     * Two taps within 800 ms toggle the lock. Example: a tap at 1000 stores 1000; a tap at 1500 is
     * below 1800, so the lock flips and the time resets to 0; a tap at 2600 just stores 2600.
     */
    public final void toggleShiftOnDoubleTap() {

        final long when = System.currentTimeMillis();
        if (when < lastTapTime + 800) {
            shiftLocked = !shiftLocked;
            lastTapTime = 0;
        } else {
            lastTapTime = when;
        }
    }

    /**
     * Single entry point for soft keys, and for hardware keys forwarded from onKeyDown. Branch
     * order matters: word separators are tested first, so a code in the separator string never
     * reaches the special-key branches. The -64 code is mapped to 64 before that test.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes, int x, int y) {
        if (keyboardView == null)
            return;

        playKeySound();
        if(primaryCode == -64)
            primaryCode = 64;
        // The stored composingWord preference is emptied on every separator. On space with a
        // composing word and a first candidate not starting with punctuation, non-native layouts
        // commit that candidate in place of the typed text. Example: typed ab with first candidate
        // X commits X then the space.
        if (isWordSeparator(primaryCode)) {
            final SharedPreferences composingWord = getSharedPreferences("composingWord", Context.MODE_PRIVATE);
            composingWord.edit().putString("composingWord", "").apply();
            if (composingText != null && composingText.length() > 0 && primaryCode == 32 && candidates != null && candidates.size() > 0 && !isPunctuation(candidates.get(0).word.charAt(0))) {
                if (candidates.size() > 0 && getCurrentInputConnection()!= null) {
                    if (keyboardView != null && keyboardView.getKeyboard() == nativeKeyboard) {
                        getCurrentInputConnection().commitText(composingText, 1);
                    } else {
                        if(isPunctuation(candidates.get(0).word.charAt(0))){
                            InputConnection ic = getCurrentInputConnection();
                            if (ic != null) {
                                ic.beginBatchEdit();
                                ic.commitText(composingText, 1);
                                ic.endBatchEdit();
                            }
                        }else{
                            if(getCurrentInputConnection()!= null) {
                                getCurrentInputConnection().commitText(candidates.get(0).word, 1);
                            }
                        }

                    }

                }

                composingText.setLength(0);
                candidates.clear();
            } else {
                InputConnection ic = getCurrentInputConnection();
                if (composingText.length() > 0) {
                    if (keyboardView != null && keyboardView.getKeyboard() == nativeKeyboard) {
                        if(ic!= null) {
                            ic.beginBatchEdit();
                            ic.commitText(composingText, 1);
                            ic.endBatchEdit();
                        }

                    } else {
                        if(ic != null) {
                            ic.beginBatchEdit();
                            ic.commitText(composingText, 1);
                            ic.endBatchEdit();
                        }
                    }
                }
                composingText.setLength(0);
            }

            // After the word, the separator itself goes out. A digit separator is sent as a key
            // event: 7 gives KEYCODE_0 plus 7, which is KEYCODE_7. Newline is sent as an enter key
            // event so the editor can run its action, and anything else is committed as text.
            if (primaryCode != '\n') {
                if (primaryCode >= '0' && primaryCode <= '9') {
                    sendKeyCode(primaryCode - '0' + KeyEvent.KEYCODE_0);
                } else {

                    if(getCurrentInputConnection() != null) {
                        getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
                    }
                }
            } else {
                sendKeyCode(KeyEvent.KEYCODE_ENTER);
            }

            refreshCandidates();
            updateCapsMode(getCurrentInputEditorInfo());
            keepComposing = false; //set back to default value
        }
        else if (primaryCode == -66) {
            // settings key
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra tells the opened activity to show its settings tab; the new-task flag is
            // needed because a service has no task.
            intent.putExtra("settingTab", true);
            startActivity(intent);
        }
        else if(primaryCode == KeyboardViewFactory.KEYCODE_GIF_STICKER) {
            // gif and sticker key
            openGifPanel();
            // Returning here skips the GIF button visibility update at the end of onKey, since
            // openGifPanel has already hidden it.
            return;
        }
        else if (primaryCode == -100) {
            // toggles Telugu prediction
            togglePrediction(-100);
            // togglePrediction has already flipped the layout and the saved setting; any composing
            // word is committed unchanged so it is not carried into the other layout.
            if(composingText.length()>0)
            {
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.commitText(composingText, 1);
                }
                composingText.setLength(0);
            }
            refreshCandidates();
        }
        else if (primaryCode == -111) {
            // ".com" key
            if(composingText.length()>0)
            {
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.commitText(composingText, 1);
                }

            }

            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.commitText(".com", 1);
            }
            // updateCapsMode runs before composingText is emptied, and the row goes back to the
            // static defaults afterwards.
            updateCapsMode(getCurrentInputEditorInfo());
            composingText.setLength(0);
            refreshCandidates();
        }


        else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        }


        else if (primaryCode == MyKeyboard.KEYCODE_SHIFT) {
            if (keyboardView == null)
                return;
            // On the email, Telugu and English layouts a lock forces shift on. Example: single tap
            // when unshifted gives shifted; a quick second tap locks and stays shifted; a quick
            // double tap while locked unlocks on its second tap and unshifts. The two symbol
            // layouts swap into each other instead.
            MyKeyboard myKeyboard = (MyKeyboard) keyboardView.getKeyboard();
            if (emailKeyboard == myKeyboard) {
                toggleShiftOnDoubleTap();
                keyboardView.setShifted(shiftLocked || !keyboardView.isShifted());
            }
            else if (teluguKeyboard == myKeyboard || englishKeyboard == myKeyboard) {
                toggleShiftOnDoubleTap();
                keyboardView.setShifted(shiftLocked || !keyboardView.isShifted());
            } else if (symbolsKeyboard == myKeyboard) {
                symbolsKeyboard.setShifted(true);
                switchKeyboard(symbolsShiftKeyboard);
                symbolsShiftKeyboard.setShifted(true);
            } else if (symbolsShiftKeyboard == myKeyboard) {
                symbolsShiftKeyboard.setShifted(false);
                switchKeyboard(symbolsKeyboard);
                symbolsKeyboard.setShifted(false);
            }
        }

        else if(primaryCode == -3) {
            // switches between the native Telugu layout and the default one
            if (keyboardView.getKeyboard() != nativeKeyboard) {
                // Entering the native layout commits the composing word first, since the native
                // path composes with different rules.
                switchKeyboard(nativeKeyboard);
                commitComposing(this.composingText.toString());
                composingText.setLength(0);
            } else {

                // Starts from the displayed native layout, so it ends as emailKeyboard for email
                // and filter fields, urlKeyboard for URI fields and teluguKeyboard otherwise. The
                // preview flag set by switchKeyboard is then overridden by the key_preview
                // preference.
                MyKeyboard defaultKeyboard = (MyKeyboard) keyboardView.getKeyboard();
                EditorInfo editorInfo = getCurrentInputEditorInfo();
                final int variation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    defaultKeyboard = emailKeyboard;
                }
                if(variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    defaultKeyboard = urlKeyboard;
                    hardwareMetaEnabled = false;
                } else if (defaultKeyboard != emailKeyboard) {
                    defaultKeyboard = teluguKeyboard;
                }
                switchKeyboard(defaultKeyboard);
                boolean showPreview = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_preview", false);
                if (keyboardView != null)
                    keyboardView.setPreviewEnabled(showPreview);
                commitComposing(this.composingText.toString());
            }
            refreshCandidates();
            // Returning here skips the GIF button update at the end of onKey.
            return;
        }

        else if (primaryCode == -3333) {
            // back from the symbols layouts
            if(candidateView != null)
            candidateView.setVisibility(View.VISIBLE);
            // Also shows the candidate row again, since the symbol layouts may have hidden it.
            switchKeyboard((previousKeyboard!=null)?previousKeyboard:teluguKeyboard);
            composingText.setLength(0);
            refreshCandidates();
        } else if (keyboardView != null && primaryCode == MyKeyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
            MyKeyboard mx = (MyKeyboard) keyboardView.getKeyboard();
            commitComposing(composingText.toString());

            if(keyboardView !=null && mx != symbolsKeyboard && mx != symbolsShiftKeyboard && mx != symbolsShift2Keyboard){
                previousKeyboard = mx;
                switchKeyboard(symbolsKeyboard);
            }else if( keyboardView !=null && mx == symbolsKeyboard){
                switchKeyboard(symbolsShiftKeyboard);

            }else if( keyboardView != null &&  mx == symbolsShiftKeyboard){
                switchKeyboard(symbolsShift2Keyboard);

            }else if(keyboardView != null &&  mx == symbolsShift2Keyboard){
                switchKeyboard(symbolsKeyboard);
            }
        }
        else if (keyboardView != null && keyboardView.getKeyboard() == nativeKeyboard)

        {
            Keyboard.Key key = null;
            List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();

            if( keys != null ) for( Keyboard.Key keyx : keys )
            {
                if( primaryCode == keyx.codes[0] )
                {
                    key = keyx;
                    break;
                }
            }

            InputConnection ic = getCurrentInputConnection();
            if (ic == null) return;
            // These two codes append fixed two-glyph sequences and put only that sequence into the
            // composing span. Unless rawInput is set, the whole composingText is written into the
            // span again further below.
            if(keyboardView.getKeyboard() == nativeKeyboard && primaryCode == 2428){
                ic.beginBatchEdit();
                composingText.append("జ్ఞ");
                ic.setComposingText("జ్ఞ", 1);
                ic.endBatchEdit();
                updateCapsMode(getCurrentInputEditorInfo());
            }else if(keyboardView.getKeyboard() == nativeKeyboard && primaryCode == 2430){
                composingText.append("క్ష");
                ic.setComposingText("క్ష", 1);
                updateCapsMode(getCurrentInputEditorInfo());
            } else if(key != null && key.popupCharacters != null && key.popupCharacters.length() <= 1 ) {

                    composingText.append(key.label);

            } else if( key != null && key.popupCharacters != null && key.popupCharacters.length() > 1){
                CharSequence chars = key.popupCharacters;
                String popupChars = null;
                if (chars != null)
                    popupChars = chars.toString();
                char nextChar;
                int size = composingText.length();
                try {
                    if (size > 0 ) {
                        nextChar= AppUtils.vowelSign(composingText.charAt(composingText.length() - 1), popupChars);
                    } else {
                        nextChar= AppUtils.vowelSign(null, popupChars);
                    }
                } catch ( Exception exception ) {
                    exception.printStackTrace();
                    nextChar = '\0';
                }
                if (nextChar == -1 || nextChar == '\0' || nextChar == '\uffff') {
                    composingText.append((char) primaryCode);
                }
                else
                {
                    composingText.append(nextChar);
                }
            }
            else if (key == null) {
                composingText.append((char) primaryCode);
            }
            else {
                CharSequence chars = key.popupCharacters;
                String popupChars = null;
                if (chars != null)
                    popupChars = chars.toString();
                char nextChar;
                int size = composingText.length();
                try {
                    if (size > 0 ) {
                        nextChar= AppUtils.vowelSign(composingText.charAt(composingText.length() - 1), popupChars);
                    } else {
                        nextChar= AppUtils.vowelSign(null,key.popupCharacters);
                    }
                } catch ( Exception exception ) {
                    exception.printStackTrace();
                    nextChar = '\0';
                }
                if (nextChar == -1 || nextChar == '\0' || nextChar == '\uffff') {
                    composingText.append((char) primaryCode);
                }
                else
                {
                    composingText.append(nextChar);
                }
            }

            // With no native candidates the previous candidates are shown again and composingText
            // keeps what was typed.
            ArrayList<WordLib> wordsFromKeyCodes = AppUtils.nativeCandidates(this, composingText.toString());
            if (wordsFromKeyCodes.size() == 0) {
                showCandidates(candidates);
            }
            if (!rawInput) {
                if (wordsFromKeyCodes.size() > 0) {
                    if(VelveFenMain.instance.rootView != null && VelveFenMain.instance.rootView.findViewById(R.id.gif_sticker_btn) != null ) {
                        VelveFenMain.instance.rootView.findViewById(R.id.gif_sticker_btn).setVisibility(View.GONE);
                    }
                    candidates = wordsFromKeyCodes;
                    showCandidates(candidates);
                    SharedPreferences composingWord = getSharedPreferences("composingWord", Context.MODE_PRIVATE);
                    composingWord.edit().putString("composingWord", candidates.get(0).word).apply();
                    // countings for length of the compossing text
                    int composingLength = composingText.length();
                    int lengthFirstClass = 0, lengthSecondClass = 0,lengthThirdClass = 0;
                    lengthFirstClass = countFirstClass(composingText);
                    int lengthStringViramas = countViramas(candidates.get(0).word);
                    lengthSecondClass = countSecondClass(candidates.get(0).word);
                    lengthThirdClass = countThirdClass(candidates.get(0).word);
                    if (lengthStringViramas <= lengthFirstClass)
                        composingLength = composingLength + lengthStringViramas;
                    else {
                        if (lengthStringViramas > lengthFirstClass)
                            composingLength = composingLength + lengthFirstClass;
                    }
                    String firstWord = candidates.get(0).word;
                    firstWord.charAt(0);

                    // Rewriting is skipped after a backspace on this layout, so the shortened text
                    // stays as typed. A candidate shorter than the computed length is copied
                    // whole.
                    if(!keepComposing) {
                        composingText.setLength(0);
                        for (int i = 0; i < composingLength; i++) {
                            if (i < firstWord.length()) {
                                char ch = firstWord.charAt(i);
                                composingText.append(ch);
                            }
                        }
                    }
                }
                ic.beginBatchEdit();
                ic.setComposingText(composingText.toString(), 1);
                ic.endBatchEdit();

            }
        }
        else {
            // All other layouts, including English, Telugu, symbols, email, URL and number, go
            // through typeCharacter.
            typeCharacter(primaryCode);
        }
        // Codes 97 to 122 are ASCII lowercase letters and hide the GIF button. Any other code
        // shows it again once nothing is being composed.
        if(instance.rootView != null){
            if (primaryCode >= 97 && primaryCode <= 122) {
                if(VelveFenMain.instance.rootView != null && VelveFenMain.instance.rootView.findViewById(R.id.gif_sticker_btn) != null )
                    VelveFenMain.instance.rootView.findViewById(R.id.gif_sticker_btn).setVisibility(View.GONE);
            } else {
                if (composingText.length() == 0) {
                    if(instance.rootView != null && instance.rootView.findViewById(R.id.gif_sticker_btn) != null)
                        instance.rootView.findViewById(R.id.gif_sticker_btn).setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Commits the composing word before hiding so it is not lost, then lets the view close its
     * popups.
     */
    public final void closeKeyboard() {
        commitComposing(composingText.toString());
        requestHideSelf(0);
        if (keyboardView != null)
            keyboardView.closing();

    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * Punctuation, which includes digits, commits any composing word and then the char directly.
     * After that the path depends on the displayed layout: English and Telugu compose and post a
     * suggestion runnable, while email, URL, number and symbol layouts commit each char straight
     * away.
     */
    public final void typeCharacter(int primaryCode) {
        final char enterChar = (char) primaryCode;
        if (isPunctuation(enterChar)) {
            InputConnection ic = getCurrentInputConnection();
            if (composingText.length() > 0) {
                commitComposing(composingText.toString());
            }
            composingText.setLength(0);
            ic.commitText(enterChar + "", 1);
            return;
        }
        // Shift is applied to the code point only while the input view is visible, so hardware
        // keys with the view hidden keep their case.
        if (isInputViewShown() && keyboardView.isShifted()) {
            primaryCode = Character.toUpperCase(primaryCode);
        }
        MyKeyboard myKeyboard = (MyKeyboard) keyboardView.getKeyboard();
        if (myKeyboard != teluguKeyboard) {
            if (myKeyboard == englishKeyboard) {
                composingText.append((char) primaryCode);

                // Outside raw mode the char joins the composing span. In raw mode commitComposing
                // sends the word at once and empties composingText before the following commit.
                if (!rawInput) {

                    InputConnection ic = getCurrentInputConnection();
                    if (ic == null) return;
                    ic.beginBatchEdit();
                    ic.setComposingText(composingText, 1);
                    ic.endBatchEdit();
                }
                else
                {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic == null) return;
                    ic.beginBatchEdit();
                    if (composingText.length() > 0)
                    {
                        commitComposing(composingText.toString());
                    }
                    ic.commitText(composingText.toString(), 1);
                    ic.endBatchEdit();
                    composingText.setLength(0);
                }
                // Posted so the English suggestions run after this key event has returned.
                mainHandler.post(new EnglishSuggestRunnable(this));
                updateCapsMode(getCurrentInputEditorInfo());
                return;
            }
            // composingText is emptied first, so characters on this layout are committed one by
            // one with no composing span or suggestions.
            if(myKeyboard == emailKeyboard) {
                composingText.setLength(0);
                InputConnection ic = getCurrentInputConnection();
                if (ic == null) return;
                ic.beginBatchEdit();
                if (composingText.length() > 0)
                {
                    commitComposing(composingText.toString());
                }
                ic.commitText(String.valueOf((char) primaryCode), 1);
                ic.endBatchEdit();
                return;
            }
            if(myKeyboard == urlKeyboard) {
                composingText.setLength(0);
                InputConnection ic = getCurrentInputConnection();
                if (ic == null) return;
                ic.beginBatchEdit();
                if (composingText.length() > 0)
                {
                    commitComposing(composingText.toString());
                }
                ic.commitText(String.valueOf((char) primaryCode), 1);
                ic.endBatchEdit();
            }else if(myKeyboard == numberKeyboard) {
                composingText.setLength(0);
                InputConnection ic = getCurrentInputConnection();
                if (ic == null) return;
                ic.beginBatchEdit();
                if (composingText.length() > 0)
                {
                    commitComposing(composingText.toString());
                }
                ic.commitText(String.valueOf((char) primaryCode), 1);
                ic.endBatchEdit();
            }
            else {
                // Codes in this range are committed directly with no composing or suggestions,
                // followed by a caps-mode update.
                if(primaryCode>=2432 && primaryCode<=2559) {

                    InputConnection ic = getCurrentInputConnection();
                    if (ic == null) return;
                    ic.beginBatchEdit();
                    if (myKeyboard != nativeKeyboard && composingText.length() > 0)
                    {
                        commitComposing(composingText.toString());
                    }

                    ic.commitText(String.valueOf((char) primaryCode), 1);
                    ic.endBatchEdit();
                    updateCapsMode(getCurrentInputEditorInfo());
                    return;
                }
                else {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic == null) return;
                    ic.beginBatchEdit();
                    if (myKeyboard != nativeKeyboard && composingText.length() > 0)
                    {
                        commitComposing(composingText.toString());
                        composingText.setLength(0);
                    }
                    ic.commitText(String.valueOf((char) primaryCode), 1);
                    ic.endBatchEdit();
                    if (myKeyboard != nativeKeyboard && composingText.length() > 0) {
                        refreshCandidates();
                    }
                    if (myKeyboard != nativeKeyboard)
                        return;

                    CharSequence codeText = String.valueOf((char) primaryCode);

                    if (candidates.size() > 0 && isPunctuation(candidates.get(0).word.charAt(0))) {
                        candidates.clear();
                    }

                    // The char is appended to the first candidate, or to a new one when the list
                    // is empty. A lone candidate then gets a second entry with the fixed label
                    // that pickCandidate treats as a request to save the first word.
                    if (candidates.size() == 0) {
                        WordLib wordLib = new WordLib();
                        wordLib.word = new StringBuilder().append(wordLib.word).append(codeText).toString();
                        candidates.add(wordLib);
                    } else if(candidates.size()>=1) {
                        WordLib wordLib = candidates.get(0);
                        wordLib.word = new StringBuilder().append(wordLib.word).append(codeText).toString();
                    }
                    if(candidates.size() == 1) {
                        WordLib wordLib = new WordLib();
                        wordLib.word = "Add To Dictionary";
                        candidates.add(wordLib);
                    }
                    showCandidates(candidates);
                }
            }

        } else {
            // Telugu layout outside raw mode: the char joins the composing span and the list is
            // emptied. TeluguSuggestRunnable, posted to run after this call, refills it. Returning
            // skips the final reset below.
            if (!rawInput) {
                composingText.append((char) primaryCode);
                InputConnection ic = getCurrentInputConnection();
                if (ic == null) return;
                ic.beginBatchEdit();
                ic.setComposingText(composingText, 1);
                ic.endBatchEdit();
                if(candidates != null)
                candidates.clear();
                if (!rawInput) {
                    mainHandler.post(new TeluguSuggestRunnable(this));
                }
                return;
            }
            // In raw mode the Telugu layout commits any composing word and then the char directly.
            InputConnection ic = getCurrentInputConnection();
            if (ic == null) return;
            ic.beginBatchEdit();

            if (composingText.length() > 0)
            {
                commitComposing(composingText.toString());
            }
            ic.commitText(String.valueOf((char) primaryCode), 1);
            ic.endBatchEdit();

        }
        // Reached only by the URL, number and symbol paths and by raw Telugu input.
        composingText.setLength(0);
    }
    /**
     * The code is cast to char first, so negative control codes become large char values and
     * normally fail this test.
     */
    public boolean isWordSeparator(int code) {
        return wordSeparators.contains(String.valueOf((char) code));
    }

    public void pickFirstCandidate() {
        pickCandidate(0);
    }

    /**
     * Picking a candidate above index 0 that has a non-empty group moves it to the front of the
     * stored preferred list for the lowercased group. Example: stored b, c and pick c gives c|b|.
     * A word not yet stored is put first: x|b|c|. The row is INSERT OR REPLACE keyed by engWords.
     */
    public void pickCandidate(int index) {
        if (candidates != null && candidates.size() > 0) {

            if(index > 0 && candidates.size() > index && !candidates.get(index).word.equals("Add To Dictionary")) {
                PreferredWordsDb db = new PreferredWordsDb(this);
                WordLib suggestion = candidates.get(index);
                if (suggestion.group != null && suggestion.group.length() != 0) {
                    suggestion.group = suggestion.group.toLowerCase();
                    List<WordLib> preferred = db.findPreferred(suggestion);
                    String preferredWords = "";
                    if (preferred.size() > 0) {
                        WordLib selectedCandidate = null;
                        int updateIndex = -1;
                        boolean wordWasRemoved = false;
                        for (int iter = 0; iter < preferred.size(); iter++) {
                            if (suggestion.word.equals(preferred.get(iter).word)) {
                                updateIndex = iter;
                                selectedCandidate = preferred.get(iter);
                                wordWasRemoved = true;
                            }
                        }
                        if (selectedCandidate != null) {
                            if (updateIndex >= 0 && updateIndex < preferred.size())
                                preferred.remove(updateIndex);
                            preferred.add(0, selectedCandidate);
                        }

                        for (int iter = 0; iter < preferred.size(); iter++) {
                            if (preferred.get(iter) != null
                                    && preferred.get(iter).word.length() > 0) {
                                preferredWords = preferredWords + preferred.get(iter).word + "|";
                            }
                        }
                        if (!wordWasRemoved) {
                            if (!preferredWords.endsWith("|")) {
                                preferredWords = suggestion.word + "|" + preferredWords + "|";
                            }
                            if (preferredWords.endsWith("|")) {
                                preferredWords = suggestion.word + "|" + preferredWords;
                            }
                        }
                    } else {
                        // With no stored row for the group, the new row holds just this word and a
                        // trailing bar.
                        preferredWords = suggestion.word + "|";
                    }

                    SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("engWords", suggestion.group);
                    contentValues.put("teluguWords", preferredWords);
                    sqLiteDatabase.execSQL("INSERT OR REPLACE INTO preferredWords(engWords,teluguWords)VALUES(?, ?)",
                            new Object[]{suggestion.group, preferredWords});
                    sqLiteDatabase.close();
                }

            }
            if (index >= 0 && candidates.size() > index) {
                WordLib suggestion = candidates.get(index);
                // Choosing the fixed label commits nothing: the first candidate's frequency grows
                // by one, it is handed to FrequencyUpdater with wordHandler, and the row is reset.
                if (candidates.get(index).word.equals("Add To Dictionary") && !isPunctuation(candidates.get(0).word.charAt(0))) {
                    WordLib candidate = candidates.get(0);
                    candidate.frequency = candidate.frequency + 1;
                    FrequencyUpdater.update(wordHandler, candidates.get(0));
                    refreshCandidates();
                    return;
                }
                // Telugu and English layouts commit the word plus a space. Other layouts commit
                // URL fragments and single punctuation as they are, and any other word without a
                // space. commitText replaces the composing span in every case.
                if (keyboardView.getKeyboard() == teluguKeyboard || keyboardView.getKeyboard() == englishKeyboard) {
                    if(getCurrentInputConnection() != null) {
                        getCurrentInputConnection().commitText( new StringBuilder().append(suggestion.word).append(" ").toString(), 1);
                    }

                }else {
                    if (suggestion.word.equals("http://") || suggestion.word.equals("www.") || suggestion.word.equals(".com") || (suggestion.word.length() == 1 && isPunctuation(suggestion.word.charAt(0)))) {
                        if(getCurrentInputConnection() != null) {
                            getCurrentInputConnection().commitText(suggestion.word, 1);
                        }
                    } else if (suggestion.word.length() == 1 && isPunctuation(suggestion.word.charAt(0))) {
                        if(getCurrentInputConnection() != null) {
                            getCurrentInputConnection().commitText(composingText, 1);
                            getCurrentInputConnection().commitText(suggestion.word, 1);
                        }

                    }
                    else {
                        if(getCurrentInputConnection() != null) {
                            getCurrentInputConnection().commitText(candidates.get(index).word, 1);
                        }
                    }
                }


                composingText.setLength(0);
            }
        }

        // After a pick the row returns to the static defaults unless the first entry is the
        // escaped string.
        if(candidates.size() > 0 && !(candidates.get(0).word.equals("\uD83D\uDE02"))) {
            refreshCandidates();
        }
    }

    /**
     * Commits the given string one char at a time, each in its own batch edit. The first commit
     * replaces the composing span, so later chars are plain inserts. Without a connection
     * composingText is only emptied. With an empty string nothing changes.
     */
    public void commitComposing(String teluguWords) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            composingText.setLength(0);
            return;
        }
        if (teluguWords.length() > 0) {
            for (int j = 0; j < teluguWords.length(); j++) {
                ic.beginBatchEdit();
                ic.commitText(String.valueOf(teluguWords.charAt(j)), 1);
                ic.endBatchEdit();


            }
            composingText.setLength(0);
            refreshCandidates();
        }

    }

    /**
     * Refills the existing list from the fixed arrays in SoundResources. The array follows
     * currentKeyboard, and raw mode takes precedence over the layout. The result is always shown.
     */
    public void refreshCandidates() {
        if (candidates == null)
            candidates = new ArrayList<WordLib>();
        candidates.clear();

        if (rawInput) {
            for (int i = 0; i < SoundResources.rawSuggestions.length; i++) {
                WordLib wordLib = new WordLib();
                wordLib.word = String.valueOf(SoundResources.rawSuggestions[i]);
                candidates.add(wordLib);
            }
        }
        else {
            if (currentKeyboard == teluguKeyboard || currentKeyboard == nativeKeyboard) {
                for (int i = 0; i < SoundResources.defaultSuggestions.length; i++) {
                    WordLib wordLib = new WordLib();
                    wordLib.word = String.valueOf(SoundResources.defaultSuggestions[i]);
                    candidates.add(wordLib);
                }
            } else if (currentKeyboard == englishKeyboard) {
                for (int i = 0; i < SoundResources.englishSuggestions.length; i++) {
                    WordLib wordLib = new WordLib();
                    wordLib.word = String.valueOf(SoundResources.englishSuggestions[i]);
                    candidates.add(wordLib);
                }
            }
            else if(currentKeyboard == emailKeyboard){
                for (int i = 0; i < SoundResources.emailSuggestions.length; i++) {
                    WordLib wordLib = new WordLib();
                    wordLib.word = String.valueOf(SoundResources.emailSuggestions[i]);
                    candidates.add(wordLib);
                }
            }else if(currentKeyboard == urlKeyboard){
                for (int i = 0; i < SoundResources.urlSuggestions.length; i++) {
                    WordLib wordLib = new WordLib();
                    wordLib.word = String.valueOf(SoundResources.urlSuggestions[i]);
                    candidates.add(wordLib);
                }
            }else if(currentKeyboard == numberKeyboard){
                for (int i = 0; i < SoundResources.numberSuggestions.length; i++) {
                    WordLib wordLib = new WordLib();
                    wordLib.word = String.valueOf(SoundResources.numberSuggestions[i]);
                    candidates.add(wordLib);
                }
            }else {
                for (int i = 0; i < SoundResources.defaultSuggestions.length; i++) {
                    WordLib wordLib = new WordLib();
                    wordLib.word = String.valueOf(SoundResources.defaultSuggestions[i]);
                    candidates.add(wordLib);
                }
            }
        }

        showCandidates(candidates);
    }


    /**
     * Multi-char key output. Any composing word is committed first within the same batch edit, so
     * the two land in order as one edit.
     */
    @Override
    public void onText(CharSequence text) {

        InputConnection ic = getCurrentInputConnection();
        if (ic == null)
            return;
        ic.beginBatchEdit();

        if (composingText.length() > 0) {
            commitComposing(composingText.toString());
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateCapsMode(getCurrentInputEditorInfo());

    }

    /**
     * Changes only the displayed layout, not currentKeyboard. Key preview is off on the native and
     * number layouts and when the PreviewOn setting is 0.
     */
    public final void switchKeyboard(MyKeyboard keyboard) {
        if (keyboardView == null) {
            return;
        }

        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        int shouldPreview = pref.getInt("PreviewOn", 1);

        if (keyboard == nativeKeyboard || keyboard == numberKeyboard || shouldPreview == 0)
            keyboardView.setPreviewEnabled(false);
        else
            keyboardView.setPreviewEnabled(true);

        keyboardView.setKeyboard(keyboard);
    }

    @Override
    public void onFlick() {

    }

    /**
     * On the native layout the last composed char is removed and native candidates are rebuilt,
     * with a reset when the word empties. Elsewhere the last composed char is removed and
     * suggestions are requested again. With no composing word a delete key event is sent to the
     * editor.
     */
    public void handleBackspace() {
        if (keyboardView.getKeyboard() == nativeKeyboard) {
            // Recorded before the char is removed so the next native key keeps the shortened word
            // instead of rewriting it from the first candidate.
            keepComposing = composingText.length() > 0;
        }
        int length = composingText.length();
        if (length > 0 && keyboardView!=null && keyboardView.getKeyboard() == nativeKeyboard) { //removing the last character
            composingText.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(composingText, 1);
            candidates=AppUtils.nativeCandidates(this,composingText.toString());
            updateCapsMode(getCurrentInputEditorInfo());
            showCandidates(candidates);
            if (composingText.length() == 0) {
                refreshCandidates();
            }
            return;
        }
        if(keyboardView != null && keyboardView.getKeyboard() == nativeKeyboard) {
            refreshCandidates();
            sendKeyCode(KeyEvent.KEYCODE_DEL);
            return;
        } else {
            if (length > 0) {

                composingText.delete(length - 1, length);
                if(getCurrentInputConnection() != null)
                    getCurrentInputConnection().setComposingText(composingText, 1);

                MyKeyboard myKeyboard = (MyKeyboard) keyboardView.getKeyboard();
                if(keyboardView.getKeyboard() == teluguKeyboard ) {
                    if( candidates != null && composingText.length() > 0) {
                        // Posted so the word loader runs after this key event. It reads
                        // composingText and candidates when it runs, not as they were now.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(candidates.size() > 0 && !candidates.get(0).word.equals("\uD83D\uDE02")) {
                                    candidates.clear();
                                    candidates = WordLoader.load(VelveFenMain.this, composingText.toString());
                                    showCandidates(candidates);
                                }
                            }
                        });
                    }
                    else if(candidates.size() > 0 && !(candidates.get(0).word.equals("\uD83D\uDE02"))) {
                        refreshCandidates();
                    }

                }
                else if(myKeyboard == englishKeyboard){
                    if(candidates != null)
                        candidates.clear();
                    if (composingText.length() > 0)
                    {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (spellSession != null) {
                                        isApiSupported();
                                        // Asks for up to three suggestions for the composing word;
                                        // the answer arrives in onGetSentenceSuggestions. Without
                                        // a session the loader result is shown directly.
                                        spellSession.getSentenceSuggestions(new TextInfo[]{
                                                new TextInfo(composingText.toString())}, 3);

                                    } else {
                                        candidates = SuggestionLoader.load(VelveFenMain.this, composingText.toString());
                                        if (candidates.size() > 0 && !candidates.get(0).word.equals("\uD83D\uDE02")) {
                                            showCandidates(candidates);
                                        }
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }else{

                        try {
                            if(candidates.size() > 0 && !(candidates.get(0).word.equals("\uD83D\uDE02"))) {
                                refreshCandidates();
                            }
                            // When the editor has nothing before the cursor the row is reset.
                            // Exceptions here, including a missing connection, are swallowed.
                            CharSequence textbefore = getCurrentInputConnection().getTextBeforeCursor(10, 0);
                            if (textbefore.length() == 0) {
                                refreshCandidates();
                            }
                        }catch (Exception e) {

                        }

                    }
                    updateCapsMode(getCurrentInputEditorInfo());
                }

            } else {
                if (keyboardView.getKeyboard() == nativeKeyboard) {
                    // With a composing-free native word shown as the lone candidate plus the fixed
                    // label, the candidate is shortened by one char to follow the deleted char,
                    // and cleared when nothing is left.
                    if (candidates.size() == 2 && candidates.get(1).word.equals("Add To Dictionary")) {
                        StringBuffer sb = new StringBuffer(candidates.get(0).word);
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        if (sb.length() > 0) {
                            WordLib wordLib = new WordLib();
                            wordLib.word = sb.toString();
                            candidates.set(0, wordLib);
                        } else {
                            candidates.clear();
                            if(candidates.size() > 0 && !(candidates.get(0).word.equals("\uD83D\uDE02"))) {
                                refreshCandidates();
                            }
                        }
                    }
                    if(candidates.size() > 0 && !(candidates.get(0).word.equals("\uD83D\uDE02"))) {
                        showCandidates(candidates);
                    }
                    sendKeyCode(KeyEvent.KEYCODE_DEL);
                } else {
                    sendKeyCode(KeyEvent.KEYCODE_DEL);
                    if(candidates.size() > 0 && !(candidates.get(0).word.equals("\uD83D\uDE02"))) {
                        refreshCandidates();
                    }
                }
            }
        }

        updateCapsMode(getCurrentInputEditorInfo());
    }

    /**
     * Sends a down and up pair so the editor sees a full key press; nothing is sent without a
     * connection.
     */
    public final void sendKeyCode(int keyCode) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        } else {
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Override
    public void onSwipeDown() {
        // The first candidate is picked by swipe only in fullscreen completion mode.
        if (fullscreen) {
            pickFirstCandidate();
        }
    }

    @Override
    public void onSwipeUp() {
        handleBackspace();
    }

    @Override
    public void onSwipeLeft() {
        closeKeyboard();
    }

    @Override
    public void onSwipeRight() {

    }

    /**
     * Silent unless the SoundOn setting is nonzero. The previous player is released on each press.
     * Stored tone values up to 16 go through SoundResources.toneResource. Larger ones, including
     * the default raw resource id, play the system click at the music stream's volume ratio: 5 of
     * 15 gives 0.33. Failures are caught and printed.
     */
    public void playKeySound() {
        try {
            SharedPreferences soundFlag = getSharedPreferences("settings", MODE_PRIVATE);
            int soundsData = soundFlag.getInt("SoundOn", 0);
            if (soundsData == 0) {
                return;
            }
            SharedPreferences soundPreferences = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
            if (clickPlayer != null)
                clickPlayer.release();
            int key_sound = soundPreferences.getInt("VALUE_NAME_TONE", R.raw.click2_sebastian);
            if (key_sound <= 16) {
                clickPlayer = MediaPlayer.create(getBaseContext(), SoundResources.toneResource(key_sound));
                clickPlayer.setLooping(false);
                clickPlayer.start();

            } else {
                float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The first call builds every layout. Later calls rebuild only when getMaxWidth changed.
     * Layouts are compared by reference throughout, so a reference held from before a rebuild no
     * longer matches any of these fields until it is reassigned.
     */
    @Override
    public void onInitializeInterface() {
        if (teluguKeyboard != null) {
            // Configuration changes can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth)
                return;
            lastMaxWidth = displayWidth;
        }
        symbolsKeyboard = new MyKeyboard(this, R.xml.symbols);
        nativeKeyboard = new MyKeyboard(this, R.xml.native_qwerty);
        symbolsShiftKeyboard = new MyKeyboard(this, R.xml.symbols_shift);
        symbolsShift2Keyboard = new MyKeyboard(this, R.xml.symbols_shift2);
        numberKeyboard = new MyKeyboard(this, R.xml.number);
        emailKeyboard = new MyKeyboard(this,  R.xml.email_qwerty);
        englishKeyboard = new MyKeyboard(this, R.xml.qwerty_eng);
        teluguKeyboard = new MyKeyboard(this,  R.xml.qwerty);
        urlKeyboard = new MyKeyboard(this,  R.xml.url_qwerty);
        candidatePopup = new PopupWindow(this);
        candidatePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        candidatePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Hardware keys: delete goes through the soft delete path while composing. Back closes the
     * keyboard and still reaches the framework. Enter is left unhandled. Alt plus space types
     * fixed letters. In plain text fields other keys become characters through the meta state and
     * are handed to onKey.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null, 0, 0);
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                if(event.getRepeatCount() == 0 && keyboardView !=null){
                        keyboardView.handleBack();
                }
                closeKeyboard();
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_ENTER:
                return false;
            case KeyEvent.KEYCODE_SPACE:
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);

                        // Alt+Space types "ANDROID"
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
        }
        if (hardwareMetaEnabled) {
            metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
            // The char uses the tracked shift and alt state, and adjustMetaAfterKeypress then
            // clears one-shot modifiers.
            int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
            metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
            InputConnection ic = getCurrentInputConnection();
            if (c != 0 && ic != null) {
                if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
                }
                // The last composed char is treated as a dead accent. If it combines with the new
                // char, it is removed and the combined char is sent instead.
                if (composingText.length() > 0) {
                    char accent = composingText.charAt(composingText.length()
                            - 1);
                    int composed = KeyEvent.getDeadChar(accent, c);

                    if (composed != 0) {
                        c = composed;
                        composingText.setLength(composingText.length() - 1);
                    }
                }
                onKey(c, null, 0, 0);

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // If we want to do transformations on text being entered with a hardware
        // keyboard, we need to track the state of the shift key (and then transform
        // as needed).
        if (hardwareMetaEnabled) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears composing state and returns currentKeyboard to Telugu so the next editor starts
     * fresh. Exceptions are printed.
     */
    @Override
    public void onFinishInput() {
        try {
            super.onFinishInput();
            composingText.setLength(0);
            refreshCandidates();
            setCandidatesViewShown(false);
            currentKeyboard = teluguKeyboard;
            if (keyboardView != null) {
                keyboardView.closing();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A null list is ignored here, while the three-argument form passes it through. Without a
     * candidate row neither form shows anything.
     */
    public void showCandidates(List<WordLib> candidates) {
        if (candidates != null)
            showCandidates(candidates, true, true);
    }

    public void showCandidates(List<WordLib> candidates, boolean isTypedWord,
                               boolean completions) {
        if (candidateView != null)
            candidateView.show(candidates, isTypedWord, completions, true);
    }

    /**
     * Digits are included, so isPunctuation treats them as punctuation. typeCharacter commits them
     * at once, and the space key does not pick a first candidate that starts with one.
     */
    public char[] punctuationChars = { '\u0964', '\u0965', '.', '?', '!', ',', '"', '@', '-', ':', '_','<','>', '\'', '#','$','%', '^','*',
            '(',')','+','=','[',']',';','\u0be5','\u20b9','1','2','3','4','5','6','7','8','9','0'};

    /**
     * Counts occurrences of the two marks listed. In onKey the count is taken on the first native
     * candidate.
     */
    public int countViramas(String englishString ){
        int count = 0;
        for(int x=0 ;x<englishString.length(); x++)
        {
            if (englishString.charAt(x) == '్' || englishString.charAt(x) == '఼') {
                count ++;
            }
        }
        return count;
    }
    /**
     * Counts chars of the typed text that CharClassifier puts in its first class; onKey compares
     * this with the mark count to size the composing text.
     */
    public int countFirstClass(final StringBuilder englishString){
        int count = 0;
        for (int i = 0; i < englishString.length(); i++) {
            if(CharClassifier.isFirstClass(englishString.charAt(i))){
                count++;
            }
        }
        return count;
    }

    public int countSecondClass(String englishString){
        int count = 0;
        for (int i = 0; i < englishString.length(); i++) {
            if(CharClassifier.isSecondClass(englishString.charAt(i))){
                count++;
            }
        }
        return count;
    }
    public int countThirdClass(String englishString){
        int count = 0;
        for (int i = 0; i < englishString.length(); i++) {
            if(CharClassifier.isThirdClass(englishString.charAt(i))){
                count++;
            }
        }
        return count;
    }

    public boolean isPunctuation(char inChar){
        for (int i = 0; i < punctuationChars.length ; i++) {
            if(inChar == punctuationChars[i]) {
                return true;
            }
        }
        return false;
    }
    /**
     * Re-cases target to follow pattern. Examples: pattern he gives lowercase, HE gives uppercase,
     * He or a single H gives a capitalised first letter, and h or hE gives lowercase. An empty or
     * null input gives an empty string, which callers drop.
     */
    public String capitalizeLike(String target, String pattern) {
        if (target == null || target.length() == 0 || pattern == null || pattern.length() == 0)
            return "";
        if (pattern.length() > 1 && Character.isLowerCase(pattern.charAt(0)) && Character.isLowerCase(pattern.charAt(1)))
            return target.toLowerCase();
        if (pattern.length() >= 2 && Character.isUpperCase(pattern.charAt(0)) && Character.isUpperCase(pattern.charAt(1)))
            return target.toUpperCase();
        if (pattern.length() >= 1 && Character.isUpperCase(pattern.charAt(0))) {
            String lowerCase = target.toLowerCase();
            StringBuffer cased = new StringBuffer(lowerCase);
            if (cased.length() > 0 && lowerCase.length() > 0) {
                cased.setCharAt(0, Character.toUpperCase(lowerCase.charAt(0)));
            }
            return cased.toString();
        }
        return target.toLowerCase();
    }
    /**
     * With the code -100, which is the only value passed in the shown code, the saved setting
     * chooses Telugu when on and English when off. The setting defaults to on, and the chosen
     * layout is displayed at once.
     */
    public void applyPredictionSetting(int primaryCode) {
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        boolean predictionOn = settings.getBoolean("telugu_prediction_on", true);
        if (predictionOn) {
            if (-100 == primaryCode) {
                currentKeyboard = teluguKeyboard;
            }
        } else {
            if (-100 == primaryCode) {
                currentKeyboard = englishKeyboard;
            }

        }
        if (currentKeyboard != null)
            switchKeyboard(currentKeyboard);
    }
    /**
     * Picks the layout opposite to the saved setting, then saves the negated value synchronously
     * with commit. Example: a setting of true shows the English layout and stores false, so the
     * next text field also starts in English.
     */
    public void togglePrediction(int primaryCode) {
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        boolean predictionOn = settings.getBoolean("telugu_prediction_on", true);
        if (predictionOn) {
            if (-100 == primaryCode)
            {
                currentKeyboard = englishKeyboard;
            }
        } else {
            if (-100 == primaryCode)
            {
                currentKeyboard = teluguKeyboard;
            }
        }
        if (currentKeyboard != null)
            switchKeyboard(currentKeyboard);
        settings.edit().putBoolean("telugu_prediction_on",
                ! predictionOn).commit();
    }

    @Override
    public void onZenrizoItemSelected(final ImageObject imgObj) {
        if(imgObj != null && imgObj.getUrl() != null) {
            /* Create an AsyncTask to download file */
            if(downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                downloadTask = new GifDownloadTask(this);
                downloadTask.execute(new String[]{imgObj.getUrl(), String.valueOf(imgObj.getType())});
            }
        }
    }

    @Override
    public void onZenrizoBack() {
        handleBackspace();
    }

    /**
     * The emoji is recorded as recent only when a connection exists to commit it to.
     */
    @Override
    public void onEmojiClicked(String emoji, String key) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            ZenrizoUtils.saveRecentEmojiTyped(key, this);
            inputConnection.commitText(emoji, 1);
        }
    }

    /**
     * Replaces the contents of the current list with the saved recent emoji and shows them. An
     * empty or missing history leaves the row as it is.
     */
    @Override
    public void loadRecentEmojiInCandidateView(){
        String []recentEmoji = AppContext.loadEmojis(this);
        if(recentEmoji == null || recentEmoji.length == 0) return;
        this.candidates.clear();

        for (String anEmoji : recentEmoji) {
            WordLib wordLib = new WordLib();
            wordLib.word = anEmoji;
            this.candidates.add(wordLib);
        }
        candidateView.show(this.candidates, true, true, true);
    }

    /**
     * Restores the GIF button hidden by openGifPanel and puts the default suggestions back.
     */
    @Override
    public void onCloseZenrizoView() {
        if(rootView != null && rootView.findViewById(R.id.gif_sticker_btn) != null ) {
            rootView.findViewById(R.id.gif_sticker_btn).setVisibility(View.VISIBLE);
        }
        refreshCandidates();
    }

}
