package org.mibevel.lib;

/**
 * Data-binding property and variable ids, as BR holds them. 0 stands for a change of every property;
 * 1 to 17 are the ids the library mapper (DataBinderMapperImpl.InnerBrLookup) knows; the other names follow
 * from 18 on. BR, BindingVariables and BindingIds share this one numbering.
 */
public abstract class BR
{
    public static final int _all = 0;

    public static final int all = 0;

    public static final int mailAddress = 9;

    public static final int userName = 15;

    public static final int viewModel = 16;

    public static final int bodySize = 20;

    public static final int bodyWeight = 21;

    public static final int carCostsPerKm = 22;

    public static final int co2EmissionsPerKm = 23;

    public static final int profileImageUrl = 27;

    public static final int profilePublic = 28;

    public static final int subscribedToNewsLetter = 30;
}
