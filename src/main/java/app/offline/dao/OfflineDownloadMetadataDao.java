/*
 * Declares operations on offline download metadata. The blocking ones are insert, clear, delete by
 * tile, and delete by tile, style and basemap flag. There is also a suspending read of non-basemap
 * entries and LiveData views split by the basemap flag.
 */
package app.offline.dao;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata;

public interface OfflineDownloadMetadataDao {
   void clear();

   void deleteByTileAndStyle(GridTileEntity tile, final String styleUrl, final boolean basemap);

   void deleteTile(GridTileEntity tile);

   Object getNonBasemapDownloads(Continuation<? super List<OfflineDownloadMetadata>> continuation);

   void insert(OfflineDownloadMetadata metadata);

   LiveData<List<OfflineDownloadMetadata>> observeBasemapDownloads();

   LiveData<List<OfflineDownloadMetadata>> observeNonBasemapDownloads();
}
