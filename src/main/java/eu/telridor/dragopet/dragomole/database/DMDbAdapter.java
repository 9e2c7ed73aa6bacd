package eu.telridor.dragopet.dragomole.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;

/**
 * Database access helper for the highscore table. Gives the ability to list
 * all highscores, as well as retrieve or modify a specific highscore.
 */
public class DMDbAdapter {

    /**
     * KEY_ and ROW_ constants name the same columns and must both match DATABASE_CREATE.
     */
    public static final String KEY_ROWID = "rowid";
    public static final String KEY_NAME = "name";
    public static final String KEY_SCORE = "score";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_HITS = "hits";

    /**
     * Name given to the placeholder rows seeded on creation.
     */
    public static final String DEFAULT_NAME = "AAA";

    private static final String ROW_ID = "rowid";
    private static final String ROW_NAME = "name";
    private static final String ROW_SCORE = "score";
    private static final String ROW_LEVEL = "level";
    private static final String ROW_HITS = "hits";

    /**
     * Rowids start at 1 on a new table, so the seeded rows get ids 1 to SCORE_MAX_SIZE, the ids
     * that saveScores updates.
     */
    private static final String DATABASE_CREATE = "create table highscore (rowid integer primary key autoincrement, "
            + "name text not null, score integer, level integer, hits integer);";

    private static final String DB_NAME = "dragomole";
    private static final String DB_TABLE = "highscore";
    /**
     * Raising this runs onUpgrade, which drops all stored scores.
     */
    private static final int DB_VERSION = 1;

    private final Context context;

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public DMDbAdapter(Context ctx) {
        this.context = ctx;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            // Seeds SCORE_MAX_SIZE zero-score rows. Later writes only update existing rows and
            // never insert, so the table always holds a full set.
            for (int i = 0; i < HighScoreManager.SCORE_MAX_SIZE; i++) {
                addHighscore(db, DEFAULT_NAME, 0, 0, 0);
            }
        }

        public void addHighscore(SQLiteDatabase db, String name, long score,
                int level, int hits) {

            ContentValues row = new ContentValues();
            row.put(DMDbAdapter.ROW_NAME, name);
            row.put(DMDbAdapter.ROW_SCORE, score);
            row.put(DMDbAdapter.ROW_LEVEL, level);
            row.put(DMDbAdapter.ROW_HITS, hits);

            db.insert(DMDbAdapter.DB_TABLE, null, row);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drop old table and recreate it
            db.execSQL("DROP TABLE IF EXISTS highscore");
            // The table is recreated and reseeded, so every stored score is lost on upgrade.
            onCreate(db);
        }
    }

    /**
     * Open the highscore database, creating it if needed.
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws SQLException
     *             if the database could be neither opened or created
     */
    public DMDbAdapter open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        // Creates or upgrades the file on first call and throws if it cannot be opened.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Requires open() to have run first; dbHelper is null before that.
        dbHelper.close();
    }

    /**
     * Return a Cursor over the list of all highscores in the database
     * 
     * @return Cursor over all highscores
     */
    public Cursor fetchAllHighscores() {

        // No ORDER BY is given, so rows come back in table order and callers sort them.
        Cursor mCursor = db.query(DB_TABLE, new String[] { KEY_ROWID, KEY_NAME,
                KEY_SCORE, KEY_LEVEL, KEY_HITS }, null, null, null, null, null);
        if (mCursor != null) {
            // Positioned on the first row, so callers read it before calling moveToNext. On an
            // empty table this returns false and the cursor stays before the first row.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Return a Cursor positioned at the highscore that matches the given rowId
     * 
     * @param rowId
     *            id of highscore to retrieve
     * @return Cursor positioned to matching highscore, if found
     * @throws SQLException
     *             if highscore could not be found/retrieved
     */
    public Cursor fetchHighscore(long rowId) throws SQLException {

        Cursor mCursor =

        db.query(true, DB_TABLE, new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE,
                KEY_LEVEL, KEY_HITS }, KEY_ROWID + "=" + rowId, null, null,
                null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    /**
     * Update the highscore using the details provided. The highscore to be
     * updated is specified using the rowId, and it is altered to use the
     * values provided
     * 
     * @param rowId
     *            id of highscore to update
     * @param name
     *            player name
     * @param score
     *            score value
     * @param level
     *            level reached
     * @param hits
     *            number of hits
     * @return true if the highscore was successfully updated, false otherwise
     */
    public boolean updateHighscore(long rowId, String name, long score,
            int level, int hits) {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_SCORE, score);
        args.put(KEY_LEVEL, level);
        args.put(KEY_HITS, hits);
        // Returns false when no row has this rowId; no row is inserted in that case.
        return db.update(DB_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
}
