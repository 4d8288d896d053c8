// Stand-in internal (not part of the Mapbox SDK API): evaluates Expression trees against a feature and a zoom level,
// the way the native renderer evaluates layer filters and data-driven properties. Used by the stand-in's rendering and
// feature queries. Unknown operators evaluate to null.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.ArrayList;
import java.util.List;

public final class ExpressionEvaluator {

  private ExpressionEvaluator() {
  }

  /** True when the filter is null or evaluates to boolean true for the feature. */
  public static boolean matches(Expression filter, double zoom, Feature feature) {
    return filter == null || Boolean.TRUE.equals(evaluate(filter, zoom, feature));
  }

  /**
   * Evaluates the expression. Results are null, Boolean, Double, String, List (arrays) or JsonObject (objects).
   */
  public static Object evaluate(Expression expression, double zoom, Feature feature) {
    if (expression == null) {
      return null;
    }
    if (expression instanceof Expression.ExpressionLiteral) {
      return normalize(((Expression.ExpressionLiteral) expression).toValue());
    }
    String op = expression.getOperator();
    Expression[] args = expression.getArguments() != null ? expression.getArguments() : new Expression[0];
    switch (op) {
      case "literal":
        return args.length > 0 ? evaluate(args[0], zoom, feature) : null;
      case "get": {
        String key = asString(evaluate(args[0], zoom, feature));
        JsonObject object = args.length > 1
          ? asObject(evaluate(args[1], zoom, feature))
          : (feature != null ? feature.properties() : null);
        return object != null && key != null ? fromJson(object.get(key)) : null;
      }
      case "has": {
        String key = asString(evaluate(args[0], zoom, feature));
        JsonObject object = args.length > 1
          ? asObject(evaluate(args[1], zoom, feature))
          : (feature != null ? feature.properties() : null);
        return object != null && key != null && object.has(key);
      }
      case "!":
        return !Boolean.TRUE.equals(evaluate(args[0], zoom, feature));
      case "==":
        return valuesEqual(evaluate(args[0], zoom, feature), evaluate(args[1], zoom, feature));
      case "!=":
        return !valuesEqual(evaluate(args[0], zoom, feature), evaluate(args[1], zoom, feature));
      case "<":
      case "<=":
      case ">":
      case ">=":
        return compare(op, evaluate(args[0], zoom, feature), evaluate(args[1], zoom, feature));
      case "all":
        for (Expression arg : args) {
          if (!Boolean.TRUE.equals(evaluate(arg, zoom, feature))) {
            return false;
          }
        }
        return true;
      case "any":
        for (Expression arg : args) {
          if (Boolean.TRUE.equals(evaluate(arg, zoom, feature))) {
            return true;
          }
        }
        return false;
      case "in": {
        Object needle = evaluate(args[0], zoom, feature);
        Object haystack = evaluate(args[1], zoom, feature);
        if (haystack instanceof List) {
          for (Object item : (List<?>) haystack) {
            if (valuesEqual(needle, item)) {
              return true;
            }
          }
          return false;
        } else if (haystack instanceof String && needle != null) {
          return ((String) haystack).contains(toText(needle));
        }
        return false;
      }
      case "concat": {
        StringBuilder builder = new StringBuilder();
        for (Expression arg : args) {
          builder.append(toText(evaluate(arg, zoom, feature)));
        }
        return builder.toString();
      }
      case "coalesce":
        for (Expression arg : args) {
          Object value = evaluate(arg, zoom, feature);
          if (value != null) {
            return value;
          }
        }
        return null;
      case "to-number":
        for (Expression arg : args) {
          // The style specification's to-number turns null into 0, but here a null value gives no
          // number and evaluation moves on to the next argument, so ["to-number", ["get",
          // "missing"]] gives null.
          Double number = toNumber(evaluate(arg, zoom, feature));
          if (number != null) {
            return number;
          }
        }
        return null;
      case "to-string":
        return toText(evaluate(args[0], zoom, feature));
      case "zoom":
        return zoom;
      case "step": {
        Double input = toNumber(evaluate(args[0], zoom, feature));
        Object result = evaluate(args[1], zoom, feature);
        for (int i = 2; i + 1 < args.length; i += 2) {
          Double stop = toNumber(evaluate(args[i], zoom, feature));
          if (input != null && stop != null && input >= stop) {
            result = evaluate(args[i + 1], zoom, feature);
          } else {
            break;
          }
        }
        return result;
      }
      default:
        return null;
    }
  }

  /** A number for numbers, numeric strings and booleans; null otherwise. */
  public static Double toNumber(Object value) {
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    } else if (value instanceof Boolean) {
      return (Boolean) value ? 1.0 : 0.0;
    } else if (value instanceof String) {
      try {
        return Double.parseDouble(((String) value).trim());
      } catch (NumberFormatException e) {
        return null;
      }
    }
    return null;
  }

  /** Text form of a value: integral numbers without a fraction, null as "". */
  public static String toText(Object value) {
    if (value == null) {
      return "";
    } else if (value instanceof Double || value instanceof Float) {
      double d = ((Number) value).doubleValue();
      if (d == Math.rint(d) && !Double.isInfinite(d)) {
        return Long.toString((long) d);
      }
      return Double.toString(d);
    }
    return value.toString();
  }

  private static boolean valuesEqual(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) {
      return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    }
    return a == null ? b == null : a.equals(b);
  }

  private static boolean compare(String op, Object a, Object b) {
    int result;
    if (a instanceof Number && b instanceof Number) {
      result = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    } else if (a instanceof String && b instanceof String) {
      result = ((String) a).compareTo((String) b);
    } else {
      return false;
    }
    switch (op) {
      case "<":
        return result < 0;
      case "<=":
        return result <= 0;
      case ">":
        return result > 0;
      default:
        return result >= 0;
    }
  }

  private static String asString(Object value) {
    return value instanceof String ? (String) value : null;
  }

  private static JsonObject asObject(Object value) {
    return value instanceof JsonObject ? (JsonObject) value : null;
  }

  private static Object normalize(Object value) {
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    } else if (value instanceof Object[]) {
      List<Object> list = new ArrayList<>();
      for (Object item : (Object[]) value) {
        list.add(normalize(item));
      }
      return list;
    }
    return value;
  }

  private static Object fromJson(JsonElement element) {
    if (element == null || element.isJsonNull()) {
      return null;
    } else if (element instanceof JsonPrimitive) {
      JsonPrimitive primitive = (JsonPrimitive) element;
      if (primitive.isBoolean()) {
        return primitive.getAsBoolean();
      } else if (primitive.isNumber()) {
        return primitive.getAsDouble();
      }
      return primitive.getAsString();
    } else if (element instanceof JsonArray) {
      List<Object> list = new ArrayList<>();
      for (JsonElement item : (JsonArray) element) {
        list.add(fromJson(item));
      }
      return list;
    }
    return element;
  }
}
