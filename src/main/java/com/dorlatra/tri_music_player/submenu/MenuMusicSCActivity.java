/*
 * Shows a track's name and artist, and a tap on Play hands the track to MyApp's single player and
 * closes the menu. getTrack is the hook for getting the track: here it reads the parcelled Track,
 * and MenuMusicActivity builds one from a local row.
 */
package com.dorlatra.tri_music_player.submenu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.app.MyApp;
import com.dorlatra.tri_music_player.model.Track;

/**
 * A track's menu: shows the track, and Play plays it and closes the menu.
 */
public class MenuMusicSCActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_music);
        // Runs after setContentView. The intent must carry a track, because its name is read on
        // the next line.
        final Track track = getTrack();
        ((TextView) findViewById(R.id.title)).setText(track.getName());
        ((TextView) findViewById(R.id.desc2)).setText(track.getArtistName());
        findViewById(R.id.play).setOnClickListener(v -> {
            MyApp.getInstance().play(track);
            finish();
        });
    }

    protected Track getTrack() {
        return getIntent().getParcelableExtra("EXTRA_TRACK_PARCELABLE");
    }
}
