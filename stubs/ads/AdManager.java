// Stand-in for the ads manager (ads and consent are not rebuilt): it only holds the consent
// information the settings screen reads.
package ads;

import android.content.Context;

import consent.ConsentComponent;
import consent.LazyProvider;

public class AdManager {
    public static AdManager instance;

    public final Object consentInfo;

    public AdManager(Context context) {
        consentInfo = ((LazyProvider) ConsentComponent.get(context).consentInfoProvider).get();
    }
}
