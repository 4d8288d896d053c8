/*
 * Declares the suspending read-all, clear and insert operations on SelectedToDeleteGridTile rows.
 */
package app.offline.dao;

import kotlin.coroutines.Continuation;

import org.mibevel.lib.offlinemaps.model.SelectedToDeleteGridTile;
import java.util.List;
import kotlin.Unit;

/**
 * Each method returns Object and takes the Continuation argument last.
 */
public abstract interface SelectedToDeleteGridTileDao {
  public abstract Object getAll(Continuation<? super List<SelectedToDeleteGridTile>> $completion);

  public abstract Object deleteAll(Continuation<? super Unit> $completion);

  public abstract Object insert(SelectedToDeleteGridTile selectedToDeleteGridTile,
      Continuation<? super Unit> $completion);
}
