package webclients;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdarel.velvefen.telugu.free.setup.PolicyContentActivity;

/**
 * WebView client of the policy screen: closes the screen's loading dialog once the page is done.
 */
public class PolicyWebViewClient extends WebViewClient {

    private final Activity activity;

    /** {@code kind} says which page the client serves; the policy page is 1. */
    public PolicyWebViewClient(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PolicyContentActivity screen = (PolicyContentActivity) activity;
        if (screen.loadingDialog != null && screen.loadingDialog.isShowing()) {
            screen.loadingDialog.dismiss();
        }
    }
}
