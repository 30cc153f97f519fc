/*
 * Wraps the Universal Image Loader singleton. MyApp builds one instance, which sets up the loader
 * with default settings, and both web URLs and local album ids then go through displayImage.
 */
package com.dorlatra.tri_music_player.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyImageUtil {
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");
    private final ImageLoader mLoader = ImageLoader.getInstance();

    public MyImageUtil(Context context) {
        mLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void loadImage(String url, ImageView view) {
        mLoader.displayImage(url, view);
    }

    public void loadImageLocal(long albumId, ImageView view) {
        // A local cover comes from MediaStore's album-art Uri with the album id appended, so id 7
        // gives ".../albumart/7".
        loadImage(ContentUris.withAppendedId(ALBUM_ART, albumId).toString(), view);
    }
}
