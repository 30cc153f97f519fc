package com.dorlatra.tri_music_player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.base.NewWindowActivity;
import com.dorlatra.tri_music_player.model.Constant;
import com.dorlatra.tri_music_player.model.Track;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.ApiServer;
import stub.MediaStoreProvider;

/**
 * The Android host's part, shared by the tests and StartApp: the server and MediaStore stand-ins,
 * a MediaPlayer that takes any source, and a page opened as MyBaseAdapter.startPage opens it.
 */
public class Host {

    public static void setUp() throws Exception {
        ApiServer.start(URI.create(System.getProperty("jamendo.url")).getPort());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
    }

    /** The Track startPage sends, with the value in every field that some page reads. */
    public static Track track(String value) {
        Track track = new Track();
        track.setId(value);
        track.setName(value);
        track.setGenre(value);
        track.setArtistId(value);
        track.setArtistName(value);
        track.setAlbumId(value);
        track.setAlbumName(value);
        return track;
    }

    public static ActivityController<NewWindowActivity> open(Constant.Pages page, Track track) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWindowActivity.class)
                .putExtra("EXTRA_PAGE", page).putExtra("EXTRA_TRACK", track);
        return Robolectric.buildActivity(NewWindowActivity.class, intent).setup();
    }

    /** Runs the main looper, while other threads work, until done or five seconds pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A track row's title, genre, artist and time. */
    public static String rowText(View row) {
        String text = "";
        for (int id : new int[]{R.id.title, R.id.desc, R.id.desc2, R.id.time}) {
            text += ((TextView) row.findViewById(id)).getText() + "|";
        }
        return text;
    }

    /** The page's list once it holds rows. */
    public static ListView loadedList(NewWindowActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.getFragmentManager()
                .findFragmentById(R.id.containerNewWindow).getView();
        waitFor(() -> list.getCount() > 0);
        return list;
    }
}
