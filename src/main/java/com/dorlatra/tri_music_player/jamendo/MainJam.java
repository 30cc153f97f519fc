package com.dorlatra.tri_music_player.jamendo;

public class MainJam {
    /** The chosen entry of R.array.jamendo_sort; 0 means no order. */
    public static int sSortPosition = 0;
}
