package com.dorlatra.tri_music_player.app;

public class MySettings {
    /** How many items one page of an online list asks for. */
    public static int ITEMS_COUNT = 20;
    /** Image size step for album lists: 0 small to 3 large. */
    public static int layoutImage = 1;
}
