/*
 * Keeps download records in one SQLite table and turns its rows back into DownloadRecord objects.
 * DownloadDataManager reads every row once through getAllRecords when it is built. After that it
 * calls addRecord for each new song, so the table and the manager's in-memory list grow together.
 * deleteRecord removes a row by its url and path pair. The column names read here must match the
 * ones created in onCreate and the ones written by toContentValues, or the row is not filled.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of download records: one row each, in the columns of DownloadRecord.toContentValues.
 */
class DownloadRecordDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "download_record";

    DownloadRecordDatabase(Context context) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, and
        // onUpgrade here does nothing, so an existing file keeps the columns it was created with.
        super(context, "download_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key and holds the FileDownloader id generated from url and path, so
        // the table can hold at most one row for each url and path pair.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, path TEXT, songName TEXT,"
                + " albumName TEXT, duration TEXT, audio TEXT, imageUrl TEXT, artistName TEXT, addTime INTEGER,"
                + " trackLink TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored records, oldest first.
     */
    List<DownloadRecord> getAllRecords() {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();
        // Sorting by addTime, ascending by default, puts rows in the same order in which
        // DownloadDataManager appends new records, so a record keeps its list position after a
        // restart.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "addTime");
        try {
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                record.setDownloadId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                record.setPath(cursor.getString(cursor.getColumnIndex("path")));
                record.setSongName(cursor.getString(cursor.getColumnIndex("songName")));
                record.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
                record.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                record.setAudio(cursor.getString(cursor.getColumnIndex("audio")));
                record.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                record.setArtistName(cursor.getString(cursor.getColumnIndex("artistName")));
                record.setAddTime(cursor.getLong(cursor.getColumnIndex("addTime")));
                record.setTrackLink(cursor.getString(cursor.getColumnIndex("trackLink")));
                records.add(record);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return records;
    }

    void addRecord(DownloadRecord record) {
        getWritableDatabase().insert(TABLE, null, record.toContentValues());
    }

    /**
     * Drops the record of the song downloaded from url to path.
     */
    void deleteRecord(String url, String path) {
        getWritableDatabase().delete(TABLE, "url = ? AND path = ?", new String[] {url, path});
    }
}
