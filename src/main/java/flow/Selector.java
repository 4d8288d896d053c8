package flow;

/**
 * matches tests a value; select returns the continuations for that value.
 */
public abstract class Selector {
  public abstract boolean matches(Object value);
  public abstract J4.d_2[] select(Object value);
}
