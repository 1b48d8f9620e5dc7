/*
 * Keeps one lazily created shared instance, which release drops, and deletes the contents of a
 * directory tree recursively.
 */
package myapp.news.cache;

import java.io.File;

/** Clears the app's cached files; one instance until it is released. */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if(instance == null){
            instance = new CacheManager();
        }
        return instance;
    }

    public void release() {
        // Locks the same class monitor as the static synchronized getInstance, so a release cannot
        // interleave with creating the instance.
        synchronized (CacheManager.class) {
            instance = null;
        }
    }

    /** Deletes everything under cacheDir. */
    public void clearCache(File cacheDir) {
        for(File file : cacheDir.listFiles()){
            if(file.isDirectory()){
                // Empties a subdirectory before deleting it, because a directory only deletes once
                // it is empty. The top cacheDir itself is kept.
                clearCache(file);
            }
            file.delete();
        }
    }
}
