/*
 * A Jamendo page of one album's tracks. newInstance stores the album id as the fragment's value,
 * and TrackListFragment passes it with each page offset to JamAPI.getAlbumTrack.
 */
package com.dorlatra.tri_music_player.jamendo;

import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.base.TrackListFragment;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

public class ByAlbumJam extends TrackListFragment {

    public static ByAlbumJam newInstance(String albumId) {
        return withValue(new ByAlbumJam(), albumId);
    }

    @Override
    protected List<Track> getTracks(int offset, String albumId) {
        return JamAPI.instance.getAlbumTrack(offset, albumId);
    }
}
