/*
 * Carries one result between the API clients, the lists, the menus and the player, with every
 * field held as a string. A Track crosses activities as a Parcelable. Reading a parcel goes by
 * position, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dorlatra.tri_music_player.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One track, or an artist or album result that fills only some fields. duration is in seconds.
 */
public class Track implements Parcelable {
    /**
     * A field that no caller sets stays null. The SoundCloud mapping fills missing keys with ""
     * instead. type holds a MediaType name, which MyApp compares to tell local tracks from online
     * ones.
     */
    private String type, id, name, genre, artistId, artistName, albumId, albumName, artworkUrl,
            streamUrl, link, duration;

    public Track() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
     * must go into the other at the same place, or every later field shifts by one.
     */
    private Track(Parcel in) {
        type = in.readString();
        id = in.readString();
        name = in.readString();
        genre = in.readString();
        artistId = in.readString();
        artistName = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        artworkUrl = in.readString();
        streamUrl = in.readString();
        link = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(genre);
        dest.writeString(artistId);
        dest.writeString(artistName);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(artworkUrl);
        dest.writeString(streamUrl);
        dest.writeString(link);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * getParcelableExtra in MenuMusicSCActivity uses this to rebuild the track from its intent.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    /**
     * Artist and album results carry no duration: they give 0.
     */
    public int getDurationInt() {
        // An empty or null duration gives 0, and "243" gives 243. A string that isn't an integer,
        // such as "3:35", throws NumberFormatException.
        return TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
