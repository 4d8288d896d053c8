package app.http;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Base for outputs that can be flushed and closed.
 */
public abstract class AbstractSink implements Closeable, Flushable {
}
