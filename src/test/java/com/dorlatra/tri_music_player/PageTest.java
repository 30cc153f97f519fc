/*
 * Robolectric tests of NewWindowActivity pages fed by the stub services. Each test opens a page
 * through Host.open with a Track whose fields all hold one value, and most then wait for its list
 * through Host.loadedList. They check the title, icon and rows, the bookmark button, the player
 * bar or the requests sent. Host.waitFor only idles the main looper for up to five seconds and
 * never fails by itself, so each wait is followed by an assert that proves it ended well.
 * ApiServer and its REQUESTS list are static and outlive a test, so request checks look for one
 * entry rather than for the whole list.
 */
package com.dorlatra.tri_music_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.app.MyApp;
import com.dorlatra.tri_music_player.base.NewWindowActivity;
import com.dorlatra.tri_music_player.model.Constant.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PageTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /** The window's title and icon, then each row's title, genre, artist and time. */
    private static List<String> page(Pages page, String value, int icon) throws Exception {
        // Host.track puts the value in every field, so the page finds it in whichever field it
        // reads for its genre, group, album or artist.
        NewWindowActivity activity = Host.open(page, Host.track(value)).get();
        ListView list = Host.loadedList(activity);
        assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.menuButton)).getDrawable())
                .getCreatedFromResId());
        List<String> shown = new ArrayList<>();
        // The window title comes first; with Host.track it is the value itself, such as rock or
        // 22.
        shown.add(((TextView) activity.findViewById(R.id.logo)).getText().toString());
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(Host.rowText(list.getAdapter().getView(i, null, list)));
        }
        return shown;
    }

    @Test
    public void jamendoPageShowsTheGenresTracks() throws Exception {
        // Durations of 215, 187 and 162 seconds read 3:35, 3:07 and 2:42.
        assertEquals(List.of("rock", "Morning Road|rock|Ana Reis|3:35|", "Night Drive|rock|Ana Reis|3:07|",
                "Low Tide|rock|Ana Reis|2:42|"), page(Pages.JAM_GENRE, "rock", R.drawable.ic_genre));
    }

    @Test
    public void soundCloudPageShowsTheGroupsTracks() throws Exception {
        // A group holds tracks of any genre, so the rock track Low Tide sits among the jazz ones.
        assertEquals(List.of("22", "Paper Moon|jazz|Ben Okafor|4:03|", "Blue Steps|jazz|Ben Okafor|3:18|",
                "Low Tide|rock|Ana Reis|2:42|"), page(Pages.SC_GROUP, "22", R.drawable.ic_album));
    }

    @Test
    public void mediaPageShowsTheArtistsTracksByTitle() throws Exception {
        // This page is sorted by title, so Low Tide comes before Morning Road, unlike the order on
        // the Jamendo page.
        assertEquals(List.of("11", "Low Tide|rock|Ana Reis|2:42|", "Morning Road|rock|Ana Reis|3:35|",
                "Night Drive|rock|Ana Reis|3:07|"), page(Pages.MEDIA_ARTIST, "11", R.drawable.ic_artist));
    }

    @Test
    public void bookmarkOkStoresThePageAndHidesTheButtonForGood() throws Exception {
        NewWindowActivity activity = Host.open(Pages.JAM_ALBUM, Host.track("101")).get();
        View button = activity.findViewById(R.id.bookmarkButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The bookmark is stored after the dialog closes, so the test waits for the button to
        // disappear.
        Host.waitFor(() -> button.getVisibility() == View.GONE);
        assertEquals(View.GONE, button.getVisibility());
        // A new window for the same album must find the stored bookmark and keep the button
        // hidden.
        activity = Host.open(Pages.JAM_ALBUM, Host.track("101")).get();
        assertEquals(View.GONE, activity.findViewById(R.id.bookmarkButton).getVisibility());
    }

    @Test
    public void playerBarShowsAndPausesThePlayingTrackAndBackHidesItBeforeClosing() throws Exception {
        MyApp.getInstance().play(JamAPI.instance.getAlbumTrack(0, "103").get(0));
        NewWindowActivity activity = Host.open(Pages.JAM_GENRE, Host.track("rock")).get();
        TextView playing = activity.findViewById(R.id.playerTitle);
        Button playPause = activity.findViewById(R.id.playPause);
        // The bar opens with the track that MyApp started before the page opened, and the button
        // offers Pause while that track plays.
        assertEquals("Static Bloom Pause", playing.getText() + " " + playPause.getText());
        playPause.performClick();
        assertEquals("Play", playPause.getText());
        assertFalse(MyApp.getInstance().isPlaying());
        playPause.performClick();
        assertTrue(MyApp.getInstance().isPlaying());

        View bar = activity.findViewById(R.id.playerBar);
        View switchBar = activity.findViewById(R.id.switchPlayerBar);
        switchBar.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        switchBar.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The first back press only hides a visible bar; the second one closes the window.
        activity.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = Host.open(Pages.JAM_GENRE, Host.track("rock")).get();
        activity.findViewById(R.id.logoSection).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listAsksForTheNextPageAtItsEndAndShowsAFailedLoad() throws Exception {
        Host.loadedList(Host.open(Pages.SC_USER, Host.track("11")).get());
        // User 11 has three tracks, so reaching the end of the list asks for 20 more starting at
        // offset 3, the number of rows already shown.
        String nextPage = "/users/11/tracks?client_id=YOUR_CLIENT_ID&limit=20&offset=3";
        Host.waitFor(() -> ApiServer.REQUESTS.contains(nextPage));
        assertTrue(ApiServer.REQUESTS.contains(nextPage));

        // No catalogue row belongs to user 99, so the stub answers 404 and the page reports the
        // failure as a toast.
        Host.open(Pages.SC_USER, Host.track("99"));
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast());
    }
}
