/*
 * Fetches pages of SoundCloud tracks and turns each JSON item into a Track of type SOUNDCLOUD.
 * MyApp.onCreate calls init, and the track-list fragments then call the three public methods
 * through instance on a worker thread. Each public method builds a path with its query prefix and
 * hands it to getTracks, which appends the client id, the paging parameters and the offset, runs
 * the GET through HttpUtil and maps the array.
 */
package com.dorlatra.tri_music_player.api;

import android.content.Context;
import android.net.Uri;

import com.dorlatra.tri_music_player.model.MediaType;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Client for the SoundCloud API v1. Every request method returns null on any exception, an HTTP
 * error status included.
 */
public class SCAPI extends MyApi {
    /**
     * Stays null until init runs, and the fragments read it without a check, so init must come
     * first.
     */
    public static SCAPI instance;
    /**
     * Needs its trailing slash, because the query paths are appended without one. Setting the
     * soundcloud.url system property replaces it, but only when set before the class loads.
     */
    protected static String SC_URL = System.getProperty("soundcloud.url", "https://api.soundcloud.com/");

    public static void init(Context ctx) {
        instance = new SCAPI(ctx);
    }

    /**
     * Private, so init is the only way to build the client.
     */
    private SCAPI(Context ctx) {
        this.ctx = ctx;
    }

    public List<Track> getGenreTracks(int offset, String genre) {
        // The genre is encoded because it can hold spaces or "&", while the user and group ids go
        // into the path as they are.
        return getTracks("tracks?genres=" + Uri.encode(genre) + "&", offset);
    }

    public List<Track> getUserTracks(int offset, String id) {
        return getTracks("users/" + id + "/tracks?", offset);
    }

    public List<Track> getGroupTracks(int offset, String id) {
        return getTracks("groups/" + id + "/tracks?", offset);
    }

    /**
     * The query ends with "?" or "&", so the client_id goes right after it. duration comes in
     * milliseconds and is kept in seconds.
     */
    private List<Track> getTracks(String query, int offset) {
        try {
            // LIMIT, ITEMS_COUNT and OFFSET are appended in that order, then the offset number, so
            // every piece ends the one before it.
            JSONArray results = new JSONArray(HttpUtil.doGet(SC_URL + query
                    + "client_id=YOUR_CLIENT_ID" + LIMIT + ITEMS_COUNT + OFFSET + offset));
            List<Track> list = new ArrayList<Track>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject current = results.getJSONObject(i);
                // getJSONObject throws when an item has no "user" object, so one such item turns
                // the whole page into null.
                JSONObject user = current.getJSONObject("user");
                Track element = new Track();
                element.setType(MediaType.SOUNDCLOUD.name());
                // optString gives "" for a missing key, so these fields are empty here, never
                // null, and numeric ids become strings.
                element.setId(current.optString("id"));
                element.setName(current.optString("title"));
                element.setArtistId(user.optString("id"));
                element.setArtistName(user.optString("username"));
                element.setArtworkUrl(current.optString("artwork_url"));
                element.setStreamUrl(current.optString("stream_url"));
                element.setLink(current.optString("permalink_url"));
                element.setGenre(current.optString("genre"));
                // optInt gives 0 when duration is missing. Integer division drops the rest, so
                // 243999 ms gives "243".
                element.setDuration(String.valueOf(current.optInt("duration") / 1000));
                list.add(element);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // TrackListFragment takes null as a failure: it shows a toast and stops loading
            // further pages.
            return null;
        }
    }
}
