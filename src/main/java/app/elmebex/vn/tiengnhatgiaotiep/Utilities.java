/*
 * Helpers shared by the screens: converting DatabasePhraseHelper cursors into PhrasesEntity lists,
 * playing a phrase sound from the assets, checking bookmark state, finding a phrase's index, and
 * launching store, share and mail intents. The three list loaders build entities the same way and
 * append "_f.ogg" to the voice column, which the list adapter strips again to key bookmarks. Each
 * loader closes its cursor before returning the list.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

/**
* Contains util functions used in the application.
 * */
public class Utilities {
    public static Utilities sInstance;
    public Utilities(){}

    /**
     * Returns sInstance when it is set, otherwise a new Utilities; the helpers keep no state, so
     * either works.
     */
    public static Utilities getInstance(){
        return sInstance == null ? new Utilities() : sInstance;
    }

    // Open Google Play
    public void openGooglePlayApp(Context applicationContext) {
        // Tries the store app's market: link first; if no activity handles it, the same listing
        // opens through the web URL.
        try {
            applicationContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=app.elmebex.vn.tiengnhatgiaotiep")));
        } catch (ActivityNotFoundException anfe) {
            applicationContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=app.elmebex.vn.tiengnhatgiaotiep")));
        }
    }

    // Open Google Play with package name param
    public void openGooglePlayApp(Context applicationContext, String packageName) {
        // Same fallback for any package name, which is placed into both links unchanged.
        try {
            applicationContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            applicationContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public ArrayList<PhrasesEntity> getPhraseWithCategory(DatabasePhraseHelper db, int idCategory){
        ArrayList<PhrasesEntity> mResult = new ArrayList<>();
        // Columns are read by index: 0 category, 1 Vietnamese, 2 romaji, 3 furigana, 4 voice name.
        Cursor curPhrase = db.getPhraseWithCategory(idCategory);

        // Each pass reads the row the cursor is on and then advances, so the cursor must already
        // sit on its first row when returned; an empty cursor gives an empty list.
        for (int i = 0; i < curPhrase.getCount(); i++) {
            PhrasesEntity phrasesEntity = new PhrasesEntity();
            phrasesEntity.setCategory(curPhrase.getString(0));
            phrasesEntity.setVietnamese(curPhrase.getString(1));
            phrasesEntity.setRomaji(curPhrase.getString(2));
            phrasesEntity.setFurigana(curPhrase.getString(3));
            // A voice column of x becomes x_f.ogg.
            phrasesEntity.setVoice(curPhrase.getString(4) + "_f.ogg");
            curPhrase.moveToNext();
            mResult.add(phrasesEntity);
        }
        curPhrase.close();

        return mResult;
    }

    /**
     * Same conversion as getPhraseWithCategory, over the bookmarked phrases.
     */
    public ArrayList<PhrasesEntity> getPhraseBookMark(DatabasePhraseHelper db){
        ArrayList<PhrasesEntity> mResult = new ArrayList<>();
        Cursor curPhrase = db.getPhraseBookMark();

        for (int i = 0; i < curPhrase.getCount(); i++) {
            PhrasesEntity phrasesEntity = new PhrasesEntity();
            phrasesEntity.setCategory(curPhrase.getString(0));
            phrasesEntity.setVietnamese(curPhrase.getString(1));
            phrasesEntity.setRomaji(curPhrase.getString(2));
            phrasesEntity.setFurigana(curPhrase.getString(3));
            phrasesEntity.setVoice(curPhrase.getString(4) + "_f.ogg");
            curPhrase.moveToNext();
            mResult.add(phrasesEntity);
        }
        curPhrase.close();

        return mResult;
    }
    /**
     * Same conversion over every phrase; the search screen builds its suggestions and category
     * lookup from this list.
     */
    public ArrayList<PhrasesEntity> getAllPhrase(DatabasePhraseHelper db){
        ArrayList<PhrasesEntity> mResult = new ArrayList<>();
        Cursor curPhrase = db.getPhraseAll();

        for (int i = 0; i < curPhrase.getCount(); i++) {
            PhrasesEntity phrasesEntity = new PhrasesEntity();
            phrasesEntity.setCategory(curPhrase.getString(0));
            phrasesEntity.setVietnamese(curPhrase.getString(1));
            phrasesEntity.setRomaji(curPhrase.getString(2));
            phrasesEntity.setFurigana(curPhrase.getString(3));
            phrasesEntity.setVoice(curPhrase.getString(4) + "_f.ogg");
            curPhrase.moveToNext();
            mResult.add(phrasesEntity);
        }
        curPhrase.close();

        return mResult;
    }
    /**
     * fileSound is a path inside the app assets. prepare() blocks until the player is ready, and
     * an IOException such as a missing asset is only logged. The player is released once the clip
     * ends.
     */
    public void playSoundPhrase(Context context, String fileSound){
        try {
            MediaPlayer player = new MediaPlayer();
            AssetFileDescriptor afd = context.getAssets().openFd(fileSound);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * nameVoice is the voice name without "_f.ogg"; any matching row counts as bookmarked, and the
     * cursor is closed before returning.
     */
    public boolean isBookMarked(DatabasePhraseHelper databasePhraseHelper, String nameVoice) {
        Cursor curPhrase = databasePhraseHelper.getBookMarkWithName(nameVoice);
        boolean isBookMarked = curPhrase.getCount() > 0;
        curPhrase.close();
        return isBookMarked;
    }

    // Share application
    public void shareApp(Context context) {
        // Sends the store link as plain text through a chooser, so the user picks the sharing app.
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Learn japanese conversation free");

        String sAux = "https://play.google.com/store/apps/details?id=app.elmebex.vn.tiengnhatgiaotiep";
        i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);

        context.startActivity(Intent.createChooser(i, "Choose an application"));

    }

    // Send email
    public void sendMail(Context mContext) {

        // A mailto: URI with ACTION_VIEW opens a mail app addressed to the feedback mailbox, with
        // a fixed subject and body.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Comment");
        intent.putExtra(Intent.EXTRA_TEXT, "Text");
        mContext.startActivity(intent);

    }

    /**
     * Returns the index of the first case-insensitive match, or 0 for a null or empty list or no
     * match, which cannot be told apart from a match at index 0.
     */
    public int getPositionWithSentenceVietnamese(ArrayList<PhrasesEntity> listPhrasesEntities, String sentence) {
        if (listPhrasesEntities != null && listPhrasesEntities.size() > 0) {
            for (int i = 0; i < listPhrasesEntities.size(); i++) {
                if (sentence.equalsIgnoreCase(listPhrasesEntities.get(i).getVietnamese()))
                    return i;
            }
        }
        return 0;
    }
}
