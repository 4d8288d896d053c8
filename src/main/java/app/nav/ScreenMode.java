/*
 * Maps each screen mode to a DisplayScreen value. Several names differ: ADJUSTMENT carries
 * DISP_SCREEN_WELCOME, EXPLORER carries DISP_SCREEN_TRAVEL, and MINIMALIST carries
 * DISP_SCREEN_DEFAULT.
 */
package app.nav;

import app.proto.DisplayScreen;

public enum ScreenMode {
    ADJUSTMENT(DisplayScreen.DISP_SCREEN_WELCOME),
    CITY(DisplayScreen.DISP_SCREEN_CITY),
    EXPLORER(DisplayScreen.DISP_SCREEN_TRAVEL),
    MINIMALIST(DisplayScreen.DISP_SCREEN_DEFAULT),
    NAVIGATOR(DisplayScreen.DISP_SCREEN_EXT_NAVI),
    CALIMOTO_NAVIGATION(DisplayScreen.DISP_SCREEN_CALI_NAVI),
    CALIMOTO_TRACKING(DisplayScreen.DISP_SCREEN_CALI_TRACK),
    CALIMOTO_DANGER_ZONE(DisplayScreen.DISP_SCREEN_CALI_DANGER),
    STIHL_WORK(DisplayScreen.DISP_SCREEN_STIHL_WORK);

    /**
     * This value is fixed per constant, and getScreen returns it unchanged.
     */
    private final DisplayScreen screen;
    ScreenMode(DisplayScreen screen) { this.screen = screen; }
    public final DisplayScreen getScreen(){return screen;}
}
