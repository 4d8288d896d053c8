/*
 * Wraps a non-null Iterable and delegates iteration, equality, hashing and toString to it, so two
 * wrappers around equal iterables are equal and hash alike.
 */
package app.json2;

import java.util.Iterator;

public final class IterableWrapper implements Iterable {

  private final Iterable iterable;

  private IterableWrapper(Iterable iterable) {
    this.iterable = iterable;
  }

  /**
   * This is the only way to construct a wrapper; rejecting null here lets iterator and toString
   * dereference the field without checks.
   */
  public static IterableWrapper of(Iterable iterable) {
    if (iterable == null) {
      throw new NullPointerException("The iterable parameter cannot be null");
    } else {
      return new IterableWrapper(iterable);
    }
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && IterableWrapper.class == o.getClass()) {
      IterableWrapper that = (IterableWrapper)o;
      return this.iterable != null ? this.iterable.equals(that.iterable) : that.iterable == null;
    } else {
      return false;
    }
  }

  public int hashCode() {
    return this.iterable != null ? this.iterable.hashCode() : 0;
  }

  @Override
  public Iterator iterator() {
    return this.iterable.iterator();
  }

  public String toString() {
    return this.iterable.toString();
  }

}
