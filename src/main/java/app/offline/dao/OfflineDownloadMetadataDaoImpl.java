package app.offline.dao;

import J4.d_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata;

import app.offline.converter.GridTileConverter;

import sorting.i_2;
import sorting.j_2;
import sorting.r_2;
import sorting.u_2;
import sorting.z_2;

import t2.b_2;

import v2.k_2;

import androidx.room.CoroutinesRoom;

/**
 * Writes and reads OfflineDownloadMetadata rows. The tile is stored as text from
 * GridTileConverter, so the deletes match a tile only when its encoded text is equal.
 */
public final class OfflineDownloadMetadataDaoImpl implements OfflineDownloadMetadataDao {
   private final r_2 database;
   private final i_2 deletionAdapter;
   private final z_2 deleteAllStatement;
   private final z_2 deleteBasemapStatement;
   private final z_2 deleteByTileStatement;
   private final j_2 insertionAdapter;

   public OfflineDownloadMetadataDaoImpl(r_2 database) {
      this.database = database;
      this.insertionAdapter = new j_2(database) {
         protected void bind(k_2 statement, OfflineDownloadMetadata metadata) {
            statement.p0(1, metadata.getUid());
            String tile = GridTileConverter.encode(metadata.getTile());
            if (tile == null) {
               statement.F0(2);
            } else {
               statement.g0(2, tile);
            }

            if (metadata.getStyleUrl() == null) {
               statement.F0(3);
            } else {
               statement.g0(3, metadata.getStyleUrl());
            }

            // Only 0 or 1 is ever written here; the reads treat any non-zero value as true.
            statement.p0(4, (long)(metadata.isBasemap() ? 1 : 0));
         }

         @Override
         protected String e() {
            // nullif(?, 0) turns a uid of 0 into NULL, so a zero uid is never stored as 0; any
            // other uid goes in as given. OR ABORT makes a uniqueness clash fail this statement.
            return "INSERT OR ABORT INTO `OfflineDownloadMetadata` (`uid`,`grid_tile`,`style_url`,`is_basemap`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         protected void i(k_2 statement, Object entity) {
            this.bind(statement, (OfflineDownloadMetadata)entity);
         }
      };
      this.deletionAdapter = new i_2(database) {
         protected void bind(k_2 statement, OfflineDownloadMetadata metadata) {
            statement.p0(1, metadata.getUid());
         }

         @Override
         protected String e() {
            return "DELETE FROM `OfflineDownloadMetadata` WHERE `uid` = ?";
         }

         @Override
         protected void i(k_2 statement, Object entity) {
            this.bind(statement, (OfflineDownloadMetadata)entity);
         }
      };
      this.deleteByTileStatement = new z_2(database) {
         @Override
         public String e() {
            // SQLite table names ignore case, so this is the same table as
            // `OfflineDownloadMetadata` in the insert. It removes every row for the tile, whatever
            // its style or flag.
            return "DELETE FROM offlinedownloadmetadata WHERE grid_tile = ?";
         }
      };
      this.deleteAllStatement = new z_2(database) {
         @Override
         public String e() {
            return "DELETE FROM offlinedownloadmetadata";
         }
      };
      this.deleteBasemapStatement = new z_2(database) {
         @Override
         public String e() {
            // Rows with a NULL style_url match any style argument, while is_basemap must equal the
            // bound flag. The flag comes from the caller, so non-basemap rows can be deleted too.
            return "DELETE FROM offlinedownloadmetadata WHERE grid_tile = ? AND is_basemap = ? AND (style_url = ? OR style_url IS NULL)";
         }
      };
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void clear() {
      this.database.d();
      k_2 statement = this.deleteAllStatement.b();

      try {
         this.database.e();

         try {
            statement.q();
            this.database.D();
         } finally {
            this.database.i();
         }
      } finally {
         // Runs in the outermost finally, so the statement obtained from b() is handed back on
         // every path, even if e() throws.
         this.deleteAllStatement.h(statement);
      }
   }

   @Override
   public void deleteByTileAndStyle(GridTileEntity tile, final String styleUrl, final boolean basemap) {
      this.database.d();
      k_2 statement = this.deleteBasemapStatement.b();
      String encodedTile = GridTileConverter.encode(tile);
      if (encodedTile == null) {
         statement.F0(1);
      } else {
         statement.g0(1, encodedTile);
      }

      // Parameter order follows the SQL: 1 is the tile, 2 is is_basemap, 3 is style_url.
      statement.p0(2, (long)(basemap ? 1 : 0));
      if (styleUrl == null) {
         statement.F0(3);
      } else {
         statement.g0(3, styleUrl);
      }

      try {
         this.database.e();

         try {
            statement.q();
            this.database.D();
         } finally {
            this.database.i();
         }
      } finally {
         this.deleteBasemapStatement.h(statement);
      }
   }

   @Override
   public void deleteTile(GridTileEntity tile) {
      this.database.d();
      k_2 statement = this.deleteByTileStatement.b();
      String encodedTile = GridTileConverter.encode(tile);
      if (encodedTile == null) {
         statement.F0(1);
      } else {
         statement.g0(1, encodedTile);
      }

      try {
         this.database.e();

         try {
            statement.q();
            this.database.D();
         } finally {
            this.database.i();
         }
      } finally {
         this.deleteByTileStatement.h(statement);
      }
   }

   @Override
   public Object getNonBasemapDownloads(d_2 continuation) {
      final u_2 query = u_2.h("SELECT * FROM offlinedownloadmetadata WHERE is_basemap = 0", 0);
      CancellationSignal signal = b_2.a();
      return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<OfflineDownloadMetadata>>() {
         @Override
         public List<OfflineDownloadMetadata> call() throws Exception {
            Cursor cursor = b_2.c(OfflineDownloadMetadataDaoImpl.this.database, query, false, null);

            List<OfflineDownloadMetadata> downloads;
            try {
               int uidIndex = t2.a_2.e(cursor, "uid");
               int tileIndex = t2.a_2.e(cursor, "grid_tile");
               int styleUrlIndex = t2.a_2.e(cursor, "style_url");
               int basemapIndex = t2.a_2.e(cursor, "is_basemap");
               downloads = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  int uid = cursor.getInt(uidIndex);
                  // value holds the tile text first and is then reused for the style URL, so
                  // decode must run before it is overwritten.
                  String value;
                  if (cursor.isNull(tileIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(tileIndex);
                  }

                  GridTileEntity tile = GridTileConverter.decode(value);
                  if (cursor.isNull(styleUrlIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(styleUrlIndex);
                  }

                  boolean basemap = cursor.getInt(basemapIndex) != 0;
                  downloads.add(new OfflineDownloadMetadata(uid, tile, value, basemap));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return downloads;
         }
      }, continuation);
   }

   @Override
   public LiveData<List<OfflineDownloadMetadata>> observeBasemapDownloads() {
      final u_2 query = u_2.h("SELECT * FROM offlinedownloadmetadata WHERE is_basemap = 1", 0);
      return this.database.m().e(new String[]{"offlinedownloadmetadata"}, false, new Callable<List<OfflineDownloadMetadata>>() {
         @Override
         public List<OfflineDownloadMetadata> call() throws Exception {
            Cursor cursor = b_2.c(OfflineDownloadMetadataDaoImpl.this.database, query, false, null);

            List<OfflineDownloadMetadata> downloads;
            try {
               int uidIndex = t2.a_2.e(cursor, "uid");
               int tileIndex = t2.a_2.e(cursor, "grid_tile");
               int styleUrlIndex = t2.a_2.e(cursor, "style_url");
               int basemapIndex = t2.a_2.e(cursor, "is_basemap");
               downloads = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  int uid = cursor.getInt(uidIndex);
                  String value;
                  if (cursor.isNull(tileIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(tileIndex);
                  }

                  GridTileEntity tile = GridTileConverter.decode(value);
                  if (cursor.isNull(styleUrlIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(styleUrlIndex);
                  }

                  boolean basemap = cursor.getInt(basemapIndex) != 0;
                  downloads.add(new OfflineDownloadMetadata(uid, tile, value, basemap));
               }
            } finally {
               // Only the cursor is closed here. The query stays usable so call() can run more
               // than once, and it is released in finalize.
               cursor.close();
            }

            return downloads;
         }

         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   @Override
   public LiveData<List<OfflineDownloadMetadata>> observeNonBasemapDownloads() {
      final u_2 query = u_2.h("SELECT * FROM offlinedownloadmetadata WHERE is_basemap = 0", 0);
      return this.database.m().e(new String[]{"offlinedownloadmetadata"}, false, new Callable<List<OfflineDownloadMetadata>>() {
         @Override
         public List<OfflineDownloadMetadata> call() throws Exception {
            Cursor cursor = b_2.c(OfflineDownloadMetadataDaoImpl.this.database, query, false, null);

            List<OfflineDownloadMetadata> downloads;
            try {
               int uidIndex = t2.a_2.e(cursor, "uid");
               int tileIndex = t2.a_2.e(cursor, "grid_tile");
               int styleUrlIndex = t2.a_2.e(cursor, "style_url");
               int basemapIndex = t2.a_2.e(cursor, "is_basemap");
               downloads = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  int uid = cursor.getInt(uidIndex);
                  String value;
                  if (cursor.isNull(tileIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(tileIndex);
                  }

                  GridTileEntity tile = GridTileConverter.decode(value);
                  if (cursor.isNull(styleUrlIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(styleUrlIndex);
                  }

                  boolean basemap = cursor.getInt(basemapIndex) != 0;
                  downloads.add(new OfflineDownloadMetadata(uid, tile, value, basemap));
               }
            } finally {
               // As in observeBasemapDownloads, the query is kept for repeated calls and released
               // only in finalize.
               cursor.close();
            }

            return downloads;
         }

         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   @Override
   public void insert(OfflineDownloadMetadata metadata) {
      this.database.d();
      this.database.e();

      try {
         this.insertionAdapter.k(metadata);
         this.database.D();
      } finally {
         this.database.i();
      }
   }
}
