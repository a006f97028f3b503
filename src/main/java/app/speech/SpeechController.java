/*
 * Holds one of several unrelated roles chosen by its constructor: an int tag in kind plus two
 * untyped slots, owner and state, whose contents differ per role. Roles include text-to-speech
 * with speech recognition, emoji text watching, persisted recents, loader-store lookup, resource
 * string lookup, an int index array with span positions, and font-result dispatch. Most methods
 * cast owner and state to the types their role expects, so calling a method on an instance built
 * for another role fails with ClassCastException. The static recents fields are shared by every
 * instance, and the Context constructor with kind 13 rewrites them for all later calls.
 */
package app.speech;

import app.animated.HeaderListener;
import app.billing.Logger;
import app.billing.Product;
import app.check.Checks;
import app.collection.SparseMap;
import app.common.ModelFactory;
import app.common.Sources;
import app.core.AppCallback;
import app.core.AppFactory;
import app.core.Environment;
import app.db.TableObserver;
import app.decode.DecodeOptions;
import app.emoji.EmojiCallback;
import app.emoji.EmojiGlyph;
import app.emoji.GlyphSpan;
import app.emoji.SpanBuilder;
import app.emojitext.EmojiEditableFactory;
import app.emojitext.EmojiTextWatcher;
import app.extras.ModelExtras;
import app.fonts.FailureTask;
import app.fonts.FontResult;
import app.imaging.DrawableResult;
import app.keyboard.SpanFactory;
import app.lang.ClassRef;
import app.lang.ClassRefs;
import app.lang.ParamChecks;
import app.layout.SpanItem;
import app.loader.LoaderStore;
import app.provider.AppConfig;
import app.provider.ConfigProvider;
import app.provider.FactoryProvider;
import app.provider.ModelProvider;
import app.recents.RecentEntry;
import app.recents.RecentItem;
import app.recents.RecentList;
import app.stickers.ButtonSetup;
import app.stt.RecognitionState;
import app.stt.TtsInitListener;
import app.tasks.ResultTask;
import app.touch.TouchHandler;
import app.tts.TtsState;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.internal.measurement.B_2;
import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.setup.SetupBaseActivity;
import com.obdarel.velvefen.telugu.free.stt.GoogleVoiceTypingDisabledException;
import com.obdarel.velvefen.telugu.free.stt.SpeachView;
import com.obdarel.velvefen.telugu.free.stt.SpeechRecognitionNotAvailable;
import com.obdarel.velvefen.telugu.free.stt.ui.SpeechProgressView;
import com.obdarel.velvefen.telugu.free.views.morphingbutton.impl.LinearProgressButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;

/**
 * Implements several callback interfaces at once; each interface method is only meaningful on an
 * instance whose constructor filled owner and state with the matching objects.
 */
public final class SpeechController implements ButtonSetup, B_2, EmojiCallback, FactoryProvider {

    /**
     * Role tag: toString checks it for 15, and the Context constructor switches on it for 13.
     */
    public int kind;
    /**
     * Untyped slot whose content depends on the constructor used, for example TtsState, EditText,
     * Resources, Context or an int array.
     */
    public Object owner;
    /**
     * Companion slot to owner, for example RecognitionState, EmojiTextWatcher, a package name, a
     * RecentList or a list of SpanItem.
     */
    public Object state;

    /**
     * The checks run in a fixed order: the "first_party" test comes first, and because it calls
     * equals on the literal it cannot throw on a null state; then owner, then state, are checked
     * for null.
     */
    public Product build() {
        if ("first_party".equals(this.state)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        } else if (this.owner == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else if (this.state == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        } else {
            return new Product(this);
        }
    }

    @Override
    public Environment g(com.google.android.gms.internal.measurement.n_2 builder) {
        String str = (String) this.state;
        Environment copy = ((Environment) this.owner).copy();
        copy.define(str, builder);
        ((HashMap) copy.declared).put(str, Boolean.TRUE);
        return copy;
    }

    @Override
    public AppFactory createFactory() {
        // The Application comes from the AppCallback in owner and the configuration from the
        // provider in state; 22 and false are passed as fixed arguments.
        Application application = (Application) ((AppCallback) this.owner).application;
        AppConfig config = (AppConfig) ((ConfigProvider) this.state).get();
        return new AppFactory(application, config, 22, false);
    }

    /**
     * Sets only the tag; owner and state stay null until assigned elsewhere.
     */
    public SpeechController(int i) {
        this.kind = i;
    }

    public static String recentsKey;
    public static int maxRecents;
    public static SpeechController instance;
    /**
     * Shared SharedPreferences file name and key for recents; a kind 13 instance switches both to
     * the sticker variants.
     */
    public static String recentsPrefsName;

    public SpeechController(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.state = obj2;
    }

    /**
     * The parameter order is reversed in the slots: the callback goes to state and the layout to
     * owner.
     */
    public SpeechController(KeyEvent.Callback target, Object layout, int kind) {
        this.kind = kind;
        this.state = target;
        this.owner = layout;
    }

    static {
        recentsPrefsName = "recent-manager";
        recentsKey = "recents";
        // -1 disables trimming, because loadRecents only trims when maxRecents is zero or more.
        maxRecents = -1;
    }

    /**
     * Kind 0 holds RecognitionState in state and TtsState in owner; the recognition state is
     * initialized before any engine work.
     */
    public SpeechController(Context context, TtsInitListener initListener, RecognitionState recognitionState, TtsState ttsState) {
        this.kind = 0;
        this.state = recognitionState;
        recognitionState.initialize(context);
        this.owner = ttsState;
        ttsState.initListener = initListener;
        // The engine is built only when the TtsState has none yet, so passing an
        // already-initialized TtsState keeps its existing engine and ignores the setup below apart
        // from the new init listener.
        if ((TextToSpeech) ttsState.engine == null) {
            // The progress listener shares the TtsState callbacks map, so utterance events look up
            // the same registrations that the state holds.
            ttsState.progressListener = new UtteranceCallbacks(context, (HashMap) ttsState.callbacks);
            // The application context is used so the engine does not hold the caller's context.
            ttsState.engine = new TextToSpeech(context.getApplicationContext(), (TtsInitListener) ttsState.initListener);
            ((TextToSpeech) ttsState.engine).setOnUtteranceProgressListener((UtteranceCallbacks) ttsState.progressListener);
            ((TextToSpeech) ttsState.engine).setLanguage((Locale) ttsState.locale);
            ((TextToSpeech) ttsState.engine).setPitch(1.0f);
            ((TextToSpeech) ttsState.engine).setSpeechRate(1.0f);
            // The engine's default voice is applied only when no voice was chosen before.
            if ((Voice) ttsState.voice == null) {
                ttsState.voice = ((TextToSpeech) ttsState.engine).getDefaultVoice();
            }
            ((TextToSpeech) ttsState.engine).setVoice((Voice) ttsState.voice);
        }
    }

    /**
     * Kind 15 keeps the host in owner and puts a LoaderStore, obtained through a ModelProvider
     * over the given store, in state.
     */
    public SpeechController(LifecycleOwner host, ViewModelStore store) {
        this.kind = 15;
        this.owner = host;
        ModelFactory factory = LoaderStore.factory;
        ParamChecks.checkNotNull(store, "store");
        ModelExtras extras = ModelExtras.empty;
        ParamChecks.checkNotNull(extras, "defaultCreationExtras");
        ModelProvider provider = new ModelProvider(store, factory, extras);
        ClassRef modelClass = ClassRefs.of(LoaderStore.class);
        String qualifiedName = modelClass.qualifiedName();
        // Local and anonymous classes have no qualified name, so no provider key could be built
        // for them.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed prefix followed by the qualified class name of LoaderStore.
        this.state = (LoaderStore) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    /**
     * Kind 1 attaches an EmojiTextWatcher to the field and installs the shared editable factory.
     */
    public SpeechController(EditText editText) {
        this.kind = 1;
        this.owner = editText;
        EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
        this.state = watcher;
        editText.addTextChangedListener(watcher);
        // the shared editable factory is created once, guarded by double-checked locking
        if (EmojiEditableFactory.instance == null) {
            synchronized (EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();
                    try {
                        // The class is looked up without being initialized; if the lookup fails
                        // the error is swallowed and the factory is still published.
                        EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable e) {
                    }
                    EmojiEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance);
    }

    /**
     * Returns the builder that applySpan creates lazily, so it is null until the first span is
     * applied.
     */
    @Override
    public Object getSpannable() {
        return (SpanBuilder) this.owner;
    }

    /**
     * Updates the locale for both recognition and speech; the engine is updated only if one
     * exists, and otherwise the stored locale is applied when it is created.
     */
    public void setLanguage2(Locale language) {
        ((RecognitionState) this.state).locale = language;
        TtsState ttsState = (TtsState) this.owner;
        ttsState.locale = language;
        TextToSpeech textToSpeech = (TextToSpeech) ttsState.engine;
        if (textToSpeech != null) {
            textToSpeech.setLanguage(language);
        }
    }

    /**
     * Kind 3 requires a non-null tables array, which is checked before being stored in owner; the
     * observer goes to state.
     */
    public SpeechController(String[] strArr, TableObserver option) {
        this.kind = 3;
        this.state = option;
        this.kind = 3;
        ParamChecks.checkNotNull(strArr, "tables");
        this.owner = strArr;
    }

    public SpeechController(Context context, int i) {
        this.kind = i;
        // Kind 13 sets up sticker recents; every other kind sets up resource string lookup.
        switch (i) {
            case 13:
                this.state = new RecentList(0);
                // These are static, so from here on every instance reads and writes the sticker
                // preference file.
                recentsKey = "stickers-recents";
                recentsPrefsName = "stickers-recent-manager";
                this.owner = context.getApplicationContext();
                break;
            default:
                Checks.checkNotNull(context);
                Resources resources = context.getResources();
                this.owner = resources;
                // The package that owns this known string resource is what getStringByName later
                // searches.
                this.state = resources.getResourcePackageName(R.string.appcompat_locale_tag_default);
                break;
        }
    }

    /**
     * Kind 12 stores only the sources; owner stays null.
     */
    public SpeechController(Sources sources) {
        this.kind = 12;
        this.state = sources;
    }

    @Override
    public boolean applySpan(CharSequence text, int start, int end, EmojiGlyph spanGroup) {
        // Groups with flag bit 4 set are accepted but receive no span.
        if ((spanGroup.flags & 4) > 0) {
            return true;
        }
        if (((SpanBuilder) this.owner) == null) {
            // Existing Spannable text is wrapped directly; any other CharSequence is first copied
            // into a SpannableString.
            this.owner = new SpanBuilder(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        ((SpanFactory) this.state).getClass();
        GlyphSpan span = new GlyphSpan(spanGroup);
        ((SpanBuilder) this.owner).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Requires the default-kind Context constructor, which put Resources in owner and a package
     * name in state.
     */
    public String getStringByName(String name) {
        String packageName = (String) this.state;
        Resources resources = (Resources) this.owner;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists, and the method then returns
        // null.
        if (identifier != 0) {
            return resources.getString(identifier);
        }
        return null;
    }

    public boolean isRecentsEmpty() {
        Context applicationContext = ((Context) this.owner).getApplicationContext();
        String prefsName = recentsPrefsName;
        // A missing key reads as "", so both a missing and an empty stored value count as empty.
        return applicationContext.getSharedPreferences(prefsName, 0).getString(recentsKey, "").length() <= 0;
    }

    /**
     * Marks every slot as unset with -1 and drops the span list held in state.
     */
    public void clearIndexes() {
        int[] indexes = (int[]) this.owner;
        if (indexes != null) {
            Arrays.fill(indexes, -1);
        }
        this.state = null;
    }

    /**
     * Guarantees that index length is valid; unused slots always hold -1.
     */
    public void ensureCapacity(int length) {
        int[] indexes = (int[]) this.owner;
        if (indexes == null) {
            // The first allocation is at least 11 slots: length 4 gives 11 slots, length 20 gives
            // 21.
            int[] created = new int[Math.max(length, 10) + 1];
            this.owner = created;
            Arrays.fill(created, -1);
            return;
        }
        if (length >= indexes.length) {
            // grow by doubling until the position fits; new slots are marked -1
            int newLength = indexes.length;
            // For example, 11 slots and a request for 30 grows the array to 22 and then 44.
            while (newLength <= length) {
                newLength *= 2;
            }
            int[] grown = new int[newLength];
            System.arraycopy(indexes, 0, grown, 0, indexes.length);
            this.owner = grown;
            Arrays.fill(grown, indexes.length, grown.length, -1);
        }
    }

    /**
     * Reads preferences only while the in-memory list is empty; after an empty stored value the
     * list stays empty, so the next call reads preferences again.
     */
    public ArrayList loadRecents() {
        RecentList recentList = (RecentList) this.state;
        if (recentList.items.size() == 0) {
            Context context = (Context) this.owner;
            String str = recentsPrefsName;
            String string = context.getSharedPreferences(str, 0).getString(recentsKey, "");
            if (string.length() > 0) {
                // entries are stored as "base64(serialized entry);timestamp", separated by '~'
                StringTokenizer stringTokenizer = new StringTokenizer(string, "~");
                // Replaces the list, presized to the token count, before the tokens are parsed.
                this.state = new RecentList(stringTokenizer.countTokens());
                while (stringTokenizer.hasMoreTokens()) {
                    String[] split = stringTokenizer.nextToken().split(";");
                    // Tokens without exactly one ';' are skipped.
                    if (split.length == 2) {
                        byte[] decoded = Base64.decode(split[0], 0);
                        Serializable serializable;
                        try {
                            serializable = (Serializable) new ObjectInputStream(new ByteArrayInputStream(decoded)).readObject();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An entry that cannot be read becomes null and is skipped below.
                            serializable = null;
                        }
                        RecentEntry entry = (RecentEntry) serializable;
                        if (entry != null && entry.content.toString().length() > 0) {
                            // A timestamp that is not a number throws NumberFormatException out of
                            // this method.
                            long parseLong = Long.parseLong(split[1]);
                            ArrayList current = ((RecentList) this.state).items;
                            boolean found = false;
                            for (int i = 0; i < current.size(); i++) {
                                RecentItem item = (RecentItem) current.get(i);
                                // A duplicate entry keeps a single item, and the later token's
                                // timestamp overwrites the earlier one.
                                if (item.entry.equals(entry)) {
                                    item.timestamp = parseLong;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                // New items go to the front; with maxRecents 3, the fourth new
                                // item brings the size to 4 and removes index 3, the earliest
                                // inserted.
                                current.add(0, new RecentItem(entry, parseLong));
                                if (maxRecents >= 0 && current.size() > maxRecents) {
                                    current.remove(maxRecents);
                                }
                            }
                        }
                    }
                }
            } else {
                this.state = new RecentList(0);
            }
        }
        ArrayList items = ((RecentList) this.state).items;
        // The list is sorted in place on every call, so later calls return items in the order set
        // by RecentList.byTime.
        Collections.sort(items, RecentList.byTime);
        ArrayList entries = new ArrayList(items.size());
        for (Object item : items) {
            entries.add(((RecentItem) item).entry);
        }
        return entries;
    }

    /**
     * Shifts slots from startPosition right by insertedLength and fills the gap with -1. For
     * example, [a,b,c,...] with start 1 and length 2 becomes [a,-1,-1,b,c,...], and values pushed
     * past the end are dropped. Nothing happens when no array exists or the start is past its end.
     */
    public void insertGap(int startPosition, int insertedLength) {
        int[] indexes = (int[]) this.owner;
        if (indexes != null) {
            if (startPosition < indexes.length) {
                int gapEnd = startPosition + insertedLength;
                // Grows the array so that index gapEnd exists before the copy.
                ensureCapacity(gapEnd);
                int[] grown = (int[]) this.owner;
                int length = (grown.length - startPosition) - insertedLength;
                System.arraycopy(grown, startPosition, grown, gapEnd, length);
                Arrays.fill((int[]) this.owner, startPosition, gapEnd, -1);
                List list = (ArrayList) this.state;
                if (list != null) {
                    // Spans at or after the start move right by the same amount.
                    for (int size = list.size() - 1; size >= 0; size--) {
                        SpanItem item = (SpanItem) ((ArrayList) this.state).get(size);
                        int position = item.position;
                        if (position >= startPosition) {
                            item.position = position + insertedLength;
                        }
                    }
                }
            }
        }
    }

    /**
     * The second argument is used as a count: rangeEnd is start plus that count. With start 2 and
     * count 3, slots from 5 onward move to 2, the last 3 slots become -1, a span at 3 is removed
     * and a span at 6 moves to 3.
     */
    public void deleteRange(int startPosition, int endPosition) {
        int[] indexes = (int[]) this.owner;
        if (indexes != null && startPosition < indexes.length) {
            int rangeEnd = startPosition + endPosition;
            ensureCapacity(rangeEnd);
            int[] grown = (int[]) this.owner;
            int length = (grown.length - startPosition) - endPosition;
            System.arraycopy(grown, rangeEnd, grown, startPosition, length);
            int[] shifted = (int[]) this.owner;
            Arrays.fill(shifted, shifted.length - endPosition, shifted.length, -1);
            List list = (ArrayList) this.state;
            if (list != null) {
                // Walks backwards so that removing an item does not shift the indexes still to be
                // visited.
                for (int size = list.size() - 1; size >= 0; size--) {
                    SpanItem item = (SpanItem) ((ArrayList) this.state).get(size);
                    int position = item.position;
                    if (position >= startPosition) {
                        if (position < rangeEnd) {
                            ((ArrayList) this.state).remove(size);
                        } else {
                            item.position = position - endPosition;
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers the outcome on the thread of the Handler held in state; status 0 posts the
     * typeface, and any other status posts a failure carrying that status.
     */
    public void dispatchResult(FontResult result) {
        int status = result.status;
        Handler handler = (Handler) this.state;
        AppCallback callback = (AppCallback) this.owner;
        if (status == 0) {
            handler.post(new ResultTask(callback, 15, result.typeface));
        } else {
            handler.post(new FailureTask(callback, status, 0));
        }
    }

    public void speak2(String text) {
        TtsState ttsState = (TtsState) this.owner;
        ttsState.getClass();
        // A fresh random utterance id per call gives each utterance a distinct id for progress
        // events.
        String utteranceId = UUID.randomUUID().toString();
        Bundle params = new Bundle();
        // "streamType" is the text-to-speech parameter key for the audio stream, passed as a
        // string.
        params.putString("streamType", String.valueOf(ttsState.streamType));
        ((TextToSpeech) ttsState.engine).speak(text, 0, params, utteranceId);
    }

    public void startListening(SpeechProgressView view, SpeachView speachCallback) throws GoogleVoiceTypingDisabledException, SpeechRecognitionNotAvailable {
        RecognitionState recognitionState = (RecognitionState) this.state;
        // Does nothing while a session is already active.
        if (!recognitionState.listening) {
            if (recognitionState.recognizer == null) {
                throw new SpeechRecognitionNotAvailable();
            }
            // Silently ignores starts within startDelay ms of the last start: with the last start
            // at 1000 and a delay of 500, a call at 1500 is ignored and one at 1501 proceeds.
            if (new Date().getTime() <= recognitionState.lastStartTime + recognitionState.startDelay) {
                Logger.log(RecognitionState.class.getSimpleName(), "Hey man calm down! Throttling start to prevent disaster!");
                return;
            }
            recognitionState.progressView = view;
            recognitionState.speachView = speachCallback;
            if (view != null && !(view.getParent() instanceof LinearLayout)) {
                throw new IllegalArgumentException("progressView must be put inside a LinearLayout!");
            }
            // Asks for a single free-form result and sends only the language code of the locale,
            // not its country.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH").putExtra("android.speech.extra.MAX_RESULTS", 1).putExtra("android.speech.extra.PARTIAL_RESULTS", recognitionState.partialResults).putExtra("android.speech.extra.LANGUAGE", recognitionState.locale.getLanguage()).putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.PREFER_OFFLINE", false);
            try {
                // listening and lastStartTime are set only after the recognizer accepts the
                // intent; a SecurityException leaves both unchanged.
                recognitionState.recognizer.startListening(intent);
                recognitionState.listening = true;
                recognitionState.lastStartTime = new Date().getTime();
            } catch (SecurityException e2) {
                throw new GoogleVoiceTypingDisabledException();
            }
        }
    }

    public static DrawableResult decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        // The header listener receives the target width, height and options while the image is
        // decoded.
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new DrawableResult(2, (AnimatedImageDrawable) decodeDrawable);
        }
        // Any non-animated result is rejected, with the drawable included in the message.
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    public static SpeechController create(LifecycleOwner host) {
        // The host must also be a ViewModelStoreOwner, or the cast throws ClassCastException.
        return new SpeechController(host, ((ViewModelStoreOwner) host).getViewModelStore());
    }

    public void dump(String prefix, PrintWriter writer) {
        SparseMap loaders = ((LoaderStore) this.state).loaders;
        // Prints nothing when the store holds no loaders.
        if (loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            if (loaders.size > 0) {
                // no stored entry can be cast to a printable loader
                if (loaders.values[0] != null) {
                    throw new ClassCastException();
                }
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keys[0]);
                writer.print(": ");
                throw null;
            }
        }
    }

    @Override
    public void configureButton() {
        SetupBaseActivity setupBaseActivity = (SetupBaseActivity) this.state;
        // The morph uses the medium animation duration from resources with mode 2, and afterwards
        // a TouchHandler built with 3 handles touches.
        int integer = setupBaseActivity.getResources().getInteger(R.integer.animation_duration_medium);
        LinearProgressButton linearProgressButton = (LinearProgressButton) this.owner;
        setupBaseActivity.morphButton(linearProgressButton, integer, 2);
        linearProgressButton.setOnTouchListener(new TouchHandler(3));
    }

    @Override
    public String toString() {
        // Only kind 15 gets a custom form, for example "LoaderManager{1a2b in
        // MainActivity{3c4d}}"; every other kind uses Object.toString.
        switch (this.kind) {
            case 15:
                StringBuilder sb = new StringBuilder(128);
                sb.append("LoaderManager{");
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" in ");
                LifecycleOwner host = (LifecycleOwner) this.owner;
                if (host == null) {
                    sb.append("null");
                } else {
                    String simpleName = host.getClass().getSimpleName();
                    // Anonymous classes have an empty simple name, so the full name after its last
                    // '.' (char 46) is used instead, for example "com.x.Main$1" gives "Main$1".
                    if (simpleName.length() <= 0) {
                        simpleName = host.getClass().getName();
                        int lastIndexOf = simpleName.lastIndexOf(46);
                        if (lastIndexOf > 0) {
                            simpleName = simpleName.substring(lastIndexOf + 1);
                        }
                    }
                    sb.append(simpleName);
                    sb.append('{');
                    sb.append(Integer.toHexString(System.identityHashCode(host)));
                }
                sb.append("}}");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
