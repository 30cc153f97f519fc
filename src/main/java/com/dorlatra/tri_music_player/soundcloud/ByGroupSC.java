/*
 * A SoundCloud page of one group's tracks. newInstance stores the group id as the value, and
 * TrackListFragment passes it with each offset to SCAPI.getGroupTracks.
 */
package com.dorlatra.tri_music_player.soundcloud;

import com.dorlatra.tri_music_player.api.SCAPI;
import com.dorlatra.tri_music_player.base.TrackListFragment;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

public class ByGroupSC extends TrackListFragment {

    public static ByGroupSC newInstance(String groupId) {
        return withValue(new ByGroupSC(), groupId);
    }

    @Override
    protected List<Track> getTracks(int offset, String groupId) {
        return SCAPI.instance.getGroupTracks(offset, groupId);
    }
}
