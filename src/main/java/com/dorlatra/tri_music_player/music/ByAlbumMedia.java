package com.dorlatra.tri_music_player.music;

import android.provider.MediaStore;

public class ByAlbumMedia extends MediaListFragment {

    /**
     * The name is the window's title already; the list needs only the id.
     */
    public static ByAlbumMedia newInstance(String albumId, String albumName) {
        return withSelection(new ByAlbumMedia(), MediaStore.Audio.Media.ALBUM_ID, albumId);
    }
}
