/*
 * A Jamendo page of one genre's tracks. newInstance stores the genre as the value, and
 * TrackListFragment passes it with each offset to JamAPI.getGenreTracks.
 */
package com.dorlatra.tri_music_player.jamendo;

import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.base.TrackListFragment;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

public class GenreJam extends TrackListFragment {

    public static GenreJam newInstance(String genre) {
        return withValue(new GenreJam(), genre);
    }

    @Override
    protected List<Track> getTracks(int offset, String genre) {
        return JamAPI.instance.getGenreTracks(offset, genre);
    }
}
