package com.dorlatra.tri_music_player.app;

import android.app.Application;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.api.SCAPI;
import com.dorlatra.tri_music_player.model.MediaType;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.util.MyImageUtil;

import java.util.HashMap;

/**
 * Holds the API clients, the image loader and the one MediaPlayer of the app.
 */
public class MyApp extends Application {
    private static MyApp sInstance;
    private MyImageUtil mMyImageUtil;
    private MediaPlayer mPlayer;
    private Track mPlayingTrack;
    private boolean mPrepared;
    private boolean mPaused;

    public static MyApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        JamAPI.init(this);
        SCAPI.init(this);
        mMyImageUtil = new MyImageUtil(this);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(player -> {
            mPrepared = true;
            if (!mPaused) {
                player.start();
            }
        });
    }

    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    /**
     * Maps each local audio _ID to its genre name.
     */
    public HashMap<String, String> getGenreMap() {
        HashMap<String, String> genres = new HashMap<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.GENRE}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                genres.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return genres;
    }

    /**
     * Streams the track's streamUrl: an http URL online, a content Uri for a local track. It
     * starts once prepared, unless paused by then. The track counts as playing only when its
     * source was accepted.
     */
    public void play(Track track) {
        try {
            mPlayer.reset();
            mPrepared = false;
            mPaused = false;
            mPlayer.setDataSource(this, Uri.parse(track.getStreamUrl()));
            mPlayer.prepareAsync();
            mPlayingTrack = track;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Track getPlayingTrack() {
        return mPlayingTrack;
    }

    /**
     * True from play until a pause, while the track still prepares too.
     */
    public boolean isPlaying() {
        return mPlayingTrack != null && !mPaused;
    }

    /**
     * Pauses the current track, or resumes it. A player still preparing is left alone: it starts
     * when prepared only if not paused by then.
     */
    public void togglePause() {
        if (mPlayingTrack == null) {
            return;
        }
        mPaused = !mPaused;
        if (mPrepared && mPaused) {
            mPlayer.pause();
        } else if (mPrepared) {
            mPlayer.start();
        }
    }

    public boolean isPlayingSong(String id) {
        return mPlayingTrack != null && !MediaType.MEDIA.name().equals(mPlayingTrack.getType())
                && mPlayingTrack.getId().equals(id);
    }

    public boolean isPlayingSongLocal(String id) {
        return mPlayingTrack != null && MediaType.MEDIA.name().equals(mPlayingTrack.getType())
                && mPlayingTrack.getId().equals(id);
    }
}
