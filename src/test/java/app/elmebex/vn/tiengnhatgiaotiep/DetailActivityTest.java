/*
 * Walks the detail screen from the launcher and checks several things: category titles and phrase
 * texts, a row tap that highlights and plays, and play-all stepping through the clips with its
 * pause icon. It also covers record and play-record, and the bookmark icon writing the favorite
 * column. Clips are compared as MediaPlayer data sources. Time is advanced on the main looper so
 * that clips finish in steps of the one-second CLIP length.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

public class DetailActivityTest extends AppFlow {

    private static void assertPhrase(ItemViewPhraseRow row, String vietnamese, String furigana, String romaji) {
        assertEquals(vietnamese, row.textViewPhrase.getText().toString());
        assertEquals(furigana, row.textViewFurigana.getText().toString());
        assertEquals(romaji, row.textViewRomaji.getText().toString());
    }

    /**
     * A row counts as highlighted only when its lower layout is visible and its phrase layout's
     * background is the green_select color; any background other than a ColorDrawable throws
     * ClassCastException.
     */
    private static boolean highlighted(ItemViewPhraseRow row) {
        return row.layoutItemBelow.getVisibility() == View.VISIBLE
                && ((ColorDrawable) row.layoutItemPhrase.getBackground()).getColor()
                == row.itemView.getResources().getColor(R.color.green_select);
    }

    private static int drawable(View view) {
        // Gives the resource id the background was created from, so icons can be compared by id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void categoryListsItsPhrasesUnderItsTitle() {
        DetailActivity greetings = category(0);
        assertEquals("Chào hỏi", greetings.getSupportActionBar().getTitle());
        assertEquals(3, ((RecyclerView) greetings.findViewById(R.id.recyclerViewListPhrase)).getAdapter().getItemCount());
        assertPhrase(row(greetings, 0), "Xin chào", "こんにちは", "konnichiwa");

        // Index 8 opens the category with categoryId 9.
        DetailActivity shopping = category(8);
        assertEquals("Mua sắm", shopping.getSupportActionBar().getTitle());
        assertPhrase(row(shopping, 0), "Cái này bao nhiêu tiền?", "これはいくらですか", "kore wa ikura desu ka");
        tapBackArrow(shopping);
        assertTrue(shopping.isFinishing());
    }

    @Test
    public void rowTapHighlightsItAndPlaysItsClip() throws Exception {
        DetailActivity detail = category(0);
        row(detail, 1).layoutItemPhrase.performClick();
        assertTrue(highlighted(row(detail, 1)));
        assertEquals(View.GONE, row(detail, 0).layoutItemBelow.getVisibility());
        // The last data source must be the second phrase's asset clip, told apart by its offset in
        // the APK.
        assertEquals(clip("c01_2"), played.get(played.size() - 1));

        // Leaving the screen while that clip plays, then coming back: the next tap still plays.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // No looper time has passed since the tap, so the pause comes while that clip is still
        // playing.
        instrumentation.callActivityOnPause(detail);
        instrumentation.callActivityOnResume(detail);
        row(detail, 2).layoutItemPhrase.performClick();
        assertEquals(clip("c01_3"), played.get(played.size() - 1));
    }

    @Test
    public void playAllPlaysEachPhraseInTurnAndATapStopsIt() throws Exception {
        DetailActivity detail = category(0);
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        MenuItem playAll = menu.findItem(R.id.action_play_all);
        // Cleared so that the list holds only the clips that play-all plays.
        played.clear();
        menu.performIdentifierAction(R.id.action_play_all, 0);
        assertEquals(R.drawable.ic_pause_circle_filled_white_36dp, shadowOf(playAll.getIcon()).getCreatedFromResId());
        // At each step the row must be highlighted while its clip plays; then 1010 ms lets the
        // clip end and play-all move on, so three phrases take three steps.
        for (int position = 0; position < 3; position++) {
            assertTrue(highlighted(row(detail, position)));
            shadowOf(Looper.getMainLooper()).idleFor(CLIP.plusMillis(10));
        }
        assertEquals(Arrays.asList(clip("c01_1"), clip("c01_2"), clip("c01_3")), played);
        playAll = menu.findItem(R.id.action_play_all);
        assertEquals(R.drawable.ic_play_circle_filled_white_36dp, shadowOf(playAll.getIcon()).getCreatedFromResId());

        played.clear();
        menu.performIdentifierAction(R.id.action_play_all, 0);
        // After one clip length the second clip has started; tapping play-all again stops it, and
        // three more clip lengths add no third clip.
        shadowOf(Looper.getMainLooper()).idleFor(CLIP.plusMillis(10));
        menu.performIdentifierAction(R.id.action_play_all, 0);
        assertEquals(R.drawable.ic_play_circle_filled_white_36dp, shadowOf(playAll.getIcon()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(CLIP.multipliedBy(3));
        assertEquals(Arrays.asList(clip("c01_1"), clip("c01_2")), played);
    }

    @Test
    public void playRecordPlaysWhatWasRecordedSinceTheLastRowTap() throws Exception {
        DetailActivity detail = category(0);
        // The row tap clears any earlier recording path, so play-record first asks for a
        // recording.
        row(detail, 0).layoutItemPhrase.performClick();
        row(detail, 0).imageViewPlayRecord.performClick();
        assertEquals("Please record your voice !", ShadowToast.getTextOfLatestToast());

        row(detail, 0).imageViewRecord.performClick();
        // The tap returns while the recording runs.
        assertEquals("Please record your voice !", ShadowToast.getTextOfLatestToast());
        awaitToast("Finish record");
        row(detail, 0).imageViewPlayRecord.performClick();
        assertEquals("Playing record", ShadowToast.getTextOfLatestToast());
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.3gp";
        // Play-record hands MediaPlayer the fixed path on external storage.
        assertEquals(DataSource.toDataSource(recording), played.get(played.size() - 1));
    }

    @Test
    public void bookmarkIconTogglesFavorite() {
        DetailActivity detail = category(0);
        // The border icon means not bookmarked and the filled icon means bookmarked; each tap
        // flips the favorite column between 0 and 1.
        assertEquals(R.drawable.ic_favorite_border_yellow_700_24dp, drawable(row(detail, 0).imageViewBookMark));
        row(detail, 0).imageViewBookMark.performClick();
        assertEquals(1, favorite("c01_1"));
        assertEquals(R.drawable.ic_favorite_yellow_700_24dp, drawable(row(detail, 0).imageViewBookMark));
        row(detail, 0).imageViewBookMark.performClick();
        assertEquals(0, favorite("c01_1"));
        assertEquals(R.drawable.ic_favorite_border_yellow_700_24dp, drawable(row(detail, 0).imageViewBookMark));
    }
}
