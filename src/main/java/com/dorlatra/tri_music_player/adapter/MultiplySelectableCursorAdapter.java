package com.dorlatra.tri_music_player.adapter;

import android.content.Context;
import android.widget.SimpleCursorAdapter;

import com.dorlatra.tri_music_player.model.MediaType;

/**
 * Base of the cursor adapters. It starts with no cursor: the list hands one in later.
 */
public class MultiplySelectableCursorAdapter extends SimpleCursorAdapter {

    protected Context ctx;

    public MultiplySelectableCursorAdapter(Context context, int layout, MediaType type,
                                           String[] from, int[] to, int flags,
                                           boolean isFromFavorite, String playlistName) {
        super(context, layout, null, from, to, flags);
        ctx = context;
    }
}
