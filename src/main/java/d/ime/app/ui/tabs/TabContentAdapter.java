package d.ime.app.ui.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdarel.velvefen.telugu.free.R;

/** The home screen's pages, one per tab: THEMES, Help, About Us, Settings. */
public class TabContentAdapter extends FragmentPagerAdapter {
    public static final int[] PAGES = {R.layout.tab_themes, R.layout.tab_help, R.layout.tab_about, R.layout.tab_settings};
    public int tabCount;

    public TabContentAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return TabPageFragment.newInstance(PAGES[position]);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
