// Stand-in for the in-app billing purchase query (billing is not rebuilt): it answers unpaid.
// Only a test's own call of setPurchased may make it answer otherwise.
package billing;

import android.content.Context;

public class PurchaseChecker {
    private static boolean purchased;

    public static boolean isPurchased(Context context) {
        return purchased;
    }

    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
