/*
 * Application subclass that, on each process start, overwrites the "candidateViewEmojis"
 * preference with a fixed emoji list and hands emojiCodes to ZenrizoUtils. It then posts deferred
 * work to the main-thread handler: MobileAds setup, the shared KeyboardLanguage instance and
 * Gifex. Because that work is posted, initSdks runs first, synchronously, at the end of onCreate.
 * The Gifex setup goes through getHttpClient, which builds one static OkHttpClient on first use,
 * so later callers share that same client. Other fields hold keyboard views, open activities and a
 * banner AdView for code elsewhere.
 */
package com.obdarel.velvefen.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.zenrizo.ZenrizoUtils;
import com.obdarel.velvefen.common.MyKeyboardView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import ime.core.base.view.keyboard.CandidateView;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.jalvino.gifex.Gifex;

public class AppContext extends Application {

    /**
     * Static, so every caller shares it; null until getHttpClient succeeds, and it stays null
     * after a failed build so the next call tries again.
     */
    public static OkHttpClient httpClient;
    public static int activityState;
    public Activity currentActivity;
    /**
     * Read by finishActivities; nothing in this class adds or removes entries.
     */
    public ArrayList<Activity> activities = new ArrayList<>();
    public ViewGroup containerView = null;
    public MyKeyboardView keyboardView;
    public ViewGroup rootView;
    public AdView bannerAd;
    public CandidateView candidateView;
    /**
     * Pipe-separated string passed unchanged to ZenrizoUtils.saveRecentEmojiTyped by saveEmojis at
     * startup.
     */
    public String emojiCodes = "1F923|1F60B|1F618|1F917|1F634|1F625|1F631|1F633|1F92A|1F61C|1F44F|1F44D|1F44E|1F44C|1F446|1F447|1F44B|1F919|1F4AA|1F595|1F933|1F490|1F337|1F339|1F382|1F37B|1F942|1F4A5|1F525|1F38A|1F389|1F483|1F57A";
    public static int emojiIndex = -1;
    /** What the sticker helpers noted about the target app and format, kept in memory. */
    public static StringBuilder debugLog = new StringBuilder();
    /**
     * Built while the Application is constructed on the main thread, so posted Runnables run on
     * the main looper after the current callback returns.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every start, replacing any stored list; loadEmojis reads this same file and key.
        // apply writes to disk later but updates the in-memory preferences at once, so loadEmojis
        // sees the new value immediately.
        getSharedPreferences("candidateViewEmojis", MODE_PRIVATE).
                edit().putString("candidateViewEmojis", "\uD83D\uDE02|\uD83D\uDE0A|\u270C|\uD83D\uDE4F|\u2764|\uD83D\uDE00|\uD83D\uDE0E|\uD83D\uDE0D|\uD83C\uDF82|\uD83C\uDF89|\uD83D\uDC4D|\uD83D\uDCA9").apply();
        saveEmojis();

        // A single catch wraps all steps, so if an earlier step throws, the later ones are skipped
        // and only a stack trace is printed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MobileAds.initialize(AppContext.this, "YOUR_ADMOB_APP_ID");
                    String packageName = AppContext.this.getPackageName();
                    // Create the shared instance on first use
                    if (KeyboardLanguage.instance == null) {
                        // The locale is set only together with a new instance, so an instance
                        // created earlier keeps its own locale.
                        KeyboardLanguage.instance = new KeyboardLanguage(AppContext.this, packageName);
                        KeyboardLanguage.locale = new Locale("hi", "IN");
                    }
                    // The first call into getHttpClient happens here, so the shared client is
                    // built on the main thread.
                    setupGifex(AppContext.this);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        initSdks(this);
    }

    /**
     * Returns an empty array, never null, when the key is missing or empty. The "|" is escaped
     * because split takes a regex, and split drops trailing empties: "a|b" gives ["a","b"] and
     * "a|" gives ["a"].
     */
    public static String[] loadEmojis(Context context){
        String recentEmojis = context.getSharedPreferences("candidateViewEmojis", Context.MODE_PRIVATE).
                getString("candidateViewEmojis","");
        String[] emojis;
        if(recentEmojis!= null && !recentEmojis.isEmpty()){
            emojis = recentEmojis.split("\\|");
        }else{
            emojis = null;
        }

        if(emojis != null && emojis.length == 1 && emojis[0].length()==0)
            emojis = new String[0];
        emojis = emojis != null ? emojis: new String[0];
        return emojis;
    }

    /**
     * Changes each inner list in place and returns the same outer list: 0 with [[1],[2,3]] gives
     * [[0,1],[0,2,3]]. An empty outer list comes back unchanged.
     */
    public static ArrayList<ArrayList<Integer>> prependToAll
            (Integer toAdd, ArrayList<ArrayList<Integer>> l) {
        for (ArrayList<Integer> arrayInt: l) {
            arrayInt.add(0,toAdd);
        }
        return l;
    }


    public static void setupGifex(AppContext appContext) {
        appContext.configureGifex();
    }

    /**
     * Both steps only print their exceptions, so startup continues when Play services is missing
     * or needs repair. installIfNeeded runs synchronously on the calling thread.
     */
    public static void initSdks(Context context) {
        try {
            SSLContext.getInstance("TLSv1.2");
        }catch (NoSuchAlgorithmException ns){
            ns.printStackTrace();
        }
        try {
            ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips activities of type d.ime.app.ui.base.BaseActivity whose keepOpen field is true and finishes all others; the list
     * itself is not cleared here.
     */
    public void finishActivities() {
        for (Activity activity : activities) {
            if(activity instanceof d.ime.app.ui.base.BaseActivity){
                if(((d.ime.app.ui.base.BaseActivity)activity).keepOpen)
                    continue;
            }
            activity.finish();
        }

    }

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException. The
     * AdView is created once, bound to the first context given, and reused afterwards. No ad is
     * requested here, and getBannerAd returns null until this has run.
     */
    public void initBannerAd(final Context context) {
        final Activity activity = (Activity) context;
        if (bannerAd == null) {
            bannerAd = new AdView(context);
            bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
            bannerAd.setAdSize(AdSize.BANNER);
        }
    }

    public AdView getBannerAd() {
        return bannerAd;
    }

    public OkHttpClient getHttpClient() {
        // Read on every call, but only the first successful build captures it in the interceptor.
        final String packageName = getPackageName();

        if(httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Adds a Referer header built from the package name to every request
            Interceptor addHeaderInterceptor = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    String value = "http://" + packageName;
                    requestBuilder.addHeader("Referer", value);
                    Request request = requestBuilder.build();
                    try {
                        return chain.proceed(request);
                    }catch (NoClassDefFoundError e){
                        return null;
                    }
                }
            };
            builder.addInterceptor(addHeaderInterceptor);
            // Connect and write time out after 10 seconds; reads may take up to 30.
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);

            // A failed build is only logged, so the method returns null and configureGifex would
            // pass null to Gifex.
            try {
                httpClient = builder.build();
            }catch (ExceptionInInitializerError e){
                System.out.println("--ExceptionInInitializerError--");
                e.printStackTrace();
            }catch (NoClassDefFoundError e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return httpClient;
    }

    /**
     * The disk cache limit is 300 × 1024 × 1024 = 314,572,800 bytes.
     */
    public final void configureGifex() {
        Gifex.init(new Gifex.Configuration()
                .httpClient(getHttpClient())
                .diskCacheLimit(300 * 1024 * 1024)
                .prefetchImages(false)
                .showSearchBar(false)
        );
    }

    public void saveEmojis(){
        ZenrizoUtils.saveRecentEmojiTyped(emojiCodes, this);
    }
}
