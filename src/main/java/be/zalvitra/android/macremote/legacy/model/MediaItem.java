package be.zalvitra.android.macremote.legacy.model;

/** One media app on the Mac. */
public class MediaItem {

    /**
     * Gson fills this from the JSON key "name", so renaming it empties the app list.
     */
    private String name;

    public String getName() {
        return name;
    }
}
