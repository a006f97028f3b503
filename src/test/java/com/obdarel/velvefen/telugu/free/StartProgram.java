/*
 * Renders two screens to PNG files: the SetupFragment2 launcher at full screen size, then the
 * keyboard's input view attached to a text field in a plain activity, at screen width and its own
 * height. Both go through save, which measures, lays out and draws the view into a bitmap. Native
 * graphics mode gives real pixels. The qualifiers fix the screen at 720 × 1280 pixels, which is
 * 360 × 640 dp at the 2× xhdpi density.
 */
package com.obdarel.velvefen.telugu.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see the README): runs the program in its host, Robolectric. It opens the
 * launcher screen, then creates the keyboard service and shows its input view on a text field,
 * and writes a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(SetupFragment2.class).setup().get();
        save(launcher.getWindow().getDecorView(), false, "launcher.png");

        // Window focus lets the field take focus, as it would in a foreground app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText field = new EditText(host);
        host.setContentView(field);
        field.requestFocus();
        VelveFenMain ime = Robolectric.buildService(VelveFenMain.class).create().get();
        ime.onInitializeInterface();
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // There is no system binding here, so the service's private started connection and editor
        // info are pointed at the field directly; the start callbacks then run in the host's
        // order.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", connection);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        // Runs work the service posted to the main looper before the view is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(input, true, "keyboard.png");
    }

    /** Draws the view at the screen's size, or at the screen's width and its own height. */
    private static void save(View view, boolean ownHeight, String name) throws Exception {
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // Width is exact at the screen's width; height is either exact at the screen's height or
        // unspecified, so the keyboard picks its own.
        view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                ownHeight ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a height of 0, so a view that measures 0 high still gets a 1-pixel
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens", name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
