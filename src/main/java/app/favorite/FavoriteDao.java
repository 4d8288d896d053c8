/*
 * Declares the suspend-style data access contract for saved favorite locations, where each method
 * takes a Kotlin Continuation and delivers its result as Object. Reads return entities, lists, a
 * yes-or-no name check or the highest sorting value, and writes take a whole entity.
 * FavoriteDaoImpl in this package implements it over a Room database.
 */
package app.favorite;

import kotlin.coroutines.Continuation;
import java.util.List;
import kotlin.Unit;

public interface FavoriteDao {

    Object getAllFavorites(Continuation<? super List<FavoriteLocationEntity>> $completion);

    Object getFavoriteById(int id, Continuation<? super FavoriteLocationEntity> $completion);

    Object searchFavorites(String query, Continuation<? super List<FavoriteLocationEntity>> $completion);

    Object getMaxSorting(Continuation<? super Integer> $completion);

    Object insert(FavoriteLocationEntity favoriteLocation, Continuation<? super Unit> $completion);

    Object delete(FavoriteLocationEntity favoriteLocation, Continuation<? super Unit> $completion);

    Object update(FavoriteLocationEntity favoriteLocation, Continuation<? super Unit> $completion);

    Object existsByName(String name, Continuation<? super Boolean> $completion);

    Object deleteAllSynced(Continuation<? super Unit> $completion);

    Object getByUuid(String uuid, Continuation<? super FavoriteLocationEntity> $completion);
}
