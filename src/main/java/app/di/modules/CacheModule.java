/*
 * Builds the storage objects, each with new on every call: SharePrefs and CacheDirectory from a
 * Context, CacheModel from a CacheDirectory, and CacheManager from a CacheModel. The cache chain
 * thus runs Context, CacheDirectory, CacheModel, CacheManager.
 */
package app.di.modules;

import android.content.Context;

import app.cache.CacheDirectory;
import app.cache.CacheManager;
import app.cache.CacheModel;
import app.prefs.storage.SharePrefs;

/**
 * Storage services of the app graph: preferences, the cache folder and the list caches.
 */
public final class CacheModule {

    public SharePrefs provideSharePrefs(Context context) {
        return new SharePrefs(context);
    }

    public CacheDirectory provideCacheDirectory(Context context) {
        return new CacheDirectory(context);
    }

    public CacheModel provideCacheModel(CacheDirectory cacheDirectory) {
        return new CacheModel(cacheDirectory);
    }

    public CacheManager provideCacheManager(CacheModel cacheModel) {
        return new CacheManager(cacheModel);
    }
}
