/*
 * Abstract ArrayAdapter base for lists of Track objects. getView recycles row views, caching their
 * child views in a ViewHolder stored as the view's tag. It fills title, genre, artist, duration
 * and remote artwork, and highlights the row of the track that is playing. Each menu button is
 * tagged with its Track and clicks go to the adapter, whose onClick subclasses must supply.
 * startPage opens a NewWindowActivity for a page and track with a fade transition. The context
 * passed in must be a BaseActivity.
 */
package com.dorlatra.tri_music_player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.app.MyApp;
import com.dorlatra.tri_music_player.app.MyTheme;
import com.dorlatra.tri_music_player.base.BaseActivity;
import com.dorlatra.tri_music_player.base.NewWindowActivity;
import com.dorlatra.tri_music_player.model.Constant;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.util.MyImageUtil;
import com.dorlatra.tri_music_player.util.MyUtils;

import java.util.ArrayList;

public abstract class MyBaseAdapter extends ArrayAdapter<Track> implements View.OnClickListener {

    protected static final String TAG = "MyBaseAdapter";
    protected MyImageUtil mMyImageUtil;
    protected BaseActivity ctx;
    protected MyApp app;
    protected LayoutInflater mInflater;
    /**
     * Subclasses may replace this layout id; getView reads it each time it inflates a new row.
     */
    protected int mLayoutId = R.layout.row_music;
    /**
     * The non-playing row colour is resolved once here rather than on every bind.
     */
    protected int mNotActiveBackground;

    public MyBaseAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own rows and never lets
        // ArrayAdapter do it.
        super(context, 0);
        // The cast throws ClassCastException for any context that is not a BaseActivity.
        this.ctx = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mNotActiveBackground = ctx.getResources().getColor(R.color.white);
        mMyImageUtil = app.getMyImageUtil();
    }

    public MyBaseAdapter(Context context, ArrayList<Track> list) {
        super(context, 0, list);
        this.ctx = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mNotActiveBackground = ctx.getResources().getColor(R.color.white);
        mMyImageUtil = app.getMyImageUtil();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;

        if (v == null) {
            // Passing the parent with attachToRoot false keeps the root's layout params, but
            // leaves attaching to the list.
            v = mInflater.inflate(mLayoutId, parent, false);
            holder = new ViewHolder();
            holder.title = v.findViewById(R.id.title);
            holder.desc = v.findViewById(R.id.desc);
            holder.desc2 = v.findViewById(R.id.desc2);
            holder.time = v.findViewById(R.id.time);
            holder.menuToggleButton = v.findViewById(R.id.menuButton);
            holder.image = v.findViewById(R.id.image);

            // Caching the holder in the tag means findViewById runs only once for each inflated
            // row, not on every bind.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        Track track = getItem(position);
        holder.title.setTextColor(MyTheme.currentColor);
        holder.menuToggleButton.setImageResource(MyTheme.menu);
        // The adapter is the listener for every row, and the tag is replaced on each bind, so
        // onClick sees the track the row now shows.
        holder.menuToggleButton.setOnClickListener(this);
        holder.menuToggleButton.setTag(track);

        holder.title.setText(track.getName());
        holder.desc.setText(track.getGenre());
        holder.desc2.setText(track.getArtistName());
        // Both branches set the background, so a recycled row does not keep the playing highlight
        // of the track it showed before.
        if (app.isPlayingSong(track.getId())) {
            v.setBackgroundResource(R.drawable.drop_shadow_row);
        } else {
            v.setBackgroundColor(mNotActiveBackground);
        }
        // The track's integer duration goes straight to secondsToString, with no division here.
        holder.time.setText(MyUtils.secondsToString(track.getDurationInt()));

        // Artwork comes from the track's URL through the shared image utility, not from a local
        // album id.
        mMyImageUtil.loadImage(track.getArtworkUrl(), holder.image);

        return v;
    }

    /**
     * The fade is set right after startActivity so that it applies to this transition.
     */
    protected void startPage(Constant.Pages page, Track track) {
        ctx.startActivity(new Intent(ctx, NewWindowActivity.class)
                .putExtra("EXTRA_PAGE", page)
                .putExtra("EXTRA_TRACK", track));

        ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Holds one row's child views, filled once when that row is inflated and reused for every
     * later bind of it.
     */
    protected static class ViewHolder {
        TextView title, desc, desc2, time;
        ImageView image;
        ImageButton menuToggleButton;

    }
}
