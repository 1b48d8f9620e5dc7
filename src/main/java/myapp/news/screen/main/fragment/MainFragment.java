/*
 * Main screen fragment. Its button empties the context's cache directory through the shared
 * CacheManager and then notifies the host activity as a CacheClearListener. A cacheCleared flag,
 * set from outside, decides in bindViews whether the cache-cleared notice shows.
 */
package myapp.news.screen.main.fragment;

import android.view.View;

import myapp.news.cache.CacheManager;
import myapp.news.screen.BaseFragment;
import myapp.news.screen.listener.CacheClearListener;

import tintuc.bdt.online.R;

/** Clears the app's cache, and says so after the recreate. */
public class MainFragment extends BaseFragment {

    private boolean cacheCleared;

    /**
     * Takes effect only if called before the view is created, because the flag is read once, in
     * bindViews.
     */
    public void setCacheCleared(boolean cacheCleared) {
        this.cacheCleared = cacheCleared;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.news_fragment_main;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        findView(R.id.tv_cache_cleared).setVisibility(cacheCleared ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findView(R.id.btn_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs on the click thread. The host activity must implement
                // CacheClearListener, or the cast below throws ClassCastException.
                CacheManager.getInstance().clearCache(getContext().getCacheDir());
                ((CacheClearListener) getActivity()).onCacheCleared();
            }
        });
    }
}
