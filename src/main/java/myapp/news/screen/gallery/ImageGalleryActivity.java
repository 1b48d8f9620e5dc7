package myapp.news.screen.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import myapp.news.screen.BaseActivity;
import myapp.news.screen.common.GalleryPageTransformer;
import myapp.news.screen.common.PlaceholderFragment;
import myapp.news.view.VerticalViewPager;

import tintuc.bdt.online.R;

/**
 * Three vertical pages: a blank header, the gallery, and a blank footer. The pager starts on the
 * middle page, so swiping vertically off the gallery in either direction lands on a blank page and
 * closes the screen.
 */
public class ImageGalleryActivity extends BaseActivity{
    private static final String TAG = "ImageGalleryActivity";

    private ImageGalleryFragment galleryFragment;
    private PlaceholderFragment headerFragment;
    private PlaceholderFragment footerFragment;
    private VerticalViewPager outerPager;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Fragments kept in saved state are reused, and only missing ones are created, so the
        // adapter hands out the same instances that were saved.
        if(savedInstanceState != null){
            galleryFragment = (ImageGalleryFragment) getSupportFragmentManager().getFragment(savedInstanceState, ImageGalleryFragment.FRAGMENT_KEY);
            headerFragment = (PlaceholderFragment) getSupportFragmentManager().getFragment(savedInstanceState, "Frag_header");
            footerFragment = (PlaceholderFragment) getSupportFragmentManager().getFragment(savedInstanceState, "Frag_footer");
        }
        if(galleryFragment == null){
            galleryFragment = new ImageGalleryFragment();
            if(getIntent() != null){
                // The intent extras become the gallery's arguments, which it reads as
                // "image_items" and "img_index".
                galleryFragment.setArguments(getIntent().getExtras());
            }
        }

        if(headerFragment == null){
            headerFragment = new PlaceholderFragment();
        }

        if(footerFragment == null){
            footerFragment = new PlaceholderFragment();
        }
    }

    public ImageGalleryFragment getGalleryFragment() {
        return galleryFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.news_activity_image_gallery;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each fragment is stored only when isAdded() is true. Any that are not stored are created fresh
        // in onInit.
        if(galleryFragment != null && galleryFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, ImageGalleryFragment.FRAGMENT_KEY, galleryFragment);
        }

        if(headerFragment != null && headerFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "Frag_header", headerFragment);
        }

        if(footerFragment != null && footerFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "Frag_footer", footerFragment);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        outerPager = (VerticalViewPager) findViewById(R.id.outer_pager);
        outerPager.setPageTransformer(false, new GalleryPageTransformer());
        outerPager.setAdapter(new OuterPagerAdapter(getSupportFragmentManager()));
        outerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling (idle state) on the blank header or footer page closes the gallery
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    // Pages 0 and 2 are the blank header and footer from OuterPagerAdapter.
                    if(outerPager.getCurrentItem() == 0 || outerPager.getCurrentItem() == 2){
                        finish();
                        // Zero animation ids, so the close adds no extra transition.
                        overridePendingTransition(0,0);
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

        // Open on the gallery page, which sits between the two blank pages.
        outerPager.setCurrentItem(1);
    }

    @Override
    protected int getThemeResId() {
        return R.style.NewsAppGallery;
    }

    @Override
    protected boolean isHomeEnabled() {
        return true;
    }

    /**
     * Positions map to the three fields. getCount stays 3 to match the switch, and any other
     * position yields null.
     */
    class OuterPagerAdapter extends FragmentPagerAdapter{

        public OuterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return headerFragment;
                case 1:
                    return galleryFragment;
                case 2:
                    return footerFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
