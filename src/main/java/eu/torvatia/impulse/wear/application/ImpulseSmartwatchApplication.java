/*
 * Subclass of the shared wear application base that only supplies the app name string.
 */
package eu.torvatia.impulse.wear.application;

import org.mibevel.wear.application.WearApplicationBase;

public class ImpulseSmartwatchApplication extends WearApplicationBase {

	@Override
	protected String getAppName() {
		return "impulseWear";
	}
}
