package org.mibevel.lib;

/**
 * Holds the styleable arrays and attribute indices of HomeButton (styleable, textIndex,
 * imageIndex) and of MibevelSheetBehavior (sheetLayout..., sheetContent...).
 *
 * Every field takes its value from R.styleable. The indices are compile-time constants, copied in
 * by the classes that read them; the two arrays are not.
 */
public abstract class SheetAttrs
{
    public static final int[] styleable = R.styleable.HomeButton;

    public static final int imageIndex = R.styleable.HomeButton_android_src;

    public static final int textIndex = R.styleable.HomeButton_android_text;

    public static final int[] sheetContent = R.styleable.sheetContent;

    public static final int sheetContentFitToContents = R.styleable.sheetContent_behavior_fitToContents;

    public static final int sheetContentHideable = R.styleable.sheetContent_behavior_hideable;

    public static final int sheetContentTopPadding = R.styleable.sheetContent_behavior_expandedOffset;

    public static final int[] sheetLayout = R.styleable.sheetLayout;

    public static final int sheetLayoutPeekHeight = R.styleable.sheetLayout_behavior_peekHeight;

    public static final int sheetLayoutSkipCollapsed = R.styleable.sheetLayout_behavior_skipCollapsed;
}
