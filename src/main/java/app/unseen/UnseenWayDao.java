/*
 * Data access for unseen way ids. Methods that take a Continuation are Kotlin suspend functions
 * and return a result or a suspension marker, while countUnseenWays and getLiveData return
 * observable streams.
 */
package app.unseen;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public interface UnseenWayDao {

    Object insertUnseenWay(UnseenWay unseenWay, Continuation<? super Unit> continuation);

    Object getUnseenCount(Continuation<? super Integer> continuation);

    LiveData<Integer> countUnseenWays();

    Object deleteUnseenWay(UnseenWay unseenWay, Continuation<? super Unit> continuation);

    Object clearAll(Continuation<? super Unit> continuation);

    Flow<Boolean> getLiveData(long wayId);
}
