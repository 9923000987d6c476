/*
 * Tests the phrase search screen, reached from the main menu, through the text field its action
 * bar holds as custom view. The type helper sets the text, drains every Robolectric looper and
 * then calls idle(), and reads the adapter's items back as the suggestions shown. One test checks
 * that matching ignores case and that picking the popup's suggestion opens the detail screen on
 * that phrase's row. The other checks that submitting unmatched or empty text starts nothing,
 * while the whole phrase in mixed case starts the detail screen.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchPhraseActivityTest extends AppFlow {

    /** Robolectric marks windows invisible unless told, and an invisible window opens no suggestions. */
    @BeforeClass
    public static void markWindowsVisible() {
        // Set before any test of the class builds a window, and cleared after the class so later
        // test classes run with Robolectric's default.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void unmarkWindowsVisible() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    private static AutoCompleteTextView searchField(SearchPhraseActivity search) {
        // The cast holds only while the action bar's custom view is an AutoCompleteTextView; any
        // other view throws ClassCastException.
        return (AutoCompleteTextView) search.getSupportActionBar().getCustomView();
    }

    /** Types the text and waits for the suggestions, which are filtered on a worker thread. */
    private static List<Object> type(AutoCompleteTextView field, String text) {
        field.setText(text);
        // Filtering posts its result back through a looper, so every looper is drained, not just
        // the main one, before the adapter is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        idle();
        List<Object> suggestions = new ArrayList<>();
        ListAdapter adapter = field.getAdapter();
        // The adapter is read rather than the popup, so an empty list means no suggestion matched,
        // whether or not a popup shows.
        for (int i = 0; i < adapter.getCount(); i++) {
            suggestions.add(adapter.getItem(i));
        }
        return suggestions;
    }

    @Test
    public void typedTextSuggestsPhrasesAndPickingOneOpensItsRow() {
        SearchPhraseActivity search = fromMenu(main(), R.id.action_search, SearchPhraseActivity.class);
        AutoCompleteTextView field = searchField(search);
        // One letter gives no suggestion even though the phrase matched next contains an "m".
        assertEquals(new ArrayList<>(), type(field, "m"));
        // Upper-case "MUA CÁI" still matches "Tôi sẽ mua cái này", and it matches exactly one
        // phrase.
        List<Object> suggestions = type(field, "MUA CÁI");
        assertEquals(Arrays.asList("Tôi sẽ mua cái này"), suggestions);

        // The popup is the application's latest list popup, so it is the field's dropdown only if
        // nothing else opened one since the text was typed.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        popup.performItemClick(0);
        // The picked phrase belongs to category "Mua sắm"; row 2's lower layout is shown while row
        // 0's stays hidden, which marks the picked phrase's row as the opened one.
        DetailActivity detail = next(search, DetailActivity.class);
        assertEquals("Mua sắm", detail.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, row(detail, 2).layoutItemBelow.getVisibility());
        assertEquals(View.GONE, row(detail, 0).layoutItemBelow.getVisibility());
    }

    @Test
    public void submittedTextThatMatchesNoPhraseStaysOnTheSearchScreen() {
        SearchPhraseActivity search = fromMenu(main(), R.id.action_search, SearchPhraseActivity.class);
        AutoCompleteTextView field = searchField(search);
        // An unmatched text and the empty text are both submitted with the search action; neither
        // may start an activity, and the screen must not finish.
        for (String text : new String[]{"xyz", ""}) {
            type(field, text);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNull(shadowOf(search).getNextStartedActivity());
        }
        assertFalse(search.isFinishing());

        // Submitting the whole phrase in mixed case starts an activity with categoryId 9; the
        // default 0 would make a missing extra fail the check.
        type(field, "tôi sẽ MUA cái này");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(9, shadowOf(search).getNextStartedActivity().getIntExtra("categoryId", 0));
    }
}
