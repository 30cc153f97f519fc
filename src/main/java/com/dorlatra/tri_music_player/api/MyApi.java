/*
 * Holds the settings shared by Jamendo API clients: the base URL, the response format, the page
 * size and the query-parameter prefixes that JamAPI joins into request URLs. Subclasses set ctx
 * themselves.
 */
package com.dorlatra.tri_music_player.api;

import android.content.Context;

import com.dorlatra.tri_music_player.app.MySettings;

public class MyApi {
    protected static String TAG = "MyApi";
    protected static String API_VERSION = "v3.0";
    /**
     * The value is copied once, when the class loads, so later changes to MySettings.ITEMS_COUNT
     * are not seen here.
     */
    protected static int ITEMS_COUNT = MySettings.ITEMS_COUNT;
    protected static final String ENCODING_FORMAT = "mp3";
    /**
     * The jamendo.url system property, read once at class load, overrides the public v3.0
     * endpoint; the value must end in "/" because entity paths are appended directly.
     */
    protected static String URL = System.getProperty("jamendo.url", "https://api.jamendo.com/" + API_VERSION + "/");
    protected static String FORMAT = "jsonpretty";
    protected static String OFFSET = "&offset=";
    protected static String LIMIT = "&limit=";
    protected static String JAMENDO_URL = URL;
    protected static String NAME = "&name=";
    protected static String POPULARITY_WEEK = "&order=popularity_week";
    protected static String POPULARITY_TOTAL = "&order=popularity_total";
    protected static final String ALBUM_ID = "&album_id=";
    protected static final String ARTIST_ID = "&artist_id=";
    protected static final String ID = "&id=";
    protected Context ctx;

}
