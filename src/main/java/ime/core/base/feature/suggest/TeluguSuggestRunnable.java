package ime.core.base.feature.suggest;

import com.obdarel.velvefen.telugu.free.VelveFenMain;

import ime.core.base.words.WordLoader;

/** Shows the Telugu candidates for the Latin text composing on the Telugu layout. */
public class TeluguSuggestRunnable implements Runnable {
    public final VelveFenMain ime;

    public TeluguSuggestRunnable(VelveFenMain ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        // A word committed before this ran leaves the row the commit restored.
        if (ime.composingText.length() == 0)
            return;
        ime.candidates = WordLoader.load(ime, ime.composingText.toString());
        ime.showCandidates(ime.candidates);
    }
}
