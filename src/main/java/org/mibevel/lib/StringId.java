package org.mibevel.lib;

/**
 * Holds the string resource ids of the offline map download screen the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class StringId
{
    public static final int offlinemaps_download_mapstyle_again = R.string.offlinemaps_download_mapstyle_again;

    public static final int offlinemaps_download_mapstyle_warning = R.string.offlinemaps_download_mapstyle_warning;

    public static final int offlinemaps_download_progress_cancel = R.string.offlinemaps_download_progress_cancel;

    public static final int offlinemaps_download_progress_cancelled = R.string.offlinemaps_download_progress_cancelled;

    public static final int offlinemaps_download_progress_error = R.string.offlinemaps_download_progress_error;

    public static final int offlinemaps_download_progress_finished_successful = R.string.offlinemaps_download_progress_finished_successful;

    public static final int offlinemaps_download_progress_no_tiles = R.string.offlinemaps_download_progress_no_tiles;

    public static final int offlinemaps_download_progress_update_running = R.string.offlinemaps_download_progress_update_running;

    public static final int offlinemaps_download_start_title = R.string.offlinemaps_download_start_title;

    public static final int ok = R.string.ok;
}
