/** Stub: the support library's FragmentStatePagerAdapter. */
package android.support.v4.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class u extends FragmentStatePagerAdapter {

    public u(o fm) {
        super(fm.manager);
    }

    public abstract j a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
