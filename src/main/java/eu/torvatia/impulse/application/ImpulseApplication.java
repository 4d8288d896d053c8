/*
 * Supplies this app's key to the shared start-up and points the map-way URL at this app's static
 * path.
 */
package eu.torvatia.impulse.application;

import app.startup.BaseApplication;

import app.units.ApiConfig;

public final class ImpulseApplication extends BaseApplication
{
    @Override
    protected String getAppKey()
    {
        return "impulseWear";
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Built after base start-up has run, from the current webRoot.
        ApiConfig.mapWayUrl = ApiConfig.webRoot + "static/impulsemap/way";
    }
}
