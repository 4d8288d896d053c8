/*
 * Package-private singleton whose static method builds a new SensorConfig from 2, 0 and 20 on
 * every call.
 */
package app.common;

final class LanguageVersion {
    public static final LanguageVersion INSTANCE = new LanguageVersion();
    private LanguageVersion() {
    }

    public static final SensorConfig languageVersion() {
        return new SensorConfig(2, 0, 20);
    }
}
