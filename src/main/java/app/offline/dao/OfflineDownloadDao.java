package app.offline.dao;

import J4.d_2;

import java.util.List;

import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions;

public interface OfflineDownloadDao {
   Object deleteAreas(List areas, d_2 continuation);

   Object getAreas(d_2 continuation);

   Object getTiles(d_2 continuation);

   Object startDownload(OfflineDownloadOptions options, d_2 continuation);
}
