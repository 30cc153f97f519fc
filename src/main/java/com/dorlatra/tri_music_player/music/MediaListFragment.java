/*
 * Lists the device's audio rows whose chosen column equals a value, sorted by title, through a
 * MusicCursorAdapter. Subclasses build the fragment with withSelection, which puts the column and
 * the value into the arguments. onCreateView queries MediaStore with them once, and onDestroy
 * drops the cursor.
 */
package com.dorlatra.tri_music_player.music;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlatra.tri_music_player.adapter.MusicCursorAdapter;

/**
 * A local page: the device's tracks whose column equals the value, by title.
 */
public class MediaListFragment extends Fragment {

    private MusicCursorAdapter mAdapter;

    protected static <T extends MediaListFragment> T withSelection(T fragment, String column,
                                                                  String value) {
        Bundle args = new Bundle();
        args.putString("column", column);
        args.putString("value", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        mAdapter = new MusicCursorAdapter(getActivity(), new String[0], new int[0], false, null, list);
        // Only the value is a bound argument; the column name goes into the SQL text, so it must
        // be one of the MediaStore column constants. The query runs on the UI thread.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DURATION},
                getArguments().getString("column") + "=?",
                new String[]{getArguments().getString("value")}, MediaStore.Audio.Media.TITLE);
        // changeCursor closes any cursor the adapter held before.
        mAdapter.changeCursor(cursor);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return without querying again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Passing null makes the adapter close the cursor it holds.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }
}
