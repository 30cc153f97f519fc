package com.dorlatra.tri_music_player.app;

import com.dorlatra.tri_music_player.R;

public class MyTheme {
    /** Drawable of a row's menu button. */
    public static int menu = R.drawable.ic_menu;
    /** Colour of a row's title. */
    public static int currentColor = 0xFF212121;
}
