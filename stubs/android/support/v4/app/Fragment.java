// Stand-in for the old support library's Fragment (not on the class path; the app uses AndroidX):
// Glide 3 names it in overloads of Glide.with and in instanceof checks, so the class must exist.
package android.support.v4.app;

public class Fragment {
}
