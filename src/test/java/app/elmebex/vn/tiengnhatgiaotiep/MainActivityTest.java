/*
 * Drives the category screen through the test base class: it checks the category list's size and
 * ends, that tapping a row starts the detail screen with that category's id, and that each menu
 * action starts its own screen or a share chooser.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

public class MainActivityTest extends AppFlow {

    @Test
    public void listsTheCategoriesAndOpensTheTappedOne() {
        MainActivity main = main();
        ListView list = (ListView) main.findViewById(R.id.listViewCategory);
        ListAdapter categories = list.getAdapter();
        // The list holds 18 categories, and checking the first and last titles pins the order as
        // well as the count.
        assertEquals(18, categories.getCount());
        assertEquals("Chào hỏi", categories.getItem(0));
        assertEquals("Trêu đùa", categories.getItem(17));

        // Position 4 is the fifth row and the intent carries categoryId 5, so here the id is one
        // above the zero-based position; the default 0 makes a missing extra fail the check.
        shadowOf(list).performItemClick(4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("categoryId", 0));
    }

    @Test
    public void menuOpensSearchBookmarksAboutAndShare() {
        MainActivity main = main();
        fromMenu(main, R.id.action_search, SearchPhraseActivity.class);
        fromMenu(main, R.id.action_bookmark, BookMarkActivity.class);
        fromMenu(main, R.id.action_about, AboutActivity.class);

        // Share starts the system chooser rather than a screen of the app, so it is checked by
        // hand: the chooser wraps the ACTION_SEND intent under EXTRA_INTENT, and that intent
        // carries the store link as its text.
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=app.elmebex.vn.tiengnhatgiaotiep",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
