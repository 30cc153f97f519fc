package com.dorlatra.tri_music_player.model;

public class Constant {

    /**
     * The pages a NewWindowActivity shows, sent as the Serializable "EXTRA_PAGE".
     */
    public enum Pages {
        JAM_GENRE, JAM_ARTIST, JAM_ALBUM,
        SC_GENRE, SC_ARTIST, SC_USER, SC_GROUP,
        MEDIA_GENRE, MEDIA_ARTIST, MEDIA_ALBUM
    }
}
