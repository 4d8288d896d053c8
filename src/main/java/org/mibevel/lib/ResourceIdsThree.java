package org.mibevel.lib;

/**
 * Holds three resource ids of the library.
 */
public abstract class ResourceIdsThree
{
    /**
     * These are compile-time constants that callers copy in when compiled. All three lie between
     * ResourceIdsOne.resLowerA, 2131034119, and the smallest value in ResourceIdsMany, 2131296307,
     * so no field in the three classes repeats another's number.
     */
    public static final int resLowerA = 2131165280;

    /**
     * Larger than resLowerA and smaller than resLowerC, so the three values rise in declaration
     * order.
     */
    public static final int resLowerB = 2131165282;

    public static final int resLowerC = 2131166034;

    public static final int informationPadding = R.dimen.informationPadding;

}
