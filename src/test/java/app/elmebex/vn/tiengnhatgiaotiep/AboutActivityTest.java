/*
 * Opens the about screen through the launcher's menu and checks how its text starts and one
 * fragment of it. It then taps each button and image and compares the data URI of the intent each
 * one started. Finally the back arrow must finish the screen.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

public class AboutActivityTest extends AppFlow {

    /**
     * Reads the next started activity, so each click must start one; a click that starts nothing
     * gives null, and getDataString then throws.
     */
    private static String opened(AboutActivity about, int viewId) {
        about.findViewById(viewId).performClick();
        return shadowOf(about).getNextStartedActivity().getDataString();
    }

    @Test
    public void aboutShowsItsTextAndItsButtonsOpenStoreAndMail() {
        AboutActivity about = fromMenu(main(), R.id.action_about, AboutActivity.class);
        String text = ((TextView) about.findViewById(R.id.textViewAboutApp)).getText().toString();
        assertTrue(text.startsWith("Tiếng nhật giao tiếp:"));
        assertTrue(text.contains("Trêu đùa"));

        assertEquals("market://details?id=app.elmebex.vn.tiengnhatgiaotiep", opened(about, R.id.buttonRatingApp));
        assertTrue(opened(about, R.id.buttonContactUs).startsWith("mailto:"));
        assertEquals("market://details?id=app.elmebex.vn.jpbenkiyo", opened(about, R.id.imageViewJBenkiyo));
        assertEquals("market://details?id=app.elmebex.vn.ikanji", opened(about, R.id.imageViewIKanji));
        assertEquals("market://details?id=app.fourlgroup.vn.ikanjipro", opened(about, R.id.imageViewKanjiImagePro));

        tapBackArrow(about);
        assertTrue(about.isFinishing());
    }
}
