package org.mibevel.lib;

/**
 * Data-binding property and variable ids, as BR holds them. 0 stands for a change of every property;
 * 1 to 17 are the ids the library mapper (DataBinderMapperImpl.InnerBrLookup) knows; the other names follow
 * from 18 on. BR, BindingVariables and BindingIds share this one numbering.
 */
public abstract class BindingVariables
{
    public static final int ALL = 0;

    public static final int _all = 0;

    public static final int variableId = 0;

    public static final int detailsViewModel = 8;

    public static final int planningViewModel = 10;

    public static final int viewModel = 16;

    public static final int age = 18;

    public static final int birthday = 19;

    public static final int duration = 24;

    public static final int email = 25;

    public static final int height = 26;

    public static final int speed = 29;

    public static final int weight = 31;
}
