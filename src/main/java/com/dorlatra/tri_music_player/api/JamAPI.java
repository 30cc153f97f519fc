/*
 * Queries the Jamendo web API for tracks, artists, albums and album covers and turns the JSON
 * replies into lists of Track objects. Each public method builds a URL from an entity base URL
 * (URLs), its filters and, for most of them, paging and sort settings (getEndUrl), fetches it with
 * HttpUtil.doGet, and hands the text to a new JsonToObject. A single static instance is made by
 * init, which must run before instance is used. Every fetch catches all exceptions and returns
 * null, and the parsers also return null when the reply's header status is not "success".
 */
package com.dorlatra.tri_music_player.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.app.MySettings;
import com.dorlatra.tri_music_player.jamendo.MainJam;
import com.dorlatra.tri_music_player.model.MediaType;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JamAPI extends MyApi {
    /**
     * Stays null until init runs; each call to init replaces it with a new object.
     */
    public static JamAPI instance;

    public static void init(Context ctx) {
        instance = new JamAPI(ctx);
    }

    private JamAPI(Context ctx) {
        // The context is used only to read the sort names from resources in getSortString.
        this.ctx = ctx;
    }

    /**
     * Returns the image URL of the first album whose id matches, at 600 px, or null if the request
     * fails or nothing matches.
     */
    public String getCoverTrack(String id) {
        String imageUrl = null;
        try {
            String url = URLs.ALBUMS.getUrl() + ID + id + "&imagesize=600";
            String json = doGet(url);
            imageUrl = new JsonToObject().getCover(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    private String doGet(String query) throws Exception {
        return HttpUtil.doGet(query);
    }

    /**
     * Each non-empty filter is URL-encoded and appended; empty ones are skipped, so with all three
     * empty this returns the plain paged track list. A non-empty genre is also passed to the
     * parser, which then labels every result with it.
     */
    public List<Track> search(int offset, String song, String genre,
                              String artist) {
        List<Track> list = null;

        String query = "";

        if (!TextUtils.isEmpty(song))
            query += NAME + Uri.encode(song);

        if (!TextUtils.isEmpty(genre))
            query += "&tags=" + Uri.encode(genre);

        if (!TextUtils.isEmpty(artist))
            query += "&artist_name=" + Uri.encode(artist);

        // Unlike getEndUrl, no sort order is added here, so search results ignore the chosen sort.
        try {
            // Offset 40 gives "&limit=" + ITEMS_COUNT + "&offset=40".
            String url = URLs.SONGS.getUrl() + query + LIMIT + ITEMS_COUNT + OFFSET + offset
                    + "&include=musicinfo";

            Log.i("search Jam", url);

            String json = doGet(url);
            list = new JsonToObject().getSongs(json, genre);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Lists one artist's tracks a page at a time, sorted by the current sort choice.
     */
    public List<Track> getArtistTrack(int offset, String id) {
        List<Track> list = null;
        try {
            String url = URLs.SONGS.getUrl() + ARTIST_ID + id
                    + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getSongs(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Lists one album's tracks a page at a time, sorted by the current sort choice.
     */
    public List<Track> getAlbumTrack(int offset, String id) {
        List<Track> list = null;
        try {
            String url = URLs.SONGS.getUrl() + ALBUM_ID + id
                    + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getSongs(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Position 0 of the sort spinner means no order parameter. Any other position picks that entry
     * of R.array.jamendo_sort with spaces turned into underscores, so an entry such as "popularity
     * week" becomes "&order=popularity_week".
     */
    private String getSortString() {

        String order = "";

        if (MainJam.sSortPosition != 0) {
            // A position outside the array or a missing resource throws; the exception is
            // swallowed and no order is added.
            try {
                String sort = ctx.getResources().getStringArray(
                        R.array.jamendo_sort)[MainJam.sSortPosition]
                        .replace(" ", "_");

                if (!TextUtils.isEmpty(sort)) {
                    sort = sort.trim().replaceAll(" ", "_");
                    order = "&order=" + sort;
                    Log.i("JAM SORT", sort);
                }

            } catch (Exception e) {
            }

        }

        return order;
    }

    /**
     * For offset 40 this gives "&limit=" + ITEMS_COUNT + "&offset=40&include=musicinfo" plus any
     * sort parameter; musicinfo is what lets getSongs read a genre.
     */
    private String getEndUrl(int offset) {
        return LIMIT + ITEMS_COUNT + OFFSET + offset + "&include=musicinfo" + getSortString();
    }

    public List<Track> getSongs(int offset) {
        List<Track> list = null;
        try {
            String url = URLs.SONGS.getUrl() + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getSongs(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Uses fuzzytags, where search uses tags, and labels every result with the requested genre
     * rather than its own first tag.
     */
    public List<Track> getGenreTracks(int offset, String genre) {
        List<Track> list = null;
        try {
            String url = URLs.SONGS.getUrl() + "&fuzzytags=" + Uri.encode(genre)
                    + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getSongs(json, genre);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The resulting Track objects carry only the artist's id, name and image.
     */
    public List<Track> getArtists(int offset) {
        List<Track> list = null;
        try {
            String url = URLs.ARTIST.getUrl() + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getArtist(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<Track> getArtistsSearch(int offset, String query) {
        List<Track> list = null;
        try {
            String url = URLs.ARTIST.getUrl() + "&namesearch=" + Uri.encode(query)
                    + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getArtist(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The image size follows MySettings.layoutImage: 0 gives 50, 2 gives 300, 3 gives 500, and 1
     * or any other value keeps 100.
     */
    public List<Track> getAlbums(int offset) {
        List<Track> list = null;
        try {
            String imagesize = "&imagesize=100";

            switch (MySettings.layoutImage) {
                case 0:
                    imagesize = "&imagesize=50";
                    break;
                case 2:
                    imagesize = "&imagesize=300";
                    break;
                case 3:
                    imagesize = "&imagesize=500";
                    break;
            }

            Log.i("imagesize", imagesize);

            String url = URLs.ALBUMS.getUrl() + imagesize + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getAlbums(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Uses the same image size mapping as getAlbums, plus a namesearch filter.
     */
    public List<Track> getAlbumsSearch(int offset, String query) {
        List<Track> list = null;
        try {
            String imagesize = "&imagesize=100";

            switch (MySettings.layoutImage) {
                case 0:
                    imagesize = "&imagesize=50";
                    break;
                case 2:
                    imagesize = "&imagesize=300";
                    break;
                case 3:
                    imagesize = "&imagesize=500";
                    break;
            }

            String url = URLs.ALBUMS.getUrl() + "&namesearch=" + Uri.encode(query)
                    + imagesize + getEndUrl(offset);
            String json = doGet(url);
            list = new JsonToObject().getAlbums(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Each constant names an API entity path; JAMENDO has an empty one, so its URL is the bare API
     * root.
     */
    public enum URLs {
        PLAYLIST("playlist"),
        ARTIST("artists"),
        SONGS("tracks"),
        ALBUMS("albums"),
        FULL_ALBUM("albums/tracks"),
        FULL_ARTIST("artists/tracks"),
        JAMENDO("");

        private final String entity;

        URLs(String name) {
            entity = name;
        }

        /**
         * The URL already ends with query parameters, so every later part begins with "&": SONGS
         * gives the root + "tracks/?client_id=...&format=jsonpretty".
         */
        public String getUrl() {
            return JAMENDO_URL + entity + "/" + "?client_id=" + "YOUR_CLIENT_ID"
                    + "&format=" + FORMAT;
        }

        /**
         * Same as getUrl but with "?" right after the entity, with no slash between them.
         */
        public String getUrlWithoutSlash() {
            return JAMENDO_URL + entity + "?client_id=" + "YOUR_CLIENT_ID" + "&format="
                    + FORMAT;
        }
    }

    /**
     * Parses one API reply. isSuccessRequest stores the reply's results, success flag and error
     * message in fields, and the getters read these afterwards. This is why each request uses a
     * new instance.
     */
    private class JsonToObject {
        private static final String TAG = "JsonToObject";
        /**
         * The type is set only on tracks from getSongs, not on the artist or album entries.
         */
        private String TYPE = MediaType.JAMENDO.name();

        private boolean isSuccess;
        private String errorMessage = "";

        private JSONArray results;

        public String getErrorMessage() {
            return errorMessage;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        /**
         * The loop returns on its first pass, so only the first result's image is read; an empty
         * result array gives null.
         */
        public String getCover(String json) {

            if (isSuccessRequest(json) && results != null) {
                for (int i = 0; i < results.length(); i++) {
                    return results.optJSONObject(i).optString("image");
                }
            }

            return null;
        }

        public List<Track> getSongs(String json) {
            return getSongs(json, "");
        }

        /**
         * An empty genreParam means each track takes the first entry of musicinfo.tags.genres. If
         * any level of that is missing, the null access is caught and the genre is left unset.
         */
        public List<Track> getSongs(String json, String genreParam) {
            List<Track> result = null;

            if (isSuccessRequest(json) && results != null) {
                result = new ArrayList<Track>();

                for (int i = 0; i < results.length(); i++) {
                    JSONObject current = results.optJSONObject(i);
                    Track element = new Track();
                    element.setType(TYPE);
                    element.setId(current.optString("id"));
                    element.setName(current.optString("name"));
                    element.setArtistId(current.optString("artist_id"));
                    element.setArtistName(current.optString("artist_name"));
                    element.setAlbumId(current.optString("album_id"));
                    element.setAlbumName(current.optString("album_name"));
                    element.setArtworkUrl(current.optString("album_image"));
                    element.setStreamUrl(current.optString("audio"));
                    element.setLink(current.optString("shareurl"));
                    // optInt gives 0 when duration is missing, and the value is stored as a
                    // string.
                    int duration = current.optInt("duration");
                    element.setDuration(String.valueOf(duration));

                    if (TextUtils.isEmpty(genreParam)) {
                        try {
                            String genre = current.optJSONObject("musicinfo")
                                    .optJSONObject("tags").optJSONArray("genres")
                                    .optString(0);
                            element.setGenre(genre);
                        } catch (Exception e) {

                        }
                    } else {
                        element.setGenre(genreParam);
                    }

                    result.add(element);
                }
            }
            return result;
        }

        /**
         * Fills only the artist fields and image of each Track; results the parser cannot read
         * give null rather than an empty list.
         */
        public List<Track> getArtist(String json) {
            List<Track> result = null;

            if (isSuccessRequest(json) && results != null) {
                result = new ArrayList<Track>();

                for (int i = 0; i < results.length(); i++) {
                    JSONObject current = results.optJSONObject(i);
                    Track element = new Track();
                    element.setArtistId(current.optString("id"));
                    element.setArtistName(current.optString("name"));

                    element.setArtworkUrl(current.optString("image"));

                    result.add(element);
                }
            }
            return result;
        }

        /**
         * Each Track carries the album's id, name, artist and image; a failed reply gives null
         * rather than an empty list.
         */
        public List<Track> getAlbums(String json) {
            List<Track> result = null;

            if (isSuccessRequest(json) && results != null) {
                result = new ArrayList<Track>();

                for (int i = 0; i < results.length(); i++) {
                    JSONObject current = results.optJSONObject(i);
                    Track element = new Track();
                    element.setArtistId(current.optString("artist_id"));
                    element.setArtistName(current.optString("artist_name"));
                    element.setAlbumName(current.optString("name"));
                    element.setAlbumId(current.optString("id"));

                    element.setArtworkUrl(current.optString("image"));

                    result.add(element);
                }
            }
            return result;
        }

        /**
         * Returns true only when headers.status equals "success", ignoring case. Missing headers,
         * unparsable or null text, or a missing error_message all throw, are caught and give
         * false. The finally block logs the flag and message in every case.
         */
        private boolean isSuccessRequest(String json) {
            try {
                JSONObject obj = new JSONObject(json);

                JSONObject headers = obj.optJSONObject("headers");
                if (headers.optString("status").equalsIgnoreCase("success")) {
                    // The results array may still be absent, which is why every caller also checks
                    // results for null.
                    results = obj.optJSONArray("results");
                    isSuccess = true;
                    return true;
                } else {
                    errorMessage = headers.getString("error_message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.i(TAG, "is success " + isSuccess);
                Log.i(TAG, "error message " + errorMessage);
            }
            return false;
        }
    }
}
