/*
 * Flag contract with two yes/no queries; PROVIDER is one shared Provider whose getDefault always
 * returns the DisabledFlags instance.
 */
package app.flags;

public interface FeatureFlags {

  Provider PROVIDER = Provider.INSTANCE;

  boolean isEnabled();

  boolean isLocked();

  public static final class Provider {

    static final Provider INSTANCE = new Provider();

    private Provider() {
    }

    public final FeatureFlags getDefault() {
      return DisabledFlags.INSTANCE;
    }
  }
}
