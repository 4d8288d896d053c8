/*
 * Picks one storage root for the app, creates mibevel/offline under it with a .nomedia marker in
 * mibevel, and reports the free and total space of a path. getInstance builds one shared instance.
 * It takes the root from the stored preference, else the first writable external files directory,
 * else the internal files directory. initInBackground runs the same setup on a new thread.
 */
package app.units;

import android.content.Context;
import android.os.StatFs;

import logging.Logger;
import org.mibevel.lib.utils.shared.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageManager {
    private static StorageManager instance;

    private StorageManager(String mainPath) {
        Logger.info("Using main path: %s", mainPath);
        File literalPath = new File(mainPath, "mibevel");
        File offlinePath = new File(literalPath, "offline");
        // mkdirs also creates the parent "mibevel" directory, which the .nomedia file needs.
        ensureDirectory(offlinePath);
        this.addNoMediaFile(literalPath);
    }

    private static boolean ensureDirectory(File directory) {
        // A path that exists as a plain file fails isDirectory and goes to mkdirs, which then
        // returns false.
        if (!directory.exists() || !directory.isDirectory()) {
            return directory.mkdirs();
        }

        return true;
    }

    private static boolean ensureDirectoryPath(String path) {
        return ensureDirectory(new File(path));
    }

    private void addNoMediaFile(File noMediaParentPath) {
        File noMediaFile = new File(noMediaParentPath, ".nomedia");
        // An existing marker means there is nothing to do; otherwise the result of createNewFile
        // is only logged, and a failure does not stop construction.
        if (noMediaFile.exists() && noMediaFile.isFile()) {
            return;
        }

        try {
            boolean created = noMediaFile.createNewFile();
            Logger.info("Added No-Media-File: %s", created);
        } catch (Exception e) {
            Logger.error(e, "Could not add .nomedia file to path.");
        }
    }

    public static String toExternalRoot(String path, Context context) {
        // Keeps what comes before the app's files suffix:
        // /storage/emulated/0/Android/data/<package>/files gives /storage/emulated/0, and a path
        // without the suffix comes back whole.
        return path.split("/Android/data/" + context.getPackageName() + "/files")[0];
    }

    public static List<String> getWritablePaths(Context context) {
        String path;
        List<String> paths = new ArrayList<>();
        // Entries can be null for a storage volume that is not available, hence the null check.
        for (File file : context.getExternalFilesDirs(null)) {
            if (file != null && isWritable(file.getAbsolutePath())) {
                path = file.getAbsolutePath();
                paths.add(path);
            }
        }

        // Internal storage is tried only when no external directory passed the probe, so the list
        // holds at most one internal entry.
        if (paths.isEmpty()) {
            File file = context.getFilesDir();
            if (file != null && isWritable(file.getAbsolutePath())) {
                path = file.getAbsolutePath();
                paths.add(path);
            }
        }

        return paths;
    }

    private static boolean isWritable(String directory) {
        File file = new File(directory, "writetest.tmp");
        try {
            if (file.exists() && !file.delete()) {
                Logger.warn("Cannot delete file");
            }

            if (!file.createNewFile()) {
                Logger.warn("Cannot create new file");
            }

            // The finally block runs after this value is computed and tries to delete the probe
            // file.
            return file.exists();
        } catch (Exception e) {
            Logger.error(e, "Path is not writable");
            return false;
        } finally {
            if (!file.delete()) {
                Logger.warn("Cannot delete file");
            }
        }
    }

    public static double getFreeSpaceMb(String path) {
        if (!ensureDirectoryPath(path)) {
            return 0.0;
        }

        StatFs statFs = new StatFs(path);
        // Bytes become megabytes through two divisions by 1024: 524288000 available bytes give
        // 500.0.
        return (statFs.getAvailableBytes() / 1024.0) / 1024.0;
    }

    public static double getTotalSpaceMb(String path) {
        if (!ensureDirectoryPath(path)) {
            // When the directory cannot be made this returns 0.1, not the 0.0 that getFreeSpaceMb
            // returns.
            return 0.1;
        }

        StatFs statFs = new StatFs(path);
        return (statFs.getTotalBytes() / 1024.0) / 1024.0;
    }

    /**
     * Being synchronized, this gives concurrent callers, such as the thread from initInBackground
     * and the main thread, one shared instance.
     */
    public static synchronized StorageManager getInstance(Context context) {
        String path = null;
        if (instance == null) {
            String mainRoot = PreferenceStore.getInstance(context).getEnvironmentMainPath();
            if (mainRoot == null) {
                List<String> writablePaths = getWritablePaths(context);
                if (!writablePaths.isEmpty()) {
                    path = writablePaths.get(0);
                }
            } else {
                path = mainRoot;
            }

            // If no directory is writable, path stays null, and File then resolves "mibevel"
            // relative to the working directory.
            instance = new StorageManager(path);
        }

        return instance;
    }

    public static void initInBackground(Context context) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                StorageManager.getInstance(context);
            }
        };
        thread.start();
    }
}
