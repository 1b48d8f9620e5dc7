/** Stub: the support library's ViewPager. */
package android.support.v4.j;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class x extends ViewPager {

    public x(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** OnPageChangeListener: a(int) = state changed, a(int, float, int) = scrolled, b(int) = selected. */
    public interface f extends OnPageChangeListener {
        void a(int state);

        void a(int position, float offset, int offsetPixels);

        void b(int position);

        @Override
        default void onPageScrollStateChanged(int state) {
            a(state);
        }

        @Override
        default void onPageScrolled(int position, float offset, int offsetPixels) {
            a(position, offset, offsetPixels);
        }

        @Override
        default void onPageSelected(int position) {
            b(position);
        }
    }
}
