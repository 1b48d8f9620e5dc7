/** Stub: the support library's FragmentPagerAdapter. */
package android.support.v4.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class s extends FragmentPagerAdapter {

    public s(o fm) {
        super(fm.manager);
    }

    public abstract j a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
