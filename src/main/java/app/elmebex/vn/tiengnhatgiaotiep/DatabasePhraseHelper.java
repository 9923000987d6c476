/*
 * Serves phrase rows from a prebuilt SQLite file shipped in the app's assets. createDataBase works
 * out the app's database folder into DB_PATH and copies the asset there when no file exists. The
 * file methods build their path from DB_PATH, so createDataBase must run first. Each query method
 * opens the file, runs a select on listphrase for the same five columns, moves the cursor to its
 * first row and returns it. changeStatusPhrase writes the favorite column. onCreate and onUpgrade
 * are empty because the schema arrives with the copied file.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabasePhraseHelper extends SQLiteOpenHelper {
    /**
     * One name serves three uses: the asset to copy, the file on the device, and the helper's own
     * database name passed to super.
     */
    private static String DB_NAME = "japanese.sqlite";

    /**
     * The app's own database folder, taken from the context by createDataBase, which every screen
     * calls before any query; the context is not attached yet when the helper is built.
     */
    private static String DB_PATH;

    private static final String COL_VIETNAMESE_SENTENCE = "vietnamese";
    private static final String COL_ROMAJI= "romaji";
    private static final String COL_FURIGANA = "furigana";
    private static final String COL_CATEGORY_ID = "category_id";
    private static final String COL_VOICE = "voice";

    /**
     * myDataBase is set only by openDatabase and closed in close. myData holds whichever
     * connection the latest query or update opened.
     */
    private SQLiteDatabase myDataBase;
    private SQLiteDatabase myData;

    private final Context myContext;

    public DatabasePhraseHelper(Context context) {

        // Version 1 is passed, and SQLiteOpenHelper calls onUpgrade only when this number differs
        // from the version stored in an opened file.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    // Copies the bundled database from assets on first run
    public void createDataBase() throws IOException {
        // getDatabasePath returns the full file path, and getParent drops the file name. The
        // trailing slash lets every later call simply append DB_NAME.
        DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";

        boolean dbExist = checkDataBase();

        if(!dbExist){
            // getReadableDatabase makes the helper create the databases folder and an empty file,
            // so the FileOutputStream in copyDataBase has a directory to write into; the copy then
            // overwrites that file.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy is only logged; its partial file is deleted so the next start
                // copies again.
                e.printStackTrace();
                new File(DB_PATH + DB_NAME).delete();
            }
        }

    }

    /**
     * Existence is the only test, so any file already at the path, whatever its contents, counts
     * as installed and is never copied over.
     */
    public boolean checkDataBase(){

        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream. Writing only length bytes keeps a short last
        // chunk exact: a 2500-byte asset is written as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0){
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDatabase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // NO_LOCALIZED_COLLATORS opens the file without the locale setup, so it does not need an
        // android_metadata table.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }

    @Override
    public synchronized void close() {
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The id is bound to the ? placeholder as text, so categoryId 3 is sent as "3". moveToFirst
     * returns false on an empty result, but the cursor is still returned.
     */
    public Cursor getPhraseWithCategory(int categoryId){
        myData = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = myData.rawQuery("select category_id,vietnamese,romaji,furigana,voice from listphrase where category_id=?",new String[] {String.valueOf(categoryId) });
        cur.moveToFirst();
        myData.close();
        return cur;

    }

    public Cursor getPhraseAll(){
        myData = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = myData.rawQuery("select category_id,vietnamese,romaji,furigana,voice from listphrase", null);
        cur.moveToFirst();
        myData.close();
        return cur;

    }

    /**
     * Bookmarked rows are those with favorite equal to 1, the value changeStatusPhrase writes when
     * status is 1.
     */
    public Cursor getPhraseBookMark(){
        myData = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = myData.rawQuery("select category_id,vietnamese,romaji,furigana,voice from listphrase where favorite=1", null);
        cur.moveToFirst();
        myData.close();
        return cur;

    }

    /**
     * voice is already a String, so String.valueOf turns a null voice into the text "null" rather
     * than binding null. A returned cursor with a row means that clip's phrase is bookmarked.
     */
    public Cursor getBookMarkWithName(String voice){
        myData = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = myData.rawQuery("select category_id,vietnamese,romaji,furigana,voice from listphrase where favorite=1 and voice=?", new String[] {String.valueOf(voice) });
        cur.moveToFirst();
        myData.close();
        return cur;

    }



    /**
     * voice acts as the row key here: every row with the matching voice gets the new favorite
     * value, so rows sharing a clip change together.
     */
    public void  changeStatusPhrase(String voice,int status){
        myData = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues newValues = new ContentValues();
        newValues.put("favorite",status);
        myData.update("listphrase",newValues,"voice=?", new String[] {String.valueOf(voice) });
        myData.close();

    }

}
