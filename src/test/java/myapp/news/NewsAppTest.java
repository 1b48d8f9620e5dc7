package myapp.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import myapp.news.cache.CacheManager;
import myapp.news.screen.main.NewsMainActivity;
import myapp.news.screen.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tintuc.bdt.online.R;

@RunWith(RobolectricTestRunner.class)
public class NewsAppTest {

    private final ActivityController<NewsMainActivity> main = Robolectric.buildActivity(NewsMainActivity.class);

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mainShowsFragmentFromFactory() {
        main.setup();
        NewsMainActivity activity = main.get();
        assertEquals("Tin tức", activity.getActionBar().getTitle());
        MainFragment fragment = (MainFragment) activity.f().a("NewsMainFragment");
        assertEquals(R.id.container, ((View) fragment.getView().getParent()).getId());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cache_cleared).getVisibility());
    }

    @Test
    public void mainExitsOnSecondBackWithinTwoSeconds() throws Exception {
        main.setup();
        main.get().onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        main.get().onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.get().isFinishing());
        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void mainClearsCacheAndRecreates() throws Exception {
        main.setup();
        File cached = new File(main.get().getCacheDir(), "images/a.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        main.get().findViewById(R.id.btn_clear_cache).performClick();
        idle(0);
        assertFalse(cached.getParentFile().exists());
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_cache_cleared).getVisibility());
    }

    @Test
    public void mainReleasesCacheManagerOnDestroy() {
        main.setup();
        CacheManager manager = CacheManager.getInstance();
        assertSame(manager, CacheManager.getInstance());
        main.pause().stop().destroy();
        assertNotSame(manager, CacheManager.getInstance());
    }

    @Test
    public void mainTrimMemorySetsNightMode() {
        main.setup();
        main.get().onTrimMemory(15);
        Configuration config = main.get().getResources().getConfiguration();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
