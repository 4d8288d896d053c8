package org.mibevel.lib;

/**
 * Holds the menu item ids of the contest details menu the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class MenuItemIds
{
    public static final int actionShare = R.id.actionShare;

    public static final int actionStart = R.id.actionStart;
}
