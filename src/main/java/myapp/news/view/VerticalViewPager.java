/*
 * A ViewPager turned on its side. Each touch event has its coordinates swapped and rescaled before
 * the base class sees it, so vertical drags turn pages. A wrapping page transformer moves each
 * page from its horizontal slot to a vertical one. The constructor installs the wrapper with no
 * inner transformer, and any transformer set later runs after the wrapper. canScroll undoes the
 * swap so that children which scroll vertically can keep a drag.
 */
package myapp.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Pages vertically: touch events reach the pager with swapped axes. */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, null);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal offset the pager gives the page and moves it by the same
                // number of pages vertically, so position 1 lands one height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
                if(transformer != null){
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private MotionEvent swapXY(MotionEvent event) {
        // In a 320 by 480 view, a touch at (0, 480) becomes (320, 0): vertical travel turns into
        // proportional horizontal travel.
        event.setLocation(event.getY() / getHeight() * getWidth(), event.getX() / getWidth() * getHeight());
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping a second time restores the original coordinates. This is needed because the
        // same event still goes on to the children.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }

    /** Asked with swapped axes: a child that scrolls vertically keeps the drag. */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        // Converts the swapped coordinates back using integer arithmetic. checkV and v itself are
        // not tested, only v's children.
        return scrollsVertically(v, dy, y * getWidth() / getHeight(), x * getHeight() / getWidth());
    }

    private static boolean scrollsVertically(View v, int dy, int x, int y) {
        if(v instanceof ViewGroup){
            ViewGroup group = (ViewGroup) v;
            // Walks the children from last to first, the topmost drawn, and descends into any
            // child under the point. canScrollVertically(-dy) asks whether the child can scroll
            // toward its start when dy is positive.
            for(int i = group.getChildCount() - 1; i >= 0; i--){
                View child = group.getChildAt(i);
                int childX = x + v.getScrollX() - child.getLeft();
                int childY = y + v.getScrollY() - child.getTop();
                if(childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && (child.canScrollVertically(-dy) || scrollsVertically(child, dy, childX, childY))){
                    return true;
                }
            }
        }
        return false;
    }
}
