/*
 * A SoundCloud page of one genre's tracks. newInstance stores the genre as the value, and
 * TrackListFragment passes it with each offset to SCAPI.getGenreTracks.
 */
package com.dorlatra.tri_music_player.soundcloud;

import com.dorlatra.tri_music_player.api.SCAPI;
import com.dorlatra.tri_music_player.base.TrackListFragment;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

public class GenreSC extends TrackListFragment {

    public static GenreSC newInstance(String genre) {
        return withValue(new GenreSC(), genre);
    }

    @Override
    protected List<Track> getTracks(int offset, String genre) {
        return SCAPI.instance.getGenreTracks(offset, genre);
    }
}
