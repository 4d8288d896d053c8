package org.mibevel.lib;

/**
 * Holds a single resource id of the library.
 */
public abstract class ResourceIdsOne
{
    /**
     * A compile-time constant, so classes that read it copy this number in; they must be
     * recompiled before a changed value takes effect.
     */
    public static final int resLowerA = 2131034119;

    public static final int tabletLayout = R.bool.tabletLayout;

}
