/*
 * Keeps one Provider in a static field, reached through the INSTANCE singleton's getter and
 * setter.
 */
package app.registry;

public final class Registry {

    /**
     * Static, so it is null until setProvider runs, and each later call replaces it for every
     * caller.
     */
    private static Provider provider;

    public static final Registry INSTANCE = new Registry();

    public static final int DEFAULT_SIZE = 8;

    private Registry() {
    }

    public final Provider getProvider() {
        return provider;
    }

    public final void setProvider(Provider provider) {
        Registry.provider = provider;
    }
}
