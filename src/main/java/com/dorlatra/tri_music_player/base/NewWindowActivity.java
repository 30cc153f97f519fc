/*
 * Shows one list screen inside the inherited player activity, picked from the track and page type
 * passed in the launching intent. onCreate reads both extras, chooses a SoundCloud, Jamendo or
 * local media fragment, and derives the title and id used for the header and for bookmarks. It
 * then posts a bookmark check that offers a bookmark button only when no bookmark exists yet.
 * Confirming the dialog saves the bookmark on a background thread and hides the button back on the
 * main thread through the shared handler. Back presses close the player bar before leaving the
 * screen.
 */
package com.dorlatra.tri_music_player.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.db.MySql;
import com.dorlatra.tri_music_player.jamendo.ByAlbumJam;
import com.dorlatra.tri_music_player.jamendo.ByArtistJam;
import com.dorlatra.tri_music_player.jamendo.GenreJam;
import com.dorlatra.tri_music_player.model.Constant;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.music.ByAlbumMedia;
import com.dorlatra.tri_music_player.music.ByArtistMedia;
import com.dorlatra.tri_music_player.music.ByGenreMedia;
import com.dorlatra.tri_music_player.soundcloud.ByArtistSC;
import com.dorlatra.tri_music_player.soundcloud.ByGroupSC;
import com.dorlatra.tri_music_player.soundcloud.GenreSC;
import com.dorlatra.tri_music_player.util.MyUtils;

public class NewWindowActivity extends PlayerActivity {

	// Logo
	private TextView mLogo;

	// Control layout
	private ImageButton mSwitchPlayerBar;

	// bookmark
	private ImageButton mBookmarkButton;

	/**
	 * The page, title and id together form the key passed to the bookmark lookup and insert, and
	 * the bookmark runnable reads them, so they must be set in onCreate before it is posted.
	 */
	private Track mTrack;
	private Constant.Pages mPage;
	private String mTitle;
	private String mId;

	/**
	 * Created with the activity on the main thread, so the runnables posted to it touch views on
	 * that thread.
	 */
	private Handler mHandler = new Handler();

	private Runnable mBookmarkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				boolean result = MySql.checkIfBookmarkExist(NewWindowActivity.this,
						mPage, mTitle, mId);
				// When a bookmark already exists the button gets no listener and is not made
				// visible here.
				if (result == false) {
					if (mBookmarkButton != null) {
						mBookmarkButton.setVisibility(View.VISIBLE);
						mBookmarkButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final Activity context = NewWindowActivity.this;
								if (context != null) {
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
									// The title is appended to the localized prefix, so a title
									// "Rock" ends the message with "Rock ?".
									String msg = context.getString(R.string.add_to_bookmark_msg) + mTitle + " ?";
									builder.setTitle(R.string.add_to_bookmark_title);
									builder.setMessage(msg);
									builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The database write runs off the main thread, and its
											// result comes back through mHandler so the view is
											// changed on the main thread.
											new Thread(new Runnable() {
												@Override
												public void run() {
													final boolean result = MySql.addToBookmark(context, mPage, mTitle, mId);
													mHandler.post(new Runnable() {
														@Override
														public void run() {
															// A failed insert leaves the button visible, so the
															// user can try again.
															if (result == true && mBookmarkButton != null) {
																mBookmarkButton.setVisibility(View.GONE);
															}
														}
													});
												}
											}).start();
										}
									});
									builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
						});
					}
				}
			} catch (Exception e) {
				// Any exception from the lookup or the wiring is printed and swallowed, leaving
				// the button without a listener.
				e.printStackTrace();
			}
		}
	};

	/**
	 * The icon shows what the next tap will do: open once the bar fades out, close once it fades
	 * in.
	 */
	protected void switchPlayerBar() {
		if (mPlayerBar.getVisibility() == View.VISIBLE) {
			MyUtils.setFadeOut(mPlayerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
		} else {
			MyUtils.setFadeIn(mPlayerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_close_bar);
		}
	}

	/**
	 * Returns true only when it actually hid the bar, which tells onBackPressed the press was used
	 * up.
	 */
	protected boolean closePlayerBar() {
		if (mPlayerBar.getVisibility() == View.VISIBLE) {
			MyUtils.setFadeOut(mPlayerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
			return true;
		}
		return false;
	}

	/**
	 * Android requires requestWindowFeature before any content is set, so the order of these first
	 * calls matters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// inflate layout
		setContentView(R.layout.activity_new_window);

		super.onCreate(savedInstanceState);

		initAds("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);

		mSwitchPlayerBar = findViewById(R.id.switchPlayerBar);
		mSwitchPlayerBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchPlayerBar();
			}
		});

		// logo
		ImageView menuButton = findViewById(R.id.menuButton);
		mLogo = findViewById(R.id.logo);

		// close this window
		RelativeLayout logoSection = findViewById(R.id.logoSection);
		logoSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// show fragment base on intent value
		Intent intent = getIntent();
		Fragment newFragment = null;
		// Both extras are required: a missing page fails at the switch on the enum, and a missing
		// track fails at the first getter.
		mTrack = intent.getParcelableExtra("EXTRA_TRACK");
		mPage = (Constant.Pages) intent.getSerializableExtra("EXTRA_PAGE");
		FragmentManager manager = getFragmentManager();
		// Each case below replaces this, so the fragment found here survives only through the
		// default branch.
		newFragment = manager.findFragmentById(R.id.main);
		switch (mPage) {
		// sc
		case SC_GENRE:
			menuButton.setImageResource(R.drawable.ic_genre);
			newFragment = GenreSC.newInstance(mTrack.getGenre());
			mTitle = mTrack.getGenre();
			mId = mTrack.getGenre();
			break;
		case SC_ARTIST:
			menuButton.setImageResource(R.drawable.ic_artist);
			newFragment = ByArtistSC.newInstance(mTrack.getArtistId());
			mTitle = mTrack.getArtistName();
			mId = mTrack.getArtistId();
			break;
		// User and group pages use the track's own id and name instead of its artist or album
		// fields.
		case SC_USER:
			menuButton.setImageResource(R.drawable.ic_artist);
			newFragment = ByArtistSC.newInstance(mTrack.getId());
			mTitle = mTrack.getName();
			mId = mTrack.getId();
			break;
		case SC_GROUP:
			menuButton.setImageResource(R.drawable.ic_album);
			newFragment = ByGroupSC.newInstance(mTrack.getId());
			mTitle = mTrack.getName();
			mId = mTrack.getId();
			break;
			// jam
		case JAM_GENRE:
			menuButton.setImageResource(R.drawable.ic_genre);
			newFragment = GenreJam.newInstance(mTrack.getGenre());
			mTitle = mTrack.getGenre();
			mId = mTrack.getGenre();
			break;
		case JAM_ARTIST:
			menuButton.setImageResource(R.drawable.ic_artist);
			newFragment = ByArtistJam.newInstance(mTrack.getArtistId());
			mTitle = mTrack.getArtistName();
			mId = mTrack.getArtistId();
			break;
		case JAM_ALBUM:
			menuButton.setImageResource(R.drawable.ic_album);
			newFragment = ByAlbumJam.newInstance(mTrack.getAlbumId());
			mTitle = mTrack.getAlbumName();
			mId = mTrack.getAlbumId();
			break;
			// media
		case MEDIA_GENRE:
			menuButton.setImageResource(R.drawable.ic_genre);
			newFragment = ByGenreMedia.createInstance(mTrack.getName());
			mTitle = mTrack.getName();
			mId = mTrack.getName();
			break;
		case MEDIA_ARTIST:
			menuButton.setImageResource(R.drawable.ic_artist);
			mTitle = mTrack.getArtistName();
			mId = mTrack.getArtistId();
			newFragment = ByArtistMedia.newInstance(mTrack.getArtistId(),
					mTrack.getArtistName());
			break;
		case MEDIA_ALBUM:
			menuButton.setImageResource(R.drawable.ic_album);
			mTitle = mTrack.getAlbumName();
			mId = mTrack.getAlbumId();
			newFragment = ByAlbumMedia.newInstance(mTrack.getAlbumId(),
					mTrack.getAlbumName());
			break;
		default:
			break;
		}
		// An empty or null title falls back to the app name for both the header and the bookmark
		// key.
		if (TextUtils.isEmpty(mTitle)) {
			mTitle = getString(R.string.app_name);
		}

		// Show fragment
		if (newFragment != null) {
			setMyTitle(mTitle);
			manager.beginTransaction().replace(R.id.containerNewWindow, newFragment).commit();
		}

		mBookmarkButton = findViewById(R.id.bookmarkButton);

		// Posting rather than calling runs the bookmark check after onCreate has returned.
		mHandler.post(mBookmarkRunnable);
	}

	private void setMyTitle(String title) {
		mLogo.setText(title);
	}

	@Override
	public void onBackPressed() {
		// The first back press hides a visible player bar, and only a press with the bar already
		// hidden leaves the screen.
		if (closePlayerBar() == false) {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Drops the bookmark check if it has not run yet; a bookmark write already started on its
		// thread still posts its result.
		mHandler.removeCallbacks(mBookmarkRunnable);
		super.onDestroy();
	}
}
