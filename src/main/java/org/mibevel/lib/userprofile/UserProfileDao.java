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
    Object getProfileByName(final String name, final Continuation<? super Unit> continuation);

    Object getProfileById(final Integer userId, final Continuation<? super Unit> continuation);

    Object getProfileCount(final Continuation<? super Integer> continuation);

    Object getFirstProfile(final Continuation<? super String> continuation);

    Object getAllProfiles(final Continuation<? super String> continuation);

    /**
     * Insert and update take a UserProfile.
     */
    Object insertProfile(final UserProfile profile, final Continuation<? super Unit> continuation);

    Object updateProfile(final UserProfile profile, final Continuation<? super Unit> continuation);

    Object deleteProfileById(final Integer userId, final Continuation<? super Unit> continuation);

    Object deleteAll(final Continuation<? super Unit> continuation);

    Object getProfile(final Continuation<? super String> continuation);

    Object getProfileList(final Continuation<? super UserProfile> continuation);

    Object getLatestProfile(final Continuation<? super Integer> continuation);

    Object clearProfiles(final Continuation<? super Integer> continuation);

    Object getProfileSummary(final Continuation<? super Integer> continuation);

    Object deleteProfileByName(final String userName, final Continuation<? super Unit> continuation);
}
