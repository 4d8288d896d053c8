/*
 * Stores and reads OfflineDownloadMetadata rows in a Room database, with each row's tile kept as
 * the string produced by GridTileConverter. Each write runs as a blocking call inside its own
 * transaction. The delete methods acquire a shared statement, bind it, run it and release it, in
 * that order. Reads come in two forms. One is a suspending one-shot list of non-basemap rows. The
 * other is LiveData lists of basemap or non-basemap rows that Room re-queries whenever the
 * offlinedownloadmetadata table changes.
 */
package app.offline.dao;

import kotlin.coroutines.Continuation;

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

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

public final class OfflineDownloadMetadataDaoImpl implements OfflineDownloadMetadataDao {
   private final RoomDatabase database;
   private final EntityDeletionOrUpdateAdapter deletionAdapter;
   private final SharedSQLiteStatement deleteAllStatement;
   private final SharedSQLiteStatement deleteBasemapStatement;
   private final SharedSQLiteStatement deleteByTileStatement;
   private final EntityInsertionAdapter insertionAdapter;

   public OfflineDownloadMetadataDaoImpl(RoomDatabase database) {
      this.database = database;
      // Binds one metadata object to the four insert placeholders in order: uid, encoded tile,
      // style url, and the basemap flag stored as 1 or 0.
      this.insertionAdapter = new EntityInsertionAdapter(database) {
         protected void bind(SupportSQLiteStatement statement, OfflineDownloadMetadata metadata) {
            statement.bindLong(1, metadata.getUid());
            String tile = GridTileConverter.encode(metadata.getTile());
            if (tile == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, tile);
            }

            if (metadata.getStyleUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, metadata.getStyleUrl());
            }

            statement.bindLong(4, (long)(metadata.isBasemap() ? 1 : 0));
         }

         @Override
         protected String createQuery() {
            // nullif(?, 0) stores NULL in place of a uid of 0 and any other uid as given; OR ABORT
            // makes a constraint conflict fail the statement with an exception rather than replace
            // the existing row.
            return "INSERT OR ABORT INTO `OfflineDownloadMetadata` (`uid`,`grid_tile`,`style_url`,`is_basemap`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bind(statement, (OfflineDownloadMetadata)entity);
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
         protected void bind(SupportSQLiteStatement statement, OfflineDownloadMetadata metadata) {
            statement.bindLong(1, metadata.getUid());
         }

         @Override
         protected String createQuery() {
            return "DELETE FROM `OfflineDownloadMetadata` WHERE `uid` = ?";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bind(statement, (OfflineDownloadMetadata)entity);
         }
      };
      // Placeholder 1 takes the tile string from GridTileConverter.encode; deleteTile fills it.
      this.deleteByTileStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM offlinedownloadmetadata WHERE grid_tile = ?";
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM offlinedownloadmetadata";
         }
      };
      // Despite the field name, this statement matches rows whose flag equals the bound value,
      // basemap or not; the style_url IS NULL arm also removes rows stored with no style.
      this.deleteBasemapStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM offlinedownloadmetadata WHERE grid_tile = ? AND is_basemap = ? AND (style_url = ? OR style_url IS NULL)";
         }
      };
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Deletes every metadata row in one transaction. setTransactionSuccessful comes only after the
    * delete returns, so if the delete throws, endTransaction rolls it back.
    */
   @Override
   public void clear() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteAllStatement.acquire();

      try {
         this.database.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         // Runs in the outermost finally, so the statement obtained from acquire() is handed
         // back on every path, even if beginTransaction() throws.
         this.deleteAllStatement.release(statement);
      }
   }

   @Override
   public void deleteByTileAndStyle(GridTileEntity tile, final String styleUrl, final boolean basemap) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteBasemapStatement.acquire();
      String encodedTile = GridTileConverter.encode(tile);
      if (encodedTile == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, encodedTile);
      }

      // Bound as 1 or 0, matching how insert stores the flag.
      statement.bindLong(2, (long)(basemap ? 1 : 0));
      if (styleUrl == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, styleUrl);
      }

      try {
         this.database.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteBasemapStatement.release(statement);
      }
   }

   @Override
   public void deleteTile(GridTileEntity tile) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteByTileStatement.acquire();
      String encodedTile = GridTileConverter.encode(tile);
      if (encodedTile == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, encodedTile);
      }

      try {
         this.database.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteByTileStatement.release(statement);
      }
   }

   @Override
   public Object getNonBasemapDownloads(Continuation continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offlinedownloadmetadata WHERE is_basemap = 0", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<OfflineDownloadMetadata>>() {
         @Override
         public List<OfflineDownloadMetadata> call() throws Exception {
            Cursor cursor = DBUtil.query(OfflineDownloadMetadataDaoImpl.this.database, query, false, null);

            List<OfflineDownloadMetadata> downloads;
            try {
               int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
               int tileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grid_tile");
               int styleUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style_url");
               int basemapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_basemap");
               downloads = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  int uid = cursor.getInt(uidIndex);
                  // value first holds the tile string and is decoded at once, before being reused
                  // for the style url; swapping those steps would decode the wrong column.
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

                  // Any nonzero stored flag reads as true.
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
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offlinedownloadmetadata WHERE is_basemap = 1", 0);
      return this.database.getInvalidationTracker().createLiveData(new String[]{"offlinedownloadmetadata"}, false, new Callable<List<OfflineDownloadMetadata>>() {
         @Override
         public List<OfflineDownloadMetadata> call() throws Exception {
            Cursor cursor = DBUtil.query(OfflineDownloadMetadataDaoImpl.this.database, query, false, null);

            List<OfflineDownloadMetadata> downloads;
            try {
               int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
               int tileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grid_tile");
               int styleUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style_url");
               int basemapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_basemap");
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
               cursor.close();
            }

            return downloads;
         }

         // The callable runs again on every table change, so the query is kept across reads; it
         // goes back to the pool only when the callable object is finalized.
         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   @Override
   public LiveData<List<OfflineDownloadMetadata>> observeNonBasemapDownloads() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offlinedownloadmetadata WHERE is_basemap = 0", 0);
      return this.database.getInvalidationTracker().createLiveData(new String[]{"offlinedownloadmetadata"}, false, new Callable<List<OfflineDownloadMetadata>>() {
         @Override
         public List<OfflineDownloadMetadata> call() throws Exception {
            Cursor cursor = DBUtil.query(OfflineDownloadMetadataDaoImpl.this.database, query, false, null);

            List<OfflineDownloadMetadata> downloads;
            try {
               int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
               int tileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grid_tile");
               int styleUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style_url");
               int basemapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_basemap");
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
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(metadata);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }
}
