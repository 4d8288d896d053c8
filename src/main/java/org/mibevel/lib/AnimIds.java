package org.mibevel.lib;

/**
 * Holds the animation resource ids the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class AnimIds
{
    public static final int detailsEnter = R.anim.details_enter;

    public static final int detailsExit = R.anim.details_exit;

    public static final int editEnter = R.anim.edit_enter;

    public static final int editExit = R.anim.edit_exit;

    public static final int editPopEnter = R.anim.edit_pop_enter;

    public static final int editPopExit = R.anim.edit_pop_exit;

    public static final int enter = R.anim.enter;

    public static final int enterAnimation = R.anim.enter_animation;

    public static final int enterTransition = R.anim.enter_transition;

    public static final int exit = R.anim.exit;

    public static final int exitAnimation = R.anim.exit_animation;

    public static final int exitTransition = R.anim.exit_transition;

    public static final int hold = R.anim.hold;

    public static final int popEnter = R.anim.pop_enter;

    public static final int popExit = R.anim.pop_exit;
}
