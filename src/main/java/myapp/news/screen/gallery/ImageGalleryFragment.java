package myapp.news.screen.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
public class ImageGalleryFragment extends Fragment implements PagerProvider{

    public static final String FRAGMENT_KEY = "a";

    private View rootView;
    private ViewPager pager;
    private List<ImageItem> items;
    private ImagePagerAdapter pagerAdapter;
    private int itemCount;

    @Override
    public ViewPager getPager() {
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_image_gallery_container, container, false);

        Bundle bundle = getArguments();
        if(bundle != null){
            items = bundle.getParcelableArrayList("image_items");
        }

        // Without a non-empty list the activity is closed and no view is returned.
        if(bundle == null || items == null || items.size() < 1){
            getActivity().finish();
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
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageTransformer(false, new GalleryPageTransformer());
        pagerAdapter = new ImagePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(index);
        // Clearing first leaves exactly one listener on the pager, even if the view is built
        // again.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling (idle state) on the blank first page closes the gallery
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    if(pager.getCurrentItem() == 0){
                        getActivity().finish();
                        getActivity().overridePendingTransition(0,0);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        return rootView;
    }

    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(pager != null) {
            // Removes the listener added when the view was built.
            pager.clearOnPageChangeListeners();
        }
    }

    class ImagePagerAdapter extends FragmentStatePagerAdapter{

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the blank page, and the list holds null at that position.
            if(position == 0){
                return new PlaceholderFragment();
            }
            ImageDetailFragment detailFragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("image_item", items.get(position));
            // The position is passed unchanged. Because images start at page 1, it is already the
            // 1-based number shown in the counter.
            bundle.putInt("img_index", position);
            detailFragment.setArguments(bundle);
            return detailFragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
