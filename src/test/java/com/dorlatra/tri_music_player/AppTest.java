/*
 * Robolectric tests of single parts of the player: time formatting, the bookmark store, the online
 * and local track list adapters and the two track menu activities. setUp builds a BaseActivity as
 * the host. It fills the online adapter from JamAPI album 103 and the local adapter from a two-row
 * MatrixCursor, and each test reads rows through Host.rowText. Menu buttons are clicked, and the
 * Intent they would start is read back from the activity's shadow instead of being launched. The
 * last test relies on MyApp.getInstance() keeping the playing track, and it expects the rows built
 * after play to highlight that track.
 */
package com.dorlatra.tri_music_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.adapter.MusicCursorAdapter;
import com.dorlatra.tri_music_player.adapter.SCBaseAdapter;
import com.dorlatra.tri_music_player.api.JamAPI;
import com.dorlatra.tri_music_player.app.MyApp;
import com.dorlatra.tri_music_player.base.BaseActivity;
import com.dorlatra.tri_music_player.db.MySql;
import com.dorlatra.tri_music_player.model.Constant.Pages;
import com.dorlatra.tri_music_player.model.Track;
import com.dorlatra.tri_music_player.submenu.MenuMusicActivity;
import com.dorlatra.tri_music_player.submenu.MenuMusicSCActivity;
import com.dorlatra.tri_music_player.util.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private BaseActivity mActivity;
    private ListView mParent;
    private SCBaseAdapter mOnline;
    private MusicCursorAdapter mLocal;

    @Before
    public void setUp() throws Exception {
        // Host.setUp starts ApiServer on the jamendo.url port and registers MediaStoreProvider;
        // ApiServer.start ignores a repeat call, so later tests keep the first server.
        Host.setUp();
        mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        mParent = new ListView(mActivity);
        mOnline = new SCBaseAdapter(mActivity);
        mOnline.addAll(JamAPI.instance.getAlbumTrack(0, "103"));
        mLocal = new MusicCursorAdapter(mActivity, new String[0], new int[0], false, null, mParent);
        // The cursor has no genre column, yet the local test expects jazz for id 3 and ? for id
        // 99, so the genre must be found by id somewhere else. Durations are milliseconds: 243900
        // reads 4:03.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "album_id", "duration"});
        cursor.addRow(new Object[]{3, "Paper Moon", "Ben Okafor", 102, 243900});
        cursor.addRow(new Object[]{99, "Unknown", "Nobody", 1, 61000});
        mLocal.changeCursor(cursor);
    }

    /**
     * Joins every Track field with | so that one assertEquals compares them all and shows both
     * sides when any field differs.
     */
    private static String fields(Track t) {
        return String.join("|", t.getType(), t.getId(), t.getName(), t.getGenre(), t.getArtistId(),
                t.getArtistName(), t.getAlbumId(), t.getAlbumName(), t.getArtworkUrl(), t.getStreamUrl(),
                "" + t.getDurationInt());
    }

    /**
     * A menu's title and second line, as in Static Bloom Cleo & Marsh.
     */
    private static String shown(MenuMusicSCActivity menu) {
        return ((TextView) menu.findViewById(R.id.title)).getText() + " "
                + ((TextView) menu.findViewById(R.id.desc2)).getText();
    }

    /**
     * The resource id the row's background was created from: drop_shadow_row marks the playing
     * track's row and selector_row marks the others.
     */
    private static int background(View row) {
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    @Test
    public void secondsShowAsMinutesAndSeconds() {
        // 215 s is 3 min 35 s. Seconds are padded to two digits and minutes never roll into hours,
        // so 3660 gives 61:00, and a string argument is read the same way.
        assertEquals("3:35", MyUtils.secondsToString(215));
        assertEquals("0:05", MyUtils.secondsToString("5"));
        assertEquals("61:00", MyUtils.secondsToString(3660));
    }

    @Test
    public void bookmarkExistsOnlyForTheStoredPageTitleAndId() {
        // A stored bookmark must match page, title and id together, so changing only the page or
        // only the id misses it.
        assertFalse(MySql.checkIfBookmarkExist(mActivity, Pages.JAM_ARTIST, "Ana", "11"));
        assertTrue(MySql.addToBookmark(mActivity, Pages.JAM_ARTIST, "Ana", "11"));
        assertTrue(MySql.checkIfBookmarkExist(mActivity, Pages.JAM_ARTIST, "Ana", "11"));
        assertFalse(MySql.checkIfBookmarkExist(mActivity, Pages.SC_ARTIST, "Ana", "11"));
        assertFalse(MySql.checkIfBookmarkExist(mActivity, Pages.JAM_ARTIST, "Ana", "12"));
    }

    @Test
    public void onlineRowShowsTheTrackAndItsMenuGetsTheWholeTrack() {
        // A null convertView makes the adapter inflate a fresh row.
        View row = mOnline.getView(0, null, mParent);
        assertEquals("Static Bloom|electronic|Cleo & Marsh|5:05|", Host.rowText(row));
        row.findViewById(R.id.menuButton).performClick();
        // Robolectric records the started Intent instead of opening the menu.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MenuMusicSCActivity.class.getName(), intent.getComponent().getClassName());
        // The track crosses to the menu as a parcel: every field comes back in its place.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without Track's class loader, the extras read back from the parcel cannot rebuild the
        // Track.
        copy.setExtrasClassLoader(Track.class.getClassLoader());
        assertEquals(fields(mOnline.getItem(0)), fields(copy.getParcelableExtra("EXTRA_TRACK_PARCELABLE")));
    }

    @Test
    public void localRowShowsTheTrackWithItsGenreAndItsMenuGetsTheId() {
        View row = mLocal.getView(0, null, mParent);
        assertEquals("Paper Moon|jazz|Ben Okafor|4:03|", Host.rowText(row));
        // Row 1 gets no genre, so ? is shown, and its 61000 ms read 1:01.
        assertEquals("Unknown|?|Nobody|1:01|", Host.rowText(mLocal.getView(1, null, mParent)));
        row.findViewById(R.id.menuButton).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MenuMusicActivity.class.getName(), intent.getComponent().getClassName());
        // The local menu receives only the track's _id as a string, not a Track.
        assertEquals("3", intent.getStringExtra("EXTRA_TRACK"));
    }

    @Test
    public void menusShowTheTrackAndPlayItSoItsRowIsHighlighted() {
        Intent online = new Intent().putExtra("EXTRA_TRACK_PARCELABLE", mOnline.getItem(0));
        // buildActivity gives the Intent its component, so a bare Intent that carries the extra is
        // enough.
        MenuMusicSCActivity menu = Robolectric.buildActivity(MenuMusicSCActivity.class, online).setup().get();
        assertEquals("Static Bloom Cleo & Marsh", shown(menu));
        menu.findViewById(R.id.play).performClick();
        // Play closes the menu, and MyApp then reports the online track's id 5 as playing.
        assertTrue(menu.isFinishing());
        assertTrue(MyApp.getInstance().isPlayingSong("5"));
        // getView runs after play, so the rebuilt row shows the highlight.
        assertEquals(R.drawable.drop_shadow_row, background(mOnline.getView(0, null, mParent)));

        menu = Robolectric.buildActivity(MenuMusicActivity.class, new Intent().putExtra("EXTRA_TRACK", "3"))
                .setup().get();
        assertEquals("Paper Moon Ben Okafor", shown(menu));
        menu.findViewById(R.id.play).performClick();
        assertTrue(MyApp.getInstance().isPlayingSongLocal("3"));
        // Playing the local track replaces the online one: only the local row with _id 3 is
        // highlighted, and the row with _id 99 keeps the plain selector.
        assertFalse(MyApp.getInstance().isPlayingSong("5"));
        assertEquals(R.drawable.drop_shadow_row, background(mLocal.getView(0, null, mParent)));
        assertEquals(R.drawable.selector_row, background(mLocal.getView(1, null, mParent)));
    }
}
