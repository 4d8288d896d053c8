// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.storage.FileSource): the folder that holds the SDK's
// offline database, remembered in the SDK's shared preferences and changed only to a writable folder.
package com.mapbox.mapboxsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.Mapbox;

import java.io.File;

public class FileSource {

  private static final String MAPBOX_SHARED_PREFERENCES = "MapboxSharedPreferences";
  private static final String MAPBOX_SHARED_PREFERENCE_RESOURCES_CACHE_PATH = "fileSourceResourcesCachePath";

  /** Told on the main thread whether a new cache path was taken. */
  public interface ResourcesCachePathChangeCallback {

    void onSuccess(String path);

    void onError(String message);
  }

  /** The stored cache path when it is still writable, otherwise the app's files folder. */
  public static String getResourcesCachePath(Context context) {
    SharedPreferences preferences =
      context.getSharedPreferences(MAPBOX_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    String cachePath = preferences.getString(MAPBOX_SHARED_PREFERENCE_RESOURCES_CACHE_PATH, null);
    if (!isPathWritable(cachePath)) {
      cachePath = context.getFilesDir().getAbsolutePath();
      preferences.edit().remove(MAPBOX_SHARED_PREFERENCE_RESOURCES_CACHE_PATH).apply();
    }
    return cachePath;
  }

  /**
   * Moves the cache to the given folder. The same path succeeds at once; a folder that is not writable fails with
   * "Path is not writable: PATH". Callbacks run on the main thread.
   */
  public static void setResourcesCachePath(final String path, final ResourcesCachePathChangeCallback callback) {
    final Context context = Mapbox.getApplicationContext();
    final Handler handler = new Handler(Looper.getMainLooper());
    if (path.equals(getResourcesCachePath(context))) {
      handler.post(() -> callback.onSuccess(path));
    } else if (!isPathWritable(path)) {
      handler.post(() -> callback.onError("Path is not writable: " + path));
    } else {
      context.getSharedPreferences(MAPBOX_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        .edit()
        .putString(MAPBOX_SHARED_PREFERENCE_RESOURCES_CACHE_PATH, path)
        .apply();
      handler.post(() -> callback.onSuccess(path));
    }
  }

  private static boolean isPathWritable(String path) {
    if (path == null || path.isEmpty()) {
      return false;
    }
    return new File(path).canWrite();
  }
}
