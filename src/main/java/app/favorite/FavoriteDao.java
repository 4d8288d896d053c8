package app.favorite;

import J4.d_2;

public interface FavoriteDao {

    Object getAllFavorites(d_2 $completion);

    Object getFavoriteById(int id, d_2 $completion);

    Object searchFavorites(String query, d_2 $completion);

    Object getMaxSorting(d_2 $completion);

    Object insert(FavoriteLocation2 favoriteLocation, d_2 $completion);

    /**
     * Rows are matched by id alone, so the other fields of the argument do not affect which row is
     * removed.
     */
    Object delete(FavoriteLocation2 favoriteLocation, d_2 $completion);

    Object update(FavoriteLocation2 favoriteLocation, d_2 $completion);

    Object existsByName(String name, d_2 $completion);

    /**
     * Removes every row whose is_synced is 1; rows with is_synced 0 are kept.
     */
    Object deleteAllSynced(d_2 $completion);

    Object getByUuid(String uuid, d_2 $completion);
}
