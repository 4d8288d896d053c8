package org.mibevel.lib;

/**
 * Holds the color resource ids of the page indicator and the routing profile list the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class ColorIds
{
    public static final int indicatorFill = R.color.indicatorFill;

    public static final int indicatorPage = R.color.indicatorPage;

    public static final int indicatorStroke = R.color.indicatorStroke;

    public static final int profileAvailableText = R.color.profileAvailableText;

    public static final int profileUnavailableText = R.color.profileUnavailableText;
}
