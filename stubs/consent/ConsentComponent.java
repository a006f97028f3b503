// Stand-in for the consent library's component (consent is not rebuilt): one per process, holding
// the consent information, the form loader and the executor the update runs on.
package consent;

import android.content.Context;

public class ConsentComponent {
    private static ConsentComponent instance;

    public final Object consentInfoProvider;
    public final Object formLoaderProvider;
    public final Object executor = new BackgroundExecutor();

    private final Context app;

    private ConsentComponent(Context app) {
        this.app = app;
        consentInfoProvider = new LazyProvider(new ConsentInfo(this));
        formLoaderProvider = new LazyProvider(new FormLoader());
    }

    public static synchronized ConsentComponent get(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new ConsentComponent(context.getApplicationContext());
        }
        return instance;
    }
}
