/*
 * Stand-in for the device's MediaStore (authority "media"): the Audio.Media rows of catalogue.tsv
 * in an in-memory SQLite table, and placeholder.png as every album's art.
 */
package stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE audio (" + Media._ID + " INTEGER PRIMARY KEY, " + Media.TITLE + " TEXT, "
                + Media.ARTIST_ID + " INTEGER, " + Media.ARTIST + " TEXT, " + Media.ALBUM_ID + " INTEGER, "
                + Media.ALBUM + " TEXT, " + Media.GENRE + " TEXT, " + Media.DURATION + " INTEGER)");
        try {
            for (String[] row : ApiServer.catalogue()) {
                mDb.execSQL("INSERT INTO audio VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{row[0], row[1],
                        row[2], row[3], row[4], row[5], row[6], Integer.parseInt(row[7]) * 1000});
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Audio.Media rows: content://media/external/audio/media. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The uri is ignored, so every MediaStore uri reads the same audio table.
        return mDb.query("audio", projection, selection, args, null, null, order);
    }

    /** Album art: content://media/external/audio/albumart/ID. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Uri and mode are ignored: any album id opens the placeholder, whereas the platform
        // throws FileNotFoundException for an album without art.
        return ParcelFileDescriptor.open(new File("stubs/placeholder.png"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
