package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {

    @Test
    public void launcherOpensAndFirstStepStartsInputMethodSettings() {
        SetupFragment2 setup = Robolectric.buildActivity(SetupFragment2.class).setup().get();
        setup.findViewById(R.id.enablekey).performClick();
        Intent started = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
    }
}
