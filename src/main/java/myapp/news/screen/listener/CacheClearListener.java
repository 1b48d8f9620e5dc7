/*
 * A one-method callback that MainFragment calls on its host activity right after the cache
 * directory is emptied.
 */
package myapp.news.screen.listener;

/** Told when the app's cache has been cleared. */
public interface CacheClearListener {
    void onCacheCleared();
}
