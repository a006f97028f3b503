package ime.core.base.feature.suggest;

import android.view.textservice.TextInfo;

import com.obdarel.velvefen.telugu.free.VelveFenMain;

import ime.core.base.words.SuggestionLoader;

/**
 * Asks the spell checker for the English text composing, whose reply reaches the service's
 * onGetSentenceSuggestions; with no spell checker, shows the local candidates.
 */
public class EnglishSuggestRunnable implements Runnable {
    public final VelveFenMain ime;

    public EnglishSuggestRunnable(VelveFenMain ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        String text = ime.composingText.toString();
        if (text.length() == 0)
            return;
        if (ime.spellSession != null) {
            ime.spellSession.getSentenceSuggestions(new TextInfo[]{new TextInfo(text)}, 3);
        } else {
            ime.candidates = SuggestionLoader.load(ime, text);
            ime.showCandidates(ime.candidates);
        }
    }
}
