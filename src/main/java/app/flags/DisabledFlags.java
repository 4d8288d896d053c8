/*
 * Fixed FeatureFlags answer whose isEnabled and isLocked both return false, shared through one
 * instance because the constructor is private.
 */
package app.flags;

final class DisabledFlags implements FeatureFlags {

    public static final DisabledFlags INSTANCE = new DisabledFlags();

    private DisabledFlags() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
