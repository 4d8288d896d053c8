// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.PropertyValue): a named layer property whose
// value is either a constant or an Expression.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class PropertyValue<T> {

  public final String name;
  public final T value;

  public PropertyValue(String name, T value) {
    this.name = name;
    this.value = value;
  }

  public boolean isNull() {
    return value == null;
  }

  public boolean isExpression() {
    return !isNull() && value instanceof Expression;
  }

  /** The value as an expression, or null when the property holds a constant or nothing. */
  public Expression getExpression() {
    if (isExpression()) {
      return (Expression) value;
    }
    return null;
  }

  public boolean isValue() {
    return !isNull() && !isExpression();
  }

  public T getValue() {
    if (isValue()) {
      return value;
    }
    return null;
  }

  @Override
  public String toString() {
    return String.format("%s: %s", name, value);
  }
}
