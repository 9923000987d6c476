package app.elmebex.vn.tiengnhatgiaotiep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the tests (media info for MediaPlayer, which decodes nothing here) and the
 * steps that walk the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {

    /** Each clip lasts this long. */
    static final Duration CLIP = Duration.ofMillis(1000);

    /** The data sources that MediaPlayers were given, in order. */
    final List<DataSource> played = new ArrayList<>();
    /** Every MediaPlayer the app made, in order. */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void registerMediaInfo() {
        // Asset clips are told apart by their offset in the APK: each openFd gives a new descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo((int) CLIP.toMillis(), 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that `from` asked for last, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    static <T extends Activity> T fromMenu(Activity activity, int itemId, Class<T> type) {
        shadowOf(activity).clickMenuItem(itemId);
        return next(activity, type);
    }

    /** Taps the category at this index of the launcher's list. */
    static DetailActivity category(int index) {
        MainActivity main = main();
        shadowOf((ListView) main.findViewById(R.id.listViewCategory)).performItemClick(index);
        return next(main, DetailActivity.class);
    }

    /** Taps the toolbar's navigation (back arrow) button. */
    static void tapBackArrow(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static ItemViewPhraseRow row(Activity activity, int position) {
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerViewListPhrase);
        return (ItemViewPhraseRow) list.findViewHolderForAdapterPosition(position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until this toast shows, as a recording runs on its own thread. */
    static void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static DataSource clip(String voice) throws IOException {
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(voice + "_f.ogg");
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    /** The favorite column of a phrase in the app's copied database. */
    static int favorite(String voice) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("japanese.sqlite").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select favorite from listphrase where voice=?", new String[]{voice})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }
}
