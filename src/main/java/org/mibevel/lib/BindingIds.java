package org.mibevel.lib;

/**
 * Data-binding property and variable ids, as BR holds them. 0 stands for a change of every property;
 * 1 to 17 are the ids the library mapper (DataBinderMapperImpl.InnerBrLookup) knows; the other names follow
 * from 18 on. BR, BindingVariables and BindingIds share this one numbering.
 */
public abstract class BindingIds
{
    public static final int all = 0;

    public static final int viewModel = 16;
}
