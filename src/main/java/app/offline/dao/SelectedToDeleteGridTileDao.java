package app.offline.dao;

import J4.d_2;

import org.mibevel.lib.offlinemaps.model.SelectedToDeleteGridTile;

/**
 * Each method returns Object and takes the d_2 argument last.
 */
public abstract interface SelectedToDeleteGridTileDao {
  public abstract Object getAll(d_2 $completion);

  public abstract Object deleteAll(d_2 $completion);

  public abstract Object delete(SelectedToDeleteGridTile selectedToDeleteGridTile,
      d_2 $completion);
}
