// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.expressions.Expression): builds style-specification
// expression trees (operator + arguments), renders them as JSON-like text and arrays, and parses them back from JSON.
// ExpressionEvaluator (stand-in internal) evaluates them against features for filters and data-driven properties.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression {

  private final String operator;
  private final Expression[] arguments;

  Expression() {
    operator = null;
    arguments = null;
  }

  public Expression(String operator, Expression... arguments) {
    this.operator = operator;
    this.arguments = arguments;
  }

  String getOperator() {
    return operator;
  }

  Expression[] getArguments() {
    return arguments;
  }

  public static Expression literal(Number number) {
    return new ExpressionLiteral(number);
  }

  public static Expression literal(String string) {
    return new ExpressionLiteral(string);
  }

  public static Expression literal(boolean bool) {
    return new ExpressionLiteral(bool);
  }

  /** Wraps an array as ["literal", [...]] so it is not read as an expression. */
  public static Expression literal(Object[] array) {
    return new Expression("literal", new ExpressionLiteralArray(array));
  }

  public static Expression eq(Expression compareOne, boolean compareTwo) {
    return new Expression("==", compareOne, literal(compareTwo));
  }

  public static Expression lte(Expression compareOne, Expression compareTwo) {
    return new Expression("<=", compareOne, compareTwo);
  }

  public static Expression all(Expression... input) {
    return new Expression("all", input);
  }

  public static Expression not(Expression input) {
    return new Expression("!", input);
  }

  public static Expression coalesce(Expression... input) {
    return new Expression("coalesce", input);
  }

  public static Expression in(Expression needle, Expression haystack) {
    return new Expression("in", needle, haystack);
  }

  public static Expression get(String input) {
    return new Expression("get", literal(input));
  }

  public static Expression get(String key, Expression object) {
    return new Expression("get", literal(key), object);
  }

  public static Expression has(String key) {
    return new Expression("has", literal(key));
  }

  public static Expression concat(Expression... input) {
    return new Expression("concat", input);
  }

  public static Expression toNumber(Expression input) {
    return new Expression("to-number", input);
  }

  public static Expression zoom() {
    return new Expression("zoom");
  }

  public static Stop stop(Object stop, Object value) {
    return new Stop(stop, value);
  }

  public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
    Expression[] stopExpressions = Stop.toExpressionArray(stops);
    Expression[] arguments = new Expression[2 + stopExpressions.length];
    arguments[0] = input;
    arguments[1] = defaultOutput;
    System.arraycopy(stopExpressions, 0, arguments, 2, stopExpressions.length);
    return new Expression("step", arguments);
  }

  /** Wraps a plain value as a literal; an expression cannot be a literal. */
  static Expression literalOf(Object object) {
    if (object instanceof Expression) {
      return (Expression) object;
    } else if (object instanceof Object[]) {
      return literal((Object[]) object);
    }
    return new ExpressionLiteral(object);
  }

  /** JSON-like text such as ["get", "name"]; string literals are quoted as they are, without escaping. */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("[\"").append(operator).append("\"");
    if (arguments != null) {
      for (Object argument : arguments) {
        builder.append(", ");
        builder.append(argument.toString());
      }
    }
    builder.append("]");
    return builder.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Expression that = (Expression) o;
    if (operator != null ? !operator.equals(that.operator) : that.operator != null) {
      return false;
    }
    return Arrays.deepEquals(arguments, that.arguments);
  }

  @Override
  public int hashCode() {
    int result = operator != null ? operator.hashCode() : 0;
    result = 31 * result + Arrays.hashCode(arguments);
    return result;
  }

  /** A constant value inside an expression. */
  public static class ExpressionLiteral extends Expression {

    protected Object literal;

    public ExpressionLiteral(Object object) {
      this.literal = object;
    }

    public Object toValue() {
      return literal;
    }

    @Override
    public String toString() {
      if (literal instanceof String) {
        return "\"" + literal + "\"";
      }
      return String.valueOf(literal);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ExpressionLiteral that = (ExpressionLiteral) o;
      return literal != null ? literal.equals(that.literal) : that.literal == null;
    }

    @Override
    public int hashCode() {
      return literal != null ? literal.hashCode() : 0;
    }
  }

  /** An array value inside a ["literal", ...] expression. */
  static class ExpressionLiteralArray extends ExpressionLiteral {

    ExpressionLiteralArray(Object[] object) {
      super(object);
    }

    @Override
    public String toString() {
      Object[] array = (Object[]) literal;
      StringBuilder builder = new StringBuilder("[");
      for (int i = 0; i < array.length; i++) {
        Object argument = array[i];
        if (argument instanceof String) {
          builder.append("\"").append(argument).append("\"");
        } else {
          builder.append(argument);
        }
        if (i != array.length - 1) {
          builder.append(", ");
        }
      }
      builder.append("]");
      return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      return Arrays.deepEquals((Object[]) literal, (Object[]) ((ExpressionLiteralArray) o).literal);
    }

    @Override
    public int hashCode() {
      return Arrays.deepHashCode((Object[]) literal);
    }
  }

  /** An input/output pair of a step or interpolate expression. */
  public static class Stop {

    private final Object value;
    private final Object output;

    Stop(Object value, Object output) {
      this.value = value;
      this.output = output;
    }

    static Expression[] toExpressionArray(Stop... stops) {
      Expression[] expressions = new Expression[stops.length * 2];
      for (int i = 0; i < stops.length; i++) {
        expressions[i * 2] = literalOf(stops[i].value);
        expressions[i * 2 + 1] = literalOf(stops[i].output);
      }
      return expressions;
    }
  }

  /** Parses expressions from their JSON form. */
  public static final class Converter {

    private static final Gson gson = new Gson();

    /** Parses a JSON array such as ["get", "name"]; anything else throws. */
    public static Expression convert(String json) {
      JsonArray jsonArray = gson.fromJson(json, JsonArray.class);
      if (jsonArray == null) {
        throw new IllegalArgumentException("Not an expression: " + json);
      }
      return convert(jsonArray);
    }

    public static Expression convert(JsonArray jsonArray) {
      if (jsonArray.size() == 0) {
        throw new IllegalArgumentException("PropertyValue: " + jsonArray + " cannot be converted to an expression");
      }
      String operator = jsonArray.get(0).getAsString();
      List<Expression> arguments = new ArrayList<>();
      for (int i = 1; i < jsonArray.size(); i++) {
        JsonElement jsonElement = jsonArray.get(i);
        if (operator.equals("literal") && jsonElement instanceof JsonArray) {
          JsonArray nested = (JsonArray) jsonElement;
          Object[] array = new Object[nested.size()];
          for (int j = 0; j < nested.size(); j++) {
            JsonElement element = nested.get(j);
            if (element instanceof JsonPrimitive) {
              array[j] = convertToValue((JsonPrimitive) element);
            } else {
              throw new IllegalArgumentException("Nested literal arrays are not supported.");
            }
          }
          arguments.add(new ExpressionLiteralArray(array));
        } else {
          arguments.add(convert(jsonElement));
        }
      }
      return new Expression(operator, arguments.toArray(new Expression[0]));
    }

    public static Expression convert(JsonElement jsonElement) {
      if (jsonElement instanceof JsonArray) {
        return convert((JsonArray) jsonElement);
      } else if (jsonElement instanceof JsonPrimitive) {
        return new ExpressionLiteral(convertToValue((JsonPrimitive) jsonElement));
      } else if (jsonElement instanceof JsonNull || jsonElement == null) {
        return new ExpressionLiteral("");
      }
      // A JSON object throws here in this stub, while the SDK's Converter turns it into a map
      // expression of converted values.
      throw new IllegalArgumentException("Unsupported expression conversion for " + jsonElement.getClass());
    }

    private static Object convertToValue(JsonPrimitive jsonPrimitive) {
      if (jsonPrimitive.isBoolean()) {
        return jsonPrimitive.getAsBoolean();
      } else if (jsonPrimitive.isNumber()) {
        return jsonPrimitive.getAsFloat();
      }
      return jsonPrimitive.getAsString();
    }
  }
}
