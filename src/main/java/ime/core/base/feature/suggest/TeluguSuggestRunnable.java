package ime.core.base.feature.suggest;

import com.obdarel.velvefen.telugu.free.VelveFenMain;

// Placeholder: filled by the suggestions part.
public class TeluguSuggestRunnable implements Runnable {
    public final VelveFenMain ime;

    public TeluguSuggestRunnable(VelveFenMain ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
    }
}
