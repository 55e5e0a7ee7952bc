package be.zalvitra.android.macremote.common;

/** The commands a watch button sends for the shown app. */
public enum Command {
    /**
     * Gson writes these names into the JSON, so renaming one changes the message text.
     */
    PLAY_PAUSE, PREVIOUS, CURRENT_TRACK, NEXT
}
