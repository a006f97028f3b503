// Stand-in for the old support library's FragmentActivity (not on the class path; the app uses
// AndroidX): Glide 3 names it in overloads of Glide.with and in instanceof checks.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
