package com.dorlatra.tri_music_player.music;

import android.provider.MediaStore;

public class ByArtistMedia extends MediaListFragment {

    /**
     * The name is the window's title already; the list needs only the id.
     */
    public static ByArtistMedia newInstance(String artistId, String artistName) {
        return withSelection(new ByArtistMedia(), MediaStore.Audio.Media.ARTIST_ID, artistId);
    }
}
