/*
 * Builds the menu's Track for a local audio row instead of reading a parcel. The id from the
 * intent becomes a MEDIA track whose stream URL is the row's content Uri, and the title and artist
 * come from one MediaStore query.
 */
package com.dorlatra.tri_music_player.submenu;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorlatra.tri_music_player.model.MediaType;
import com.dorlatra.tri_music_player.model.Track;

/**
 * The menu of a local track, sent as its audio id under "EXTRA_TRACK".
 */
public class MenuMusicActivity extends MenuMusicSCActivity {

    @Override
    protected Track getTrack() {
        String id = getIntent().getStringExtra("EXTRA_TRACK");
        Track track = new Track();
        track.setType(MediaType.MEDIA.name());
        track.setId(id);
        // Long.parseLong throws on a missing or non-numeric id, so the extra must hold the numeric
        // _ID. Id 42 gives the external audio Uri ending in "/42".
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
        track.setStreamUrl(uri.toString());
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media._ID + "=?", new String[]{id}, null)) {
            // When no row matches, the name and artist stay null, but the track can still play
            // from its Uri.
            if (cursor != null && cursor.moveToFirst()) {
                track.setName(cursor.getString(0));
                track.setArtistName(cursor.getString(1));
            }
        }
        return track;
    }
}
