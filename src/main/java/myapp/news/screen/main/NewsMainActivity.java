package myapp.news.screen.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import myapp.news.cache.CacheManager;
import myapp.news.screen.BaseActivity;
import myapp.news.screen.BaseFragment;
import myapp.news.screen.listener.CacheClearListener;
import myapp.news.screen.main.fragment.MainFragment;

import tintuc.bdt.online.R;

/**
 * Hosts the main fragment under the tag "NewsMainFragment", and recreates itself after a cache
 * clear.
 */
public class NewsMainActivity extends BaseActivity implements CacheClearListener {

    private static final String STATE_CLEAR_CACHE = "state_clear_cache";
    protected BaseFragment fragment;
    private long lastBackPressTime;
    private boolean cacheCleared;

    @Override
    public void onCacheCleared() {
        // Set before recreate so that onSaveInstanceState stores it for the new instance.
        cacheCleared = true;
        recreate();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        if(savedInstanceState != null){
            // After recreation the fragment is looked up by tag and given the saved flag.
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("NewsMainFragment");
            if(fragment instanceof MainFragment){
                ((MainFragment) fragment).setCacheCleared(savedInstanceState.getBoolean(STATE_CLEAR_CACHE, false));
            }
        }

        // Added only when none was found, so recreation does not add a second fragment.
        if(fragment == null) {
            fragment = createFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, "NewsMainFragment");
            fragmentTransaction.commit();
        }
    }

    public BaseFragment createFragment(){
        return getNewsConfig().getFragmentFactory().createMainFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.news_activity_main;
    }

    @Override
    public void onBackPressed() {
        // A second back press within two seconds exits
        if(System.currentTimeMillis() - lastBackPressTime < 2000){
            super.onBackPressed();
            return;
        }
        lastBackPressTime = System.currentTimeMillis();
        showToast(getString(R.string.back_again_to_exit));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released on every destroy, including the one caused by recreate.
        CacheManager.getInstance().release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CLEAR_CACHE, cacheCleared);
    }

    @Override
    public void trimCache() {
        setDisplayMode(Configuration.UI_MODE_NIGHT_YES);
    }
}
