/*
 * Exposes four constant int identifiers, each assigned once in the static block and fixed
 * afterwards.
 */
package org.mibevel.lib;

public abstract class StringResourceIds {
	public static final int stringIdA;
	public static final int stringIdB;
	public static final int stringIdC;
	public static final int stringIdD;

	static {
		stringIdA = 2131689475;
		stringIdB = 2131689476;
		stringIdC = 2131689477;
		stringIdD = 2131689478;
	}
}
