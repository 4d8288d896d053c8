package org.mibevel.lib;

/**
 * Holds style resource ids the library code reads: dialog themes and text appearances.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class DrawableRes
{
    public static final int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;

    public static final int dialogTheme = R.style.dialogTheme;

    public static final int feedbackTextAppearance = R.style.feedbackTextAppearance;

    public static final int informationTextAppearance = R.style.informationTextAppearance;

    public static final int noButtonTextAppearance = R.style.noButtonTextAppearance;
}
