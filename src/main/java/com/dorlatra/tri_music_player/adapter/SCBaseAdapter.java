/*
 * Concrete Track adapter whose getView repeats the base class's row binding step for step. Its
 * menu click sends the clicked Track, taken from the button's tag, to MenuMusicSCActivity as a
 * parcelable extra. There is only the no-list constructor, so the adapter starts empty and items
 * are added later through ArrayAdapter's add methods.
 */
package com.dorlatra.tri_music_player.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.app.MyTheme;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.submenu.MenuMusicSCActivity;
import com.dorlatra.tri_music_player.util.MyUtils;

public class SCBaseAdapter extends MyBaseAdapter {

    public SCBaseAdapter(Context context) {
        super(context);
    }

    /**
     * Because this body is a copy rather than a call to super, changes to MyBaseAdapter.getView do
     * not reach this adapter.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;

        if (v == null) {
            v = mInflater.inflate(mLayoutId, parent, false);
            holder = new ViewHolder();
            holder.title = v.findViewById(R.id.title);
            holder.desc = v.findViewById(R.id.desc);
            holder.desc2 = v.findViewById(R.id.desc2);
            holder.time = v.findViewById(R.id.time);
            holder.menuToggleButton = v.findViewById(R.id.menuButton);
            holder.image = v.findViewById(R.id.image);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        Track track = getItem(position);
        holder.title.setTextColor(MyTheme.currentColor);
        holder.menuToggleButton.setImageResource(MyTheme.menu);
        holder.menuToggleButton.setOnClickListener(this);
        // The Track object itself is the tag, so onClick can send it on whole rather than only an
        // id.
        holder.menuToggleButton.setTag(track);

        holder.title.setText(track.getName());
        holder.desc.setText(track.getGenre());
        holder.desc2.setText(track.getArtistName());
        // Setting a background in both branches clears the highlight that a recycled row may have
        // kept.
        if (app.isPlayingSong(track.getId())) {
            v.setBackgroundResource(R.drawable.drop_shadow_row);
        } else {
            v.setBackgroundColor(mNotActiveBackground);
        }
        holder.time.setText(MyUtils.secondsToString(track.getDurationInt()));

        mMyImageUtil.loadImage(track.getArtworkUrl(), holder.image);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {
            // The tag is the Track set in getView; the cast relies on Track being Parcelable.
            Parcelable track = (Parcelable) v.getTag();
            // CLEAR_TOP brings an existing menu activity in the task to the front, finishing those
            // above it, instead of adding a second one.
            ctx.startActivity(new Intent(ctx, MenuMusicSCActivity.class)
                    .putExtra("EXTRA_TRACK_PARCELABLE", track)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }
    }

}
