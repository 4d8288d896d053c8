/*
 * Three shared marker constants, each a C_2 built from its own name.
 */
package flow;

import app.coroutine.C_2;

public abstract class SpecialValues {
  public static final C_2 NULL = new C_2("NULL");
  public static final C_2 UNINITIALIZED = new C_2("UNINITIALIZED");
  public static final C_2 DONE = new C_2("DONE");
}
