package myapp.news.screen.gallery;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.a.j;
import android.support.v4.a.o;
import android.support.v4.a.u;
import android.support.v4.j.x;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import myapp.news.adapter.item.ImageItem;
import myapp.news.screen.common.GalleryPageTransformer;
import myapp.news.screen.common.PlaceholderFragment;
import myapp.news.screen.pager.PagerProvider;

import tintuc.bdt.online.R;

/**
 * A horizontal pager over the image list, with a blank page ahead of the first image.
 */
public class ImageGalleryFragment extends j implements PagerProvider{

    public static final String FRAGMENT_KEY = "a";

    private View rootView;
    private x pager;
    private List<ImageItem> items;
    private ImagePagerAdapter pagerAdapter;
    private int itemCount;

    @Override
    public x getPager() {
        return pager;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_image_gallery_container, container, false);

        Bundle bundle = l();
        if(bundle != null){
            items = bundle.getParcelableArrayList("image_items");
        }

        // Without a non-empty list the activity is closed and no view is returned.
        if(bundle == null || items == null || items.size() < 1){
            q().finish();
            return null;
        }
        // itemCount counts only the real images and is used as the total in each page's counter.
        itemCount = items.size();
        // Page 0 is kept blank so swiping back to it closes the gallery
        if(items.get(0) != null){
            items.add(0, null);
        }else{
            // A null first entry is already the blank page, so it is not counted. For example, 6
            // entries with a leading null give 5.
            itemCount--;
        }
        // Shifted by one for the blank page, so img_index 2 opens page 3.
        int index = bundle.getInt("img_index")+1;
        pager = (x) rootView.findViewById(R.id.pager);
        pager.setPageTransformer(false, new GalleryPageTransformer());
        pagerAdapter = new ImagePagerAdapter(t());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(index);
        // Clearing first leaves exactly one listener on the pager, even if the view is built
        // again.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new x.f() {
            @Override
            public void a(int i) {
                // Settling (idle state) on the blank first page closes the gallery
                if(i == 0){
                    if(pager.getCurrentItem() == 0){
                        q().finish();
                        q().overridePendingTransition(0,0);
                    }
                }
            }

            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void b(int i) {

            }
        });
        return rootView;
    }

    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void e() {
        super.e();
        if(pager != null) {
            // Removes the listener added when the view was built.
            pager.clearOnPageChangeListeners();
        }
    }

    class ImagePagerAdapter extends u{

        public ImagePagerAdapter(o fm) {
            super(fm);
        }

        @Override
        public j a(int position) {
            // Page 0 is the blank page, and the list holds null at that position.
            if(position == 0){
                return new PlaceholderFragment();
            }
            ImageDetailFragment detailFragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("image_item", (Parcelable) items.get(position));
            // The position is passed unchanged. Because images start at page 1, it is already the
            // 1-based number shown in the counter.
            bundle.putInt("img_index", position);
            detailFragment.g(bundle);
            return detailFragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
