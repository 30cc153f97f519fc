/*
 * Keeps a bar with the playing track's title and a play/pause button in step with MyApp's single
 * player. onCreate looks up the bar's views, so the layout must already be set when super.onCreate
 * runs. The button toggles the pause and redraws the bar at once, and onResume redraws it so that
 * a track started from a menu activity shows on return.
 */
package com.dorlatra.tri_music_player.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.app.MyApp;
import com.dorlatra.tri_music_player.model.Track;

/**
 * An activity with the player bar. The subclass sets a layout holding the bar before
 * super.onCreate.
 */
public class PlayerActivity extends BaseActivity {

	protected View mPlayerBar;
	private TextView mPlayerTitle;
	private Button mPlayPause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPlayerBar = findViewById(R.id.playerBar);
		mPlayerTitle = findViewById(R.id.playerTitle);
		mPlayPause = findViewById(R.id.playPause);
		mPlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApp.getInstance().togglePause();
				refreshPlayerBar();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPlayerBar();
	}

	private void refreshPlayerBar() {
		MyApp app = MyApp.getInstance();
		Track track = app.getPlayingTrack();
		mPlayerTitle.setText(track == null ? "" : track.getName());
		// isPlaying is already true while the track prepares, so the button reads pause before any
		// sound starts.
		mPlayPause.setText(app.isPlaying() ? R.string.pause : R.string.play);
	}
}
