/*
 * Checks what JamAPI and SCAPI return: the fields of mapped tracks, search filters, sort orders,
 * cover sizes, paging and null on a failed request. Host.setUp runs before each test. The tests
 * that change the static settings MainJam.sSortPosition and MySettings.layoutImage restore the
 * defaults in finally, so a failed assert cannot carry a setting into later tests.
 */
package com.dorlatra.tri_music_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.api.SCAPI;
import com.dorlatra.tri_music_player.app.MySettings;
import com.dorlatra.tri_music_player.jamendo.MainJam;
import com.dorlatra.tri_music_player.model.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Read when the test object is built, which is before setUp runs, so this holds whatever
     * JamAPI.instance is at that point.
     */
    private final JamAPI mJam = JamAPI.instance;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /** Each track's name, or each album's or artist's. */
    private static List<String> names(List<Track> tracks) {
        List<String> names = new ArrayList<>();
        for (Track t : tracks) {
            // Uses the first non-null of the track, album and artist name, because album and
            // artist results fill only their own name field.
            names.add(t.getName() != null ? t.getName() : t.getAlbumName() != null ? t.getAlbumName() : t.getArtistName());
        }
        return names;
    }

    private static String shown(Track t) {
        // Joins the name, genre, artist and duration with "|". getDurationInt turns a missing
        // duration into 0, which would show in the last part.
        return t.getName() + "|" + t.getGenre() + "|" + t.getArtistName() + "|" + t.getDurationInt();
    }

    @Test
    public void jamendoTracksAreFilteredAndSorted() {
        assertEquals("Paper Moon|jazz|Ben Okafor|243", shown(mJam.search(0, "Paper Moon", null, null).get(0)));
        assertEquals(List.of("Morning Road", "Night Drive", "Low Tide"), names(mJam.search(0, null, "rock", "Ana Reis")));
        assertEquals(List.of("Static Bloom"), names(mJam.search(0, null, null, "Cleo & Marsh")));
        assertEquals(List.of(), mJam.search(0, "No Such Song", null, null));
        assertEquals(List.of("Morning Road", "Night Drive"), names(mJam.getAlbumTrack(0, "101")));
        assertEquals(List.of("Paper Moon", "Blue Steps"), names(mJam.getArtistTrack(0, "12")));
        assertEquals(List.of("Static Bloom"), names(mJam.getGenreTracks(0, "electronic")));
        try {
            // JamAPI reads sSortPosition on each request. Positions 1 to 3 each put a different
            // track first, and 0 restores the default order checked after the finally.
            MainJam.sSortPosition = 1;
            assertEquals("Night Drive", mJam.getSongs(0).get(0).getName());
            MainJam.sSortPosition = 2;
            assertEquals("Paper Moon", mJam.getSongs(0).get(0).getName());
            MainJam.sSortPosition = 3;
            assertEquals("Blue Steps", mJam.getSongs(0).get(0).getName());
        } finally {
            MainJam.sSortPosition = 0;
        }
        assertEquals("Morning Road", mJam.getSongs(0).get(0).getName());
        assertEquals(5, mJam.getSongs(1).size());
        // An offset of -1 gets an error status, as the message says, and the client returns null
        // for it.
        assertNull("a failed status", mJam.getSongs(-1));
    }

    @Test
    public void jamendoArtistsAlbumsAndCoversCarryTheirImages() {
        assertEquals(List.of("Ana Reis", "Ben Okafor", "Cleo & Marsh"), names(mJam.getArtists(0)));
        assertEquals(List.of("Cleo & Marsh"), names(mJam.getArtistsSearch(0, "& marsh")));
        try {
            // layoutImage sets the size in the cover URL: 3 gives size=500 and 0 gives size=50.
            MySettings.layoutImage = 3;
            List<Track> albums = mJam.getAlbumsSearch(0, "small hours");
            assertEquals(List.of("Small Hours"), names(albums));
            assertTrue(albums.get(0).getArtworkUrl().endsWith("/image/album/102.png?size=500"));
            MySettings.layoutImage = 0;
            albums = mJam.getAlbums(0);
            assertEquals(List.of("Coastlines", "Small Hours", "Signal", "Harbour"), names(albums));
            assertTrue(albums.get(3).getArtworkUrl().endsWith("/image/album/104.png?size=50"));
        } finally {
            MySettings.layoutImage = 1;
        }
        // With layoutImage back at 1, one album's cover URL asks for size=600.
        assertTrue(mJam.getCoverTrack("103").endsWith("/image/album/103.png?size=600"));
    }

    @Test
    public void soundCloudTracksAreInSecondsWithTheUserAsArtist() {
        SCAPI api = SCAPI.instance;
        // SoundCloud durations arrive in milliseconds, so the 243 here is the value after
        // getTracks has divided by 1000.
        assertEquals("Paper Moon|jazz|Ben Okafor|243", shown(api.getGenreTracks(0, "jazz").get(0)));
        assertEquals(List.of("Static Bloom"), names(api.getUserTracks(0, "13")));
        assertEquals(List.of("Night Drive", "Static Bloom"), names(api.getGroupTracks(1, "21")));
        // As the messages say, unknown ids get an error status, which getTracks turns into null
        // instead of an empty list.
        assertNull("an unknown user", api.getUserTracks(0, "99"));
        assertNull("an unknown group", api.getGroupTracks(0, "99"));
    }
}
