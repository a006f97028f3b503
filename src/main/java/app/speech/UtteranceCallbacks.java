/*
 * Receives the text-to-speech engine's progress events for the engine that SpeechController
 * builds, looking up each utterance id in the callbacks map it shares with the TtsState.
 */
package app.speech;

import android.content.Context;
import android.speech.tts.UtteranceProgressListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class UtteranceCallbacks extends UtteranceProgressListener {
    /**
     * The context is held weakly, so this listener, owned by the engine, does not keep it alive.
     */
    public final WeakReference contextRef;
    public final HashMap callbacks;

    /**
     * The map is stored by reference, so entries added to the TtsState map later are visible here.
     */
    public UtteranceCallbacks(Context context, HashMap callbacks) {
        this.contextRef = new WeakReference(context);
        this.callbacks = callbacks;
    }

    @Override
    public final void onDone(String utteranceId) {
        // any registered callback fails the cast to its listener type
        if (this.callbacks.get(utteranceId) != null) {
            throw new ClassCastException();
        }
        Context context = (Context) this.contextRef.get();
    }

    @Override
    public final void onError(String utteranceId) {
        if (this.callbacks.get(utteranceId) != null) {
            throw new ClassCastException();
        }
        Context context = (Context) this.contextRef.get();
    }

    @Override
    public final void onStart(String utteranceId) {
        if (this.callbacks.get(utteranceId) != null) {
            throw new ClassCastException();
        }
        Context context = (Context) this.contextRef.get();
    }
}
