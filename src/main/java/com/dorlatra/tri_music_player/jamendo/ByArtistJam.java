/*
 * A Jamendo page of one artist's tracks. newInstance stores the artist id as the value, and
 * TrackListFragment passes it with each offset to JamAPI.getArtistTrack.
 */
package com.dorlatra.tri_music_player.jamendo;

import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.base.TrackListFragment;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

public class ByArtistJam extends TrackListFragment {

    public static ByArtistJam newInstance(String artistId) {
        return withValue(new ByArtistJam(), artistId);
    }

    @Override
    protected List<Track> getTracks(int offset, String artistId) {
        return JamAPI.instance.getArtistTrack(offset, artistId);
    }
}
