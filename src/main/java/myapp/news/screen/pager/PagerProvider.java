/*
 * Lets a component expose the ViewPager it shows without revealing its concrete type.
 */
package myapp.news.screen.pager;

import android.support.v4.view.ViewPager;

/** Gives the pager that a screen shows. */
public interface PagerProvider {
    ViewPager getPager();
}
