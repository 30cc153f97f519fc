/*
 * A SoundCloud page of one user's tracks. newInstance stores the user id as the value, and
 * TrackListFragment passes it with each page offset to SCAPI.getUserTracks.
 */
package com.dorlatra.tri_music_player.soundcloud;

import com.dorlatra.tri_music_player.api.SCAPI;
import com.dorlatra.tri_music_player.base.TrackListFragment;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

public class ByArtistSC extends TrackListFragment {

    public static ByArtistSC newInstance(String userId) {
        return withValue(new ByArtistSC(), userId);
    }

    @Override
    protected List<Track> getTracks(int offset, String userId) {
        return SCAPI.instance.getUserTracks(offset, userId);
    }
}
