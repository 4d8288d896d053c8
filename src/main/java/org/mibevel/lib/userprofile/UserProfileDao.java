package org.mibevel.lib.userprofile;

import coroutines.Continuation;

/**
 * DAO for the user_profile table.
 */
public interface UserProfileDao {

    /**
     * Every method takes a Continuation as its last parameter and returns an untyped Object, so
     * callers must cast the result.
     */
    Object getProfileByName(final String name, final Continuation continuation);

    Object getProfileById(final Integer userId, final Continuation continuation);

    Object getProfileCount(final Continuation continuation);

    Object getFirstProfile(final Continuation continuation);

    Object getAllProfiles(final Continuation continuation);

    /**
     * Insert and update take a UserProfile2.
     */
    Object insertProfile(final UserProfile2 profile, final Continuation continuation);

    Object updateProfile(final UserProfile2 profile, final Continuation continuation);

    Object deleteProfileById(final Integer userId, final Continuation continuation);

    Object deleteAll(final Continuation continuation);

    Object getProfile(final Continuation continuation);

    Object getProfileList(final Continuation continuation);

    Object getLatestProfile(final Continuation continuation);

    Object clearProfiles(final Continuation continuation);

    Object getProfileSummary(final Continuation continuation);

    Object deleteProfileByName(final String userName, final Continuation continuation);
}
