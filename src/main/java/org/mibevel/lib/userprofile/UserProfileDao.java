package org.mibevel.lib.userprofile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the user_profile table.
 */
public interface UserProfileDao {

    /**
     * Every method takes a Continuation as its last parameter, so Kotlin callers call it as a
     * suspend function; the Continuation's type argument is the result type.
     */
    Object setContests(final String contests, final Continuation<? super Unit> continuation);

    Object setAverageSpeed(final Integer averageSpeed, final Continuation<? super Unit> continuation);

    Object getLengthUnit(final Continuation<? super Integer> continuation);

    Object getContests(final Continuation<? super String> continuation);

    Object getUserName(final Continuation<? super String> continuation);

    /**
     * Insert and update take a UserProfile.
     */
    Object updateProfile(final UserProfile profile, final Continuation<? super Unit> continuation);

    Object insertOrReplaceProfile(final UserProfile profile, final Continuation<? super Unit> continuation);

    Object setEnergyUnit(final Integer energyUnit, final Continuation<? super Unit> continuation);

    Object deleteAll(final Continuation<? super Unit> continuation);

    Object getProfileImage(final Continuation<? super String> continuation);

    Object getUserProfile(final Continuation<? super UserProfile> continuation);

    Object getEnergyUnit(final Continuation<? super Integer> continuation);

    Object getAverageSpeed(final Continuation<? super Integer> continuation);

    Object getUid(final Continuation<? super Integer> continuation);

    Object setProfileImage(final String profileImage, final Continuation<? super Unit> continuation);
}
