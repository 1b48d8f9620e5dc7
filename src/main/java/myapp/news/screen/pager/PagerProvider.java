package myapp.news.screen.pager;

import android.support.v4.j.x;

/** Gives the pager that a screen shows. */
public interface PagerProvider {
    x getPager();
}
