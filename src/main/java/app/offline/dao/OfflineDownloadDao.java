/*
 * Declares suspending operations on offline download options: listing them, deleting a given list
 * of them, starting a download from options, and a tiles call that completes with Unit.
 */
package app.offline.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions;
import kotlin.Unit;

public interface OfflineDownloadDao {
   Object deleteAreas(List<OfflineDownloadOptions> areas, Continuation<? super Unit> continuation);

   Object getAreas(Continuation<? super List<OfflineDownloadOptions>> continuation);

   Object getTiles(Continuation<? super Unit> continuation);

   Object startDownload(OfflineDownloadOptions options, Continuation<? super Unit> continuation);
}
