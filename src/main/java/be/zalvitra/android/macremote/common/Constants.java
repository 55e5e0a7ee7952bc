package be.zalvitra.android.macremote.common;

import be.zalvitra.android.macremote.legacy.model.MediaItem;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The anonymous TypeToken subclass keeps List<MediaItem> at runtime, which List.class alone would
 * erase.
 */
public final class Constants {

    /** Gson type of the app list that the phone sends after "/applist/". */
    public static final Type MEDIA_ITEM_TYPE = new TypeToken<List<MediaItem>>(){}.getType();
}
