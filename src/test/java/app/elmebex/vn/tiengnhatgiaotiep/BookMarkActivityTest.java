/*
 * Drives the bookmarks screen after bookmarking rows of the first category. It checks which
 * phrases are listed, that a row tap plays its clip and the player ends, and that record and
 * play-record behave as on the detail screen. It also checks that a swipe brings up the Delete /
 * Undo panel, whose buttons restore the row or remove the bookmark. Rows are read back through
 * RecyclerView view holders, and touches reach the activity as synthetic MotionEvents.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMarkActivityTest extends AppFlow {

    /** Bookmarks these rows of the first category, then opens the bookmarks screen from the menu. */
    private static BookMarkActivity bookmarks(int... positions) {
        DetailActivity detail = category(0);
        for (int position : positions) {
            row(detail, position).imageViewBookMark.performClick();
        }
        // Bookmarks are stored in the database, so the screen opened from a new launcher's menu
        // sees the rows just clicked.
        return fromMenu(main(), R.id.action_bookmark, BookMarkActivity.class);
    }

    /** What each row shows: its phrase, or "swiped" for the Delete / Undo panel. */
    private static List<String> shown(BookMarkActivity bookmarks) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) bookmarks.findViewById(R.id.recyclerViewListPhrase);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ItemViewPhraseRow row = row(bookmarks, i);
            boolean swiped = row.layoutSwipeDelete.getVisibility() == View.VISIBLE;
            // The panel and the phrase layout must switch together; a row showing both of them, or
            // neither, fails here.
            assertEquals(swiped, row.layoutItemPhrase.getVisibility() == View.GONE);
            rows.add(swiped ? "swiped" : row.textViewPhrase.getText().toString());
        }
        return rows;
    }

    /** Moves a finger sideways along a row over this part of its width, in screen coordinates. */
    private static void swipe(BookMarkActivity bookmarks, int position, float part) {
        View row = row(bookmarks, position).itemView;
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int step = 0; step < actions.length; step++) {
            // Worked example: with part 0.75 each step adds a quarter of the width, so the up
            // event lands three quarters along, past the one-third threshold. Part 0.2 ends at a
            // fifth, which is not enough, and part 0 keeps the finger still, which makes a tap.
            float x = at[0] + 5 + step * part * row.getWidth() / 3;
            // obtain sets the raw coordinates to x and y, which the swipe listener reads; the
            // events are 20 ms apart and share one down time.
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, actions[step], x, y, 0);
            bookmarks.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void bookmarkedPhrasesAreListedPlayedAndRecordedAgainst() throws Exception {
        BookMarkActivity bookmarks = bookmarks(0, 2);
        assertEquals(Arrays.asList("Xin chào", "Tạm biệt"), shown(bookmarks));
        assertEquals(View.GONE, row(bookmarks, 0).imageViewBookMark.getVisibility());
        // A swipe of zero width is a tap, so it plays the row's clip instead of opening the panel.
        swipe(bookmarks, 1, 0);
        assertEquals(clip("c01_3"), played.get(played.size() - 1));
        // Running the main looper just past the clip length lets playback complete, after which
        // the last player made must be released (END).
        shadowOf(Looper.getMainLooper()).idleFor(CLIP.plusMillis(10));
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
        assertEquals(Arrays.asList("Xin chào", "Tạm biệt"), shown(bookmarks));

        row(bookmarks, 1).imageViewPlayRecord.performClick();
        assertEquals("Please record your voice !", ShadowToast.getTextOfLatestToast());
        row(bookmarks, 1).imageViewRecord.performClick();
        // Recording runs on its own thread, so right after the tap the earlier toast is still the
        // latest.
        assertEquals("Please record your voice !", ShadowToast.getTextOfLatestToast());
        awaitToast("Finish record");
        row(bookmarks, 1).imageViewPlayRecord.performClick();
        assertEquals("Playing record", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipedRowOffersUndoAndDelete() {
        BookMarkActivity bookmarks = bookmarks(0, 1, 2);
        swipe(bookmarks, 1, 0.2f);
        assertEquals(Arrays.asList("Xin chào", "Chào buổi sáng", "Tạm biệt"), shown(bookmarks));
        // Three quarters of the width passes the one-third threshold, so this swipe opens the
        // panel.
        swipe(bookmarks, 1, 0.75f);
        assertEquals(Arrays.asList("Xin chào", "swiped", "Tạm biệt"), shown(bookmarks));
        row(bookmarks, 1).textUndo.performClick();
        assertEquals(Arrays.asList("Xin chào", "Chào buổi sáng", "Tạm biệt"), shown(bookmarks));

        // Tapping the third row first highlights it, so the checks after the delete can show that
        // the highlight follows that phrase to position 1.
        row(bookmarks, 2).layoutItemPhrase.performClick();
        swipe(bookmarks, 1, 0.75f);
        row(bookmarks, 1).textDelete.performClick();
        assertEquals(Arrays.asList("Xin chào", "Tạm biệt"), shown(bookmarks));
        // Only the deleted phrase has its favorite column cleared; the other bookmark stays set.
        assertEquals(0, favorite("c01_2"));
        assertEquals(1, favorite("c01_3"));
        // Redrawn, each row keeps its own flags: no panel, and the highlight stays on its phrase.
        row(bookmarks, 0).imageViewPlayRecord.performClick();
        assertEquals(Arrays.asList("Xin chào", "Tạm biệt"), shown(bookmarks));
        assertEquals(View.VISIBLE, row(bookmarks, 1).layoutItemBelow.getVisibility());
    }
}
