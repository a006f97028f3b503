package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void noAppsListServer() {
        // Nothing listens on port 9 of this machine: the apps list fetch fails at once.
        System.setProperty("appsListUrl", "http://127.0.0.1:9/getAppsList.php");
    }

    @Test
    public void homeScreenOpensWithFourTabsKeptInStepWithPages() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pager = home.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());

        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
