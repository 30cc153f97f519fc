package com.dorlatra.tri_music_player.model;

/**
 * Where a track comes from. Track.type holds the constant's name.
 */
public enum MediaType {
    MEDIA, JAMENDO, SOUNDCLOUD
}
