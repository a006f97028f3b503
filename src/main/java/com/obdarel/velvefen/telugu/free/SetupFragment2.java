/*
 * Runs a two-step keyboard setup screen: step one sends the user to the system input-method
 * settings to enable this app's keyboard, and step two opens the system picker to make it the
 * default. Each time the screen is shown again, onResume reads the enabled list and the
 * default-input-method setting, then ticks off step one or skips straight to MainActivity. Tapping
 * step two starts a background poll, which posts message 2 to the handler once this keyboard
 * becomes the default; the handler then shows a success toast and hands off to MainActivity. The
 * static navigatingAway flag links the lifecycle callbacks to the handler's hint branch and
 * decides whether the shared hint toast is shown or cancelled.
 */
package com.obdarel.velvefen.telugu.free;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.obdarel.velvefen.util.AppUtils;
import d.ime.app.ui.base.BaseActivity;
import keyboard.app.common.util.SetupHint;

public class SetupFragment2  extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it; true while the screen is being left or covered, and
     * read only by the message 0 branch to cancel the hint instead of showing it.
     */
    public static boolean navigatingAway = false;
    /**
     * Set only by the message 2 branch, just before the hand-off to MainActivity; being static, it
     * outlives this instance.
     */
    public static boolean launchedMain = false;
    /**
     * Filled once per process, by the first onCreate that finds it null; it stays null until then.
     */
    public static NotificationManager notificationManager;
    public Button enableKeyboardButton;
    public Button defaultKeyboardButton;
    /**
     * Rendered through Html.fromHtml, so the font tags colour part of the text; the escaped run is
     * shown as it stands.
     */
    public String switchHint = "Switch to <font color=\"#000000\">EazyType Keyboad</font> (\u0c21\u0c3f\u0c2b\u0c3e\u0c32\u0c4d\u0c1f\u0c4d \u0c15\u0c40\u0c2c\u0c4b\u0c30\u0c4d\u0c21\u0c4d\u200c\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f)";
    public String noteText = "<font color=\"#950806\">Note:  </font> Only 2 steps to switch to VelveFen keyboard.";
    public String enableHint = "Enable <font color=\"#000000\">EazyType Keyboard</font> (\u0c15\u0c40\u0c2c\u0c4b\u0c30\u0c4d\u0c21\u0c4d\u200c\u0c28\u0c41 \u0c38\u0c15\u0c4d\u0c30\u0c3f\u0c2f\u0c02 \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f)<br/>";
    /**
     * Only ever assigned true, in onResume, when an enabled input method belongs to this app's
     * package.
     */
    public boolean keyboardEnabled = false;
    /**
     * Pixel size read from the done_tick_height dimension in onCreate; it is 0 before that, and a
     * button sized from it would collapse.
     */
    public int tickSize = 0;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread even when the poll thread sends the message.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 3 marks step one done at a fixed 100-pixel size, unlike onResume, which uses
            // tickSize, and bounces the now-enabled step-two button.
            if (msg.what == 3) {
                enableKeyboardButton.setEnabled(false);
                enableKeyboardButton.setBackgroundResource(R.drawable.setup_step_done);
                enableKeyboardButton.setText("");
                enableKeyboardButton.getLayoutParams().width   = 100;
                enableKeyboardButton.getLayoutParams().height  = 100;
                Animation animation = AnimationUtils.loadAnimation(SetupFragment2.this, R.anim.bounce);
                defaultKeyboardButton.setEnabled(true);
                defaultKeyboardButton.startAnimation(animation);
            }else if (msg.what == 2) {
                // Message 2 comes from the poll thread in selectDefault once the default input
                // method equals this keyboard's id.
                View layout = getLayoutInflater().inflate(R.layout.setup_succeeded, null);
                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 50, 50);
                toast.show();

                defaultKeyboardButton.setBackgroundResource(R.drawable.setup_step_done);
                defaultKeyboardButton.setText("");
                defaultKeyboardButton.getLayoutParams().width       = tickSize;
                defaultKeyboardButton.getLayoutParams().height      = tickSize;
                Intent intent =  new Intent(SetupFragment2.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.exit);
                // Both flags are set before finish(), so anything that reads them after this point
                // sees that setup completed.
                launchedMain =	true;
                finishRequested = true;
                finish();
            }else if (msg.what == 0) {
                Context context = SetupFragment2.this;
                // Takes a snapshot of navigatingAway so that a single value decides between show
                // and cancel below.
                boolean stopped = navigatingAway;
                // hintFailed acts as a one-way latch: once building the toast or inflating the
                // banner throws, the hint is skipped for the rest of the process.
                if (! SetupHint.hintFailed) {
                    if (SetupHint.hintToast == null) {
                        try {
                            SetupHint.hintToast = new Toast(getApplicationContext());
                            // The banner is attached to the toast only in the same pass that
                            // inflates it.
                            if (SetupHint.bannerView == null) {
                                SetupHint.bannerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                        .inflate(R.layout.banner_hint_default, null);
                                SetupHint.hintToast.setView(SetupHint.bannerView);
                            }
                        } catch (Exception e) {
                            SetupHint.hintFailed = true;
                        }
                    }
                    if (! SetupHint.hintFailed) {
                        Animation animation = AppUtils.hintAnimation(SetupHint.bannerView);
                        SetupHint.bannerView.findViewById(R.id.fingure_tips).startAnimation(animation);
                        SetupHint.hintToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        Toast hint = SetupHint.hintToast;
                        // Cancelling while the screen is being left stops the banner from staying
                        // on top of other screens.
                        if (! stopped) {
                            hint.show();
                        }else {
                            hint.cancel();
                        }
                    }
                }
            }
        }

    };
    /**
     * Set only by the message 2 branch, immediately before finish().
     */
    public boolean finishRequested;
    /** The poll started by the last tap on step two; a new tap or onDestroy ends it. */
    public Thread mThread;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        // Lazily fills the shared static field on the first onCreate.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        defaultKeyboardButton = findViewById(R.id.defaultKeyboard);
        tickSize       = getResources().getDimensionPixelSize(R.dimen.done_tick_height);

        String language = getResources().getString(R.string.app_name);
        TextView switchHintText = findViewById(R.id.helpText1);
        TextView enableHintText = findViewById(R.id.helpText2);
        switchHintText.setText(Html.fromHtml(switchHint));
        ((TextView) findViewById(R.id.noteText)).setText(Html.fromHtml(noteText));

        enableKeyboardButton = findViewById(R.id.enablekey);
        // Each button gets its own Animation instance, so onResume can start one and cancel the
        // other independently.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.bounce);
        enableKeyboardButton.setAnimation(animation);
        // onResume retrieves these through getAnimation(), so they have to be attached here, and
        // onCreate always runs before onResume.
        defaultKeyboardButton.setAnimation(animation1);
        animation.start();
        // This append runs after switchHintText has already been set, so it changes only later
        // reads of switchHint, not the text on screen.
        switchHint	= switchHint	+ "और <font color=\"#000000\">" + language + "</font> चुनें";
        enableHintText.setText(Html.fromHtml(enableHint));
        // onResume clears this again right after onCreate.
        navigatingAway = true;

    }

    /**
     * Clears navigatingAway before opening settings; onPause sets it back to true once the
     * settings screen covers this one.
     */
    public void enableKeboard(View view) {
        navigatingAway = false;
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imis = imm.getEnabledInputMethodList();

        for (InputMethodInfo imi : imis) {
            String name = imi.getPackageName();

            // Matching is by package, so any input method component from this app counts as
            // enabled.
            if (name.equals(getPackageName())) {
                keyboardEnabled  = true;
            }
            String currentInputMethodId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (imi.getId().equals(currentInputMethodId) && name.equals(getPackageName()))
            {
            }
        }
        if (keyboardEnabled) {
            enableKeyboardButton.setEnabled(false);
            enableKeyboardButton.setBackgroundResource(R.drawable.setup_step_done);
            enableKeyboardButton.setText("");
            enableKeyboardButton.getLayoutParams().width  = tickSize;
            enableKeyboardButton.getLayoutParams().height = tickSize;

            // Detaches the enable button's bounce, because that step is finished.
            enableKeyboardButton.setAnimation(null);
            defaultKeyboardButton.setEnabled(true);
            defaultKeyboardButton.getAnimation().start();
        }else {
            // Until step one is done, the default button stays disabled and its bounce is
            // cancelled, so only the enable step animates.
            defaultKeyboardButton.setEnabled(false);
            enableKeyboardButton.getAnimation().start();
            defaultKeyboardButton.getAnimation().cancel();
        }

        // Compares against the full component id, package/.VelveFenMain. If this keyboard is
        // already the default, setup is skipped and MainActivity opens with request code 1.
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Cleared on every resume; it is set again below only when the screen is leaving for
        // MainActivity.
        navigatingAway = false;
        // An exact string match against package plus short class name; a null or differently
        // formatted value does not match, so setup stays on screen.
        if ("com.obdarel.velvefen.telugu.free/.VelveFenMain".equals(defaultInputMethod)) {
            navigatingAway = true;
            startActivityForResult(new Intent(this, MainActivity.class), 1);
            overridePendingTransition(R.anim.left_to_right, R.anim.exit);
            // Finishing right after the launch keeps Back from returning to setup.
            finish();
        }

    }

    /**
     * Shows the system picker, then a background thread polls the default-input-method setting
     * every 100 ms until it equals this keyboard's id, or until it is interrupted by the next tap
     * or by onDestroy.
     */
    public void selectDefault(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
        Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The old thread exits at its next sleep, because Thread.sleep throws at once when the
        // interrupt flag is already set, so only the newest poll keeps running.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread() {
            @Override
            public void run() {

                // Poll until this keyboard becomes the default input method
                String defaultInputMethod = "";
                // A null setting also fails equals(), so the poll keeps going until a match or an
                // interrupt.
                while (! "com.obdarel.velvefen.telugu.free/.VelveFenMain".equals(defaultInputMethod)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                }
                try {
                    // Hands the UI work to the main-thread handler, because views cannot be
                    // touched from this thread.
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fb:
                String facebookUrl = "fb://page/100000000000000";
                // startActivity throws when no installed app can handle the URI, and the catch
                // turns that into a toast.
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(facebookUrl));
                    startActivity(intent);


                } catch (Exception e) {
                    Toast.makeText(SetupFragment2.this, "Facebook app is not installed",  Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }
                break;
            case R.id.rate:
                try {
                    // The market: scheme opens the app store listing; when nothing handles it, the
                    // catch shows a retry toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obdarel.velvefen.telugu.free")));
                } catch (Exception e) {
                    Toast.makeText(SetupFragment2.this, "Please Try Again", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                break;
            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "*Easy way to express ones own feeling in own language through Velvefen Keyboard with beautiful colourful themes*  _Download VelveFen Telugu:_ https://play.google.com/store/apps/details?id=com.obdarel.velvefen.telugu.free";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sharingIntent, "Share VelveFen Keyboard"));
                break;
            default :
                break;

        }
        return;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause makes the hint branch cancel the banner rather than show it.
        navigatingAway = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting ends the poll, so it no longer posts message 2 to a destroyed activity.
        if (mThread != null) {
            mThread.interrupt();
        }

    }

    @Override
    public void onBackPressed() {
        // Sets the flag before finishing so that a pending hint message cancels the banner.
        navigatingAway = true;
        finish();
    }

}
