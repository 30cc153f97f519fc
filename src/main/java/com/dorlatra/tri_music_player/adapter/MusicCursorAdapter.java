/*
 * Turns rows of a device audio cursor (MediaStore columns) into music list rows showing title,
 * artist, genre, duration and album art, and highlights the row whose id matches the song playing
 * locally. The genre is not read from the cursor; it is looked up by media id in a map the app
 * supplies once, at construction. Each row's menu button is tagged with that row's media id, and
 * the adapter itself handles every click: it opens the track menu activity with the id as an
 * extra.
 */
package com.dorlatra.tri_music_player.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.app.MyApp;
import com.dorlatra.tri_music_player.app.MyTheme;
import com.dorlatra.tri_music_player.model.MediaType;
import com.dorlatra.tri_music_player.submenu.MenuMusicActivity;
import com.dorlatra.tri_music_player.util.MyImageUtil;
import com.dorlatra.tri_music_player.util.MyUtils;

import java.util.HashMap;

public class MusicCursorAdapter extends MultiplySelectableCursorAdapter implements
        View.OnClickListener {

    protected LayoutInflater mInflater;
    private MyApp mApp;
    private MyImageUtil mMyImageUtil;
    /**
     * Maps a media id string to a genre name and is taken once from the app, so genres added to
     * the app's map later show only if it is the same map object. An id with no entry, or an empty
     * one, shows as "?".
     */
    private HashMap<String, String> mGenres;
    /**
     * Inflated by newView; it is the same layout id passed to the superclass constructor.
     */
    private int row = R.layout.row_music;

    public MusicCursorAdapter(Activity context, String[] uiBindFrom, int[] uiBindTo,
                              boolean isFromFavorite, String playlistName, AbsListView grid) {
        super(context, R.layout.row_music, MediaType.MEDIA, uiBindFrom, uiBindTo, 0,
                isFromFavorite, playlistName);
        mInflater = LayoutInflater.from(context);
        mApp = MyApp.getInstance();
        mMyImageUtil = mApp.getMyImageUtil();
        mGenres = mApp.getGenreMap();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with no parent drops the row root's layout_ attributes; the row is filled
        // later in bindView, not here.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);
        ImageButton menuToggleButton = row.findViewById(R.id.menuButton);
        menuToggleButton.setImageResource(MyTheme.menu);
        TextView time = row.findViewById(R.id.time);
        TextView title = row.findViewById(R.id.title);
        ImageView image = row.findViewById(R.id.image);
        TextView desc = row.findViewById(R.id.desc);
        TextView desc2 = row.findViewById(R.id.desc2);
        title.setTextColor(MyTheme.currentColor);

        // getColumnIndex returns -1 for a column missing from the cursor's projection, and reading
        // -1 fails, so the query must include ARTIST, ALBUM_ID, _ID, TITLE and DURATION.
        String artistName = cursor.getString(cursor
                .getColumnIndex(MediaStore.Audio.Media.ARTIST));
        long albumId = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        // Kept as a string because it is both the key into the genre map and the tag the menu
        // click sends on.
        String id = cursor
                .getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

        final String trackName = cursor.getString(cursor
                .getColumnIndex(MediaStore.Audio.Media.TITLE));
        // duration is in milliseconds
        Long duration = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Audio.Media.DURATION));

        String genreStr = mGenres.get(id);

        if (TextUtils.isEmpty(genreStr)) {
            genreStr = "?";
        }

        desc.setText(genreStr);
        desc2.setText(artistName);
        title.setText(trackName);
        mMyImageUtil.loadImageLocal(albumId, image);

        // Integer division drops the milliseconds: 185999 ms becomes 185 seconds, which goes to
        // secondsToString as the string "185".
        time.setText(MyUtils.secondsToString(String
                .valueOf(duration / 1000)));
        // The tag is rewritten on each bind, so a recycled row's button always carries the id of
        // the track it now shows.
        menuToggleButton.setTag(id);
        menuToggleButton.setOnClickListener(this);

        // Both branches set a background, so a recycled row that once showed the playing song does
        // not keep the highlight.
        if (mApp.isPlayingSongLocal(id)) {
            row.setBackgroundResource(R.drawable.drop_shadow_row);
        } else {
            row.setBackgroundResource(R.drawable.selector_row);
        }

    }

    @Override
    public void onClick(View v) {
        // The adapter listens only to menu buttons, but checks the id in case it is attached
        // elsewhere.
        if (v.getId() == R.id.menuButton) {
            String id = (String) v.getTag();
            // FLAG_ACTIVITY_CLEAR_TOP means that if the menu activity is already in the task, the
            // activities above it are finished and it is brought to the front instead of being
            // stacked again.
            ctx.startActivity(new Intent(ctx, MenuMusicActivity.class)
                    .putExtra("EXTRA_TRACK", id).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }

    }

}
