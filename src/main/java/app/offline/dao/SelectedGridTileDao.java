package app.offline.dao;

import J4.d_2;

import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.SelectedGridTile;

public abstract interface SelectedGridTileDao {
  public abstract Object getAll(d_2 $completion);

  public abstract Object deleteAll(d_2 $completion);

  /**
   * Rows are matched on the tile's JSON text, so the tile must serialize identically to match.
   */
  public abstract Object deleteByTile(GridTileEntity tile, d_2 $completion);

  public abstract Object delete(SelectedGridTile selectedGridTile, d_2 $completion);
}
