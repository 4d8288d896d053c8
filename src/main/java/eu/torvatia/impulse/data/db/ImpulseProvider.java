/*
 * Builds the content-provider URI table for the shared way provider on this app's authority,
 * mapping each path to the integer code that match returns for it.
 */
package eu.torvatia.impulse.data.db;

import android.content.UriMatcher;

import app.provider.WayProvider;

public class ImpulseProvider extends WayProvider
{
    @Override
    protected UriMatcher buildUriMatcher()
    {
        // Unregistered URIs, including the bare authority, match as NO_MATCH.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("eu.torvatia.impulse", "ways", 90);
        // "#" accepts only a digit segment and "*" any one segment, so "ways/12/abc" gives 200,
        // "ways/12" gives 100 and "ways/abc" matches nothing.
        uriMatcher.addURI("eu.torvatia.impulse", "ways/#/*", 200);

        uriMatcher.addURI("eu.torvatia.impulse", "ways/#", 100);
        uriMatcher.addURI("eu.torvatia.impulse", "way/#", 400);

        uriMatcher.addURI("eu.torvatia.impulse", "point", 700);

        uriMatcher.addURI("eu.torvatia.impulse", "way", 300);
        uriMatcher.addURI("eu.torvatia.impulse", "logout", 800);
        uriMatcher.addURI("eu.torvatia.impulse", "record", 500);
        uriMatcher.addURI("eu.torvatia.impulse", "record/#", 600);

        uriMatcher.addURI("eu.torvatia.impulse", "routingrequests", 1100);

        uriMatcher.addURI("eu.torvatia.impulse", "speed", 710);
        uriMatcher.addURI("eu.torvatia.impulse", "cadence", 720);
        uriMatcher.addURI("eu.torvatia.impulse", "pulse", 730);

        return uriMatcher;
    }

}
