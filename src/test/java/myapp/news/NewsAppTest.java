/*
 * Robolectric tests that drive the gallery and main screens end to end. Gallery tests build
 * ImageGalleryActivity from an Intent holding an image index and a parcelled ImageItem list, then
 * reach pages through the gallery fragment's child fragments. Touches are synthesized as
 * MotionEvents, and the main looper is advanced by hand. Main screen tests use one
 * NewsMainActivity controller per test to check the title, back-to-exit, cache clearing,
 * CacheManager release and night mode.
 */
package myapp.news;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import myapp.news.adapter.item.ImageItem;
import myapp.news.cache.CacheManager;
import myapp.news.screen.common.PlaceholderFragment;
import myapp.news.screen.gallery.*;
import myapp.news.screen.main.NewsMainActivity;
import myapp.news.screen.main.fragment.MainFragment;
import myapp.news.view.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tintuc.bdt.online.R;

@RunWith(RobolectricTestRunner.class)
public class NewsAppTest {

    /**
     * Only the main screen tests drive this controller through setup.
     */
    private final ActivityController<NewsMainActivity> main = Robolectric.buildActivity(NewsMainActivity.class);
    /**
     * Holds the gallery most recently started by start, which view reads.
     */
    private ActivityController<ImageGalleryActivity> controller;

    private ImageGalleryActivity start(int index, ImageItem... items) {
        // A null items array leaves the list extra out entirely, so a test can cover both a
        // missing list and an empty one.
        Intent intent = new Intent().putExtra("img_index", index);
        if (items != null) intent.putParcelableArrayListExtra("image_items", new ArrayList<>(Arrays.asList(items)));
        controller = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup();
        return controller.get();
    }

    private ImageGalleryActivity startThree() {
        // Index 1 opens the second image, which the gallery pager shows at position 2 because a
        // blank page sits at 0. Image b has no description.
        return start(1, new ImageItem("a", "A"), new ImageItem("b", null), new ImageItem("c", "C"));
    }

    private TouchImageView startServed() throws Exception {
        // Port 0 binds a free port, which is read back below to build the image URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(Files.readAllBytes(Paths.get("src/main/res/drawable/ic_back.png")));
            exchange.close();
        });
        server.start();
        start(0, new ImageItem("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png", "<b>Bold</b> text"),
                new ImageItem("b", null));
        // Polls up to 250 times until page 1's spinner is gone, each time advancing the main
        // looper 10 ms and sleeping 20 ms of real time so the background load can finish. This
        // waits roughly five seconds at most.
        for (int i = 0; i < 250 && view(1, R.id.pb_loading).getVisibility() != View.GONE; i++) {
            idle(10);
            Thread.sleep(20);
        }
        server.stop(0);
        return (TouchImageView) view(1, R.id.iv_thumb);
    }

    private View view(int position, int id) {
        for (Fragment page : controller.get().getGalleryFragment().getChildFragmentManager().getFragments()) {
            // Pages are matched by their img_index argument, which counts from 1 and equals the
            // page's pager position.
            if (page instanceof ImageDetailFragment && page.getArguments().getInt("img_index") == position) {
                return page.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs 100 frames of 16 ms, calling computeScroll each time so the pager's scroll animation
     * reaches its final page.
     */
    private static void settle(ViewPager pager) {
        for (int i = 0; i < 100; i++) {
            idle(16);
            pager.computeScroll();
        }
    }

    /** Sends one event with a pointer at each x, y pair. */
    private static void send(View target, int action, float... xy) {
        // Takes two entries per pointer; the id array below covers at most two pointers.
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. metaState is 0, both precisions are 1, and
        // device, edge flags, source and flags are all 0.
        target.dispatchTouchEvent(obtain(now, now, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
        idle(10);
    }

    private static void drag(View target, float dx, float dy) {
        // Goes down at (150, 150), makes ten moves of a tenth each, then lifts at the end point.
        // For example, dx 250 steps x by 25 up to 400.
        for (int i = 0; i <= 10; i++) send(target, i == 0 ? ACTION_DOWN : ACTION_MOVE, 150 + dx * i / 10, 150 + dy * i / 10);
        send(target, ACTION_UP, 150 + dx, 150 + dy);
    }

    @Test
    public void galleryOpensAfterBlankPage() {
        // With index 1, the outer pager rests on page 1 and the gallery pager on item 2, with a
        // PlaceholderFragment as item 0.
        ImageGalleryActivity activity = startThree();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.outer_pager)).getCurrentItem());
        ViewPager pager = activity.getGalleryFragment().getPager();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof PlaceholderFragment);
    }

    @Test
    public void galleryPageShowsCounterDescriptionAndImage() throws Exception {
        startServed();
        // Page 1 renders its HTML description as plain text and counts 1 of 2. Page 2 has a null
        // description, so it is hidden, and its link b never loads, so its spinner stays.
        assertEquals("Bold text", text(1, R.id.tv_desc));
        assertEquals("1/2", text(1, R.id.tv_status));
        assertEquals(View.GONE, view(2, R.id.tv_desc).getVisibility());
        assertEquals(View.GONE, view(1, R.id.pb_loading).getVisibility());
        assertEquals(View.VISIBLE, view(2, R.id.pb_loading).getVisibility());
    }

    @Test
    public void galleryTapFadesDescriptionIgnoringTapsMidFade() {
        startThree();
        View desc = view(2, R.id.layout_desc);
        // A tap on the image hides the description once the 300 ms fade ends. Two quick taps on it
        // then act once, because a second toggle would leave it hidden.
        view(2, R.id.iv_thumb).performClick();
        idle(300);
        assertEquals(View.INVISIBLE, desc.getVisibility());
        desc.performClick();
        desc.performClick();
        idle(300);
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals(1f, desc.getAlpha(), 0f);
    }

    @Test
    public void galleryBackClosesAndShareOffersLink() {
        ImageGalleryActivity activity = startThree();
        view(2, R.id.ib_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND whose text is the page's link and whose
        // subject is the app's fixed subject string.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("b", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[Tin tức]", send.getStringExtra(Intent.EXTRA_SUBJECT));
        view(2, R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gallerySwipeToBlankPageCloses() {
        ImageGalleryActivity activity = start(0, new ImageItem("a", null));
        ViewPager outer = (ViewPager) activity.findViewById(R.id.outer_pager);
        // With a single image, dragging right 250 px takes the gallery to its blank page, which
        // finishes the activity while the outer pager stays on 1.
        drag(outer, 250, 0);
        settle(activity.getGalleryFragment().getPager());
        assertEquals(1, outer.getCurrentItem());
        assertTrue(activity.isFinishing());

        activity = startThree();
        outer = (ViewPager) activity.findViewById(R.id.outer_pager);
        // A downward drag moves the gallery fragment's view a full outer height down and also
        // finishes the activity.
        drag(outer, 0, 250);
        settle(outer);
        assertEquals(outer.getHeight(), activity.getGalleryFragment().getView().getTranslationY(), 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryClosesWithoutImages() {
        // A missing list and an empty list both finish the activity at once.
        assertTrue(start(0, (ImageItem[]) null).isFinishing());
        assertTrue(start(0).isFinishing());
    }

    @Test
    public void galleryRecreateReusesSavedFragments() {
        // After recreate the fragment count is unchanged, so saved fragments are restored rather
        // than added again, and page 2 still reads 2/3.
        int fragments = startThree().getSupportFragmentManager().getFragments().size();
        controller.recreate();
        assertEquals(fragments, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("2/3", text(2, R.id.tv_status));
    }

    @Test
    public void galleryPinchZoomsDragPansTapClicks() throws Exception {
        TouchImageView image = startServed();
        send(image, ACTION_DOWN, 140, 140);
        // The second pointer goes down as index 1 in the action bits. Both pointers then spread 8
        // px per step, from 40 px to 200 px apart on each axis, which is about a fivefold pinch.
        send(image, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 140, 140, 180, 180);
        for (int i = 1; i <= 10; i++) send(image, ACTION_MOVE, 140 - 8 * i, 140 - 8 * i, 180 + 8 * i, 180 + 8 * i);
        send(image, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 60, 60, 260, 260);
        send(image, ACTION_UP, 60, 60);
        assertTrue(image.getCurrentZoom() > 1f);
        RectF zoomed = shown(image);
        // A 40 px drag must move the zoomed image; after that, a tap must reach performClick and
        // hide the description.
        drag(image, 40, 0);
        assertNotEquals(zoomed, shown(image));
        send(image, ACTION_DOWN, 100, 100);
        send(image, ACTION_UP, 100, 100);
        idle(300);
        assertEquals(View.INVISIBLE, view(1, R.id.layout_desc).getVisibility());
        image.setZoom(1f);
        // setZoom(1) refits the image to 320 by 320, centred with its top at 47.
        assertEquals(new RectF(0, 47, 320, 367), shown(image));
    }

    private static RectF shown(TouchImageView image) {
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        return shown;
    }

    @Test
    public void galleryZoomedImageHoldsThePagers() {
        startThree();
        ViewPager pager = controller.get().getGalleryFragment().getPager();
        ((TouchImageView) view(2, R.id.iv_thumb)).setZoom(2f);
        // At zoom 2, a 250 px leftward drag on the gallery pager must not change the page, so the
        // zoomed image keeps the drag.
        drag(pager, -250, 0);
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void mainShowsFragmentFromFactory() {
        main.setup();
        NewsMainActivity activity = main.get();
        // Expects the activity's title string and the factory's MainFragment, under tag
        // NewsMainFragment, inside the container, with the cache notice hidden on a fresh start.
        assertEquals("Tin tức", activity.getActionBar().getTitle());
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("NewsMainFragment");
        assertEquals(R.id.container, ((View) fragment.getView().getParent()).getId());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cache_cleared).getVisibility());
    }

    @Test
    public void mainExitsOnSecondBackWithinTwoSeconds() throws Exception {
        main.setup();
        main.get().onBackPressed();
        // The first back only warns. After a real 2.1 s sleep the window has passed, so the next
        // back warns again, and a third back right after it finishes the activity.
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
        // A file inside a subdirectory checks that clearCache recurses and removes the emptied
        // subdirectory.
        File cached = new File(main.get().getCacheDir(), "images/a.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        main.get().findViewById(R.id.btn_clear_cache).performClick();
        // idle(0) runs work already posted to the main looper, so the recreated screen is in place
        // before the checks.
        idle(0);
        assertFalse(cached.getParentFile().exists());
        // After the recreate there is exactly one fragment, not a duplicate, and it shows the
        // cache notice.
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_cache_cleared).getVisibility());
    }

    @Test
    public void mainReleasesCacheManagerOnDestroy() {
        main.setup();
        CacheManager manager = CacheManager.getInstance();
        // getInstance returns the same object until destroy releases it; after that a new one is
        // created.
        assertSame(manager, CacheManager.getInstance());
        main.pause().stop().destroy();
        assertNotSame(manager, CacheManager.getInstance());
    }

    @Test
    public void mainTrimMemorySetsNightMode() {
        main.setup();
        // Trimming memory at this level must leave the resources in night mode.
        main.get().onTrimMemory(15);
        Configuration config = main.get().getResources().getConfiguration();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
