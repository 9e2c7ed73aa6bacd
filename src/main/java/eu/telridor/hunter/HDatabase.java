package eu.telridor.hunter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the high score table. open() must be called before any query or update; the helper and
 * database are null until then.
 */
public class HDatabase {

    public static final String KEY_ROWID = "rowid";
    public static final String KEY_NAME = "name";

    public static final String KEY_SCORE = "score";

    public static final String KEY_ROUND = "round";

    /**
     * The key name and the column name differ; the column is "collected".
     */
    public static final String KEY_HITS = "collected";
    /**
     * Default high score name
     */
    public static final String DEFAULT_NAME = "AAA";

    /**
     * High scores table name
     */
    private static final String DB_TABLE = "highscore";
    /**
     * Database name
     */
    private static final String DB_NAME = "dragosnake";
    /**
     * Database version
     */
    private static final int DB_VERSION = 1;
    /**
     * Database table creation SQL statement
     */
    private static final String DATABASE_CREATE =
            "create table " + DB_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_NAME + " text not null, "
                    + KEY_SCORE + " integer, "
                    + KEY_ROUND + " integer, "
                    + KEY_HITS + " integer" + ");";
    /**
     * Database table columns
     */
    private static final String ROW_ID = KEY_ROWID;
    /**
     * The ROW_ names are aliases for the same columns as the KEY_ names.
     */
    private static final String ROW_NAME = KEY_NAME;
    private static final String ROW_SCORE = KEY_SCORE;
    private static final String ROW_ROUND = KEY_ROUND;
    private static final String ROW_COLLECTED = KEY_HITS;

    /**
     * Context
     */
    private final Context context;
    /**
     * SQL helper
     */
    private DatabaseHelper dbHelper;
    /**
     * Database instance
     */
    private SQLiteDatabase db;

    public HDatabase(Context context) {
        this.context = context;
    }

    /**
     * Open database
     *
     * @return Database
     * @throws SQLException
     */
    public HDatabase open() throws SQLException {
        // Each call builds a new helper. Getting the writable database creates or upgrades the
        // table when needed.
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Close database
     */
    public void close() {
        // Fails if open() was never called, because dbHelper is still null.
        dbHelper.close();
    }

    /**
     * Fetch all high scores
     *
     * @return Cursor
     */
    public Cursor fetchAllHighscores() {

        // There is no ORDER BY, so rows come back in storage order and any sorting is left to the
        // caller.
        Cursor cursor = db.query(DB_TABLE, new String[]{
                        KEY_ROWID, KEY_NAME,
                        KEY_SCORE, KEY_ROUND,
                        KEY_HITS
                },
                null, null, null, null, null);

        if (cursor != null) {
            // The cursor is left on the first row. On an empty result moveToFirst() returns false
            // and the cursor has no current row.
            cursor.moveToFirst();
        }

        return cursor;
    }


    /**
     * Fetch high score
     *
     * @throws SQLException
     */
    public Cursor fetchHighscore(long id) throws SQLException {

        // The id is a long joined into the WHERE clause, so it needs no quoting. An unknown id
        // gives an empty cursor.
        Cursor cursor = db.query(true, DB_TABLE, new String[]{
                        KEY_ROWID, KEY_NAME,
                        KEY_SCORE, KEY_ROUND,
                        KEY_HITS
                },
                KEY_ROWID + "=" + id, null, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * Update high score
     *
     * @throws SQLException
     */
    public boolean updateHighscore(long id, String name, long score, int round, int collected) throws SQLException {
        ContentValues args = new ContentValues();

        args.put(KEY_NAME, name);
        args.put(KEY_SCORE, score);
        args.put(KEY_ROUND, round);
        args.put(KEY_HITS, collected);

        // Returns true only when a row with this id was changed; an unknown id returns false.
        return db.update(DB_TABLE, args, KEY_ROWID + "=" + id, null) > 0;
    }

    /**
     * SQL helper inner class
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Constructor
         */
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            // The table is seeded with ten "AAA" rows scored zero. Nothing here inserts rows
            // afterwards, so high scores are kept by updating these ten rows.
            for (int i = 0; i < 10; i++) {
                addHighscore(db, DEFAULT_NAME, 0, 0, 0);
            }
        }

        /**
         * Add high score entry
         */
        public void addHighscore(SQLiteDatabase db, String name, long score, int round, int collected) {
            ContentValues args = new ContentValues();

            args.put(ROW_NAME, name);
            args.put(ROW_SCORE, score);
            args.put(ROW_ROUND, round);
            args.put(ROW_COLLECTED, collected);

            db.insert(DB_TABLE, null, args);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops every stored score and reseeds the ten default rows.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }
    }
}
