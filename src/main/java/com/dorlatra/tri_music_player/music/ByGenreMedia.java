/*
 * A local page of the device tracks whose genre column equals the given name, sorted by title.
 */
package com.dorlatra.tri_music_player.music;

import android.provider.MediaStore;

public class ByGenreMedia extends MediaListFragment {

    public static ByGenreMedia createInstance(String genre) {
        return withSelection(new ByGenreMedia(), MediaStore.Audio.Media.GENRE, genre);
    }
}
