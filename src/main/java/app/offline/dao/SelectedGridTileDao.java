/*
 * Declares the suspending operations on SelectedGridTile rows: read all, delete all, delete those
 * matching one tile, and insert one.
 */
package app.offline.dao;

import kotlin.coroutines.Continuation;

import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.SelectedGridTile;
import java.util.List;
import kotlin.Unit;

public abstract interface SelectedGridTileDao {
  public abstract Object getAll(Continuation<? super List<SelectedGridTile>> $completion);

  public abstract Object deleteAll(Continuation<? super Unit> $completion);

  public abstract Object deleteByTile(GridTileEntity tile, Continuation<? super Unit> $completion);

  public abstract Object insert(SelectedGridTile selectedGridTile, Continuation<? super Unit> $completion);
}
