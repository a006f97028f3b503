package app.stickers;

import com.obdarel.velvefen.util.AppContext;

/** Whether the banner may show: only while ads are eligible (not purchased). */
public class AdUtils {

    public static boolean canShowAds(AppContext appContext) {
        return AdEligibilityChecker.isAdEligible(appContext);
    }
}
