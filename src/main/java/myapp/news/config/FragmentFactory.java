/*
 * Returns a new main screen fragment on each call, typed only as BaseFragment.
 */
package myapp.news.config;

import myapp.news.screen.BaseFragment;
import myapp.news.screen.main.fragment.MainFragment;

/** Makes the fragments that the screens show. */
public class FragmentFactory {

    public BaseFragment createMainFragment() {
        return new MainFragment();
    }
}
