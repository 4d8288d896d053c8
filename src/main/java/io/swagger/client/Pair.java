package io.swagger.client;

/**
 * One query parameter. The value is already turned into text; the name and value are escaped only
 * when the URL is built.
 */
public class Pair {
    private final String name;
    private final String value;

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
