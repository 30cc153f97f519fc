/*
 * Opens the page named by the page and value system properties, or JAM_GENRE and rock when they
 * are unset, using the same Host steps as the tests. It prints the page's title, each row and
 * whether the bookmark button shows. It asserts nothing, and an unknown page name fails in
 * valueOf.
 */
package com.dorlatra.tri_music_player;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.tri_music_player.base.NewWindowActivity;
import com.dorlatra.tri_music_player.model.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens one page as the host would: mvn test -Dtest=StartApp -Dpage=JAM_GENRE -Dvalue=rock
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        Constant.Pages page = Constant.Pages.valueOf(System.getProperty("page", "JAM_GENRE"));
        NewWindowActivity activity = Host.open(page, Host.track(System.getProperty("value", "rock"))).get();
        ListView list = Host.loadedList(activity);
        System.out.println("Window: " + ((TextView) activity.findViewById(R.id.logo)).getText());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("Row: " + Host.rowText(list.getAdapter().getView(i, null, list)));
        }
        System.out.println("Bookmark button shows: "
                + (activity.findViewById(R.id.bookmarkButton).getVisibility() == View.VISIBLE));
    }
}
