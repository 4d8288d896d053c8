package app.unseen;

import J4.d_2;

import androidx.lifecycle.C_2;

import app.flow.f_2;

public interface UnseenWayDao {

    Object insertUnseenWay(UnseenWay unseenWay, d_2 continuation);

    Object getUnseenCount(d_2 continuation);

    C_2 countUnseenWays();

    Object deleteUnseenWay(UnseenWay unseenWay, d_2 continuation);

    Object clearAll(d_2 continuation);

    /**
     * Unlike the other methods, this takes no continuation and is keyed by one way id.
     */
    f_2 getLiveData(long wayId);
}
