package org.mibevel.lib;

/**
 * Holds the menu item ids of the favorites menu the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class ItemIds
{
    public static final int menuAdd = R.id.menuAdd;

    public static final int menuNavigate = R.id.menuNavigate;

    public static final int menuSelect = R.id.menuSelect;
}
