/*
 * Checks HomeActivity for a user signed in again before each test through Harness.home. It covers
 * the quote list (R.id.recyclerview) and the category list (R.id.recyclerviw): category filtering,
 * copy and share, the navigation drawer and the ad area. It also covers the tap gesture that opens
 * the wallet. Rows are reached through Harness.item, which scrolls and idles so that the view
 * holder exists before its views are read.
 */
package com.rentelor.happinessquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends Harness {

    private HomeActivity home;
    private RecyclerView quotes;
    private RecyclerView categories;

    @Before
    public void signIn() {
        home = home("Nina Shah", "nina@mail.example");
        quotes = home.findViewById(R.id.recyclerview);
        categories = home.findViewById(R.id.recyclerviw);
    }

    private String quote(int position) {
        return ((TextView) item(quotes, position).findViewById(R.id.shayari)).getText().toString();
    }

    /**
     * Waits on both the count and the first quote, so a list of the same size from an earlier
     * filter does not pass early.
     */
    private void pick(int category, int count, String first) {
        item(categories, category).performClick();
        // The interstitial fails here, and the filter goes on
        waitFor(() -> quotes.getAdapter().getItemCount() == count && first.equals(quote(0)));
    }

    @Test
    public void listsTheQuotesOfTheTenFilesWithoutAds() {
        // The full list has 30 quotes, and no row carries the literal text "ads".
        assertEquals(30, quotes.getAdapter().getItemCount());
        assertEquals("Every sunrise is brighter when I share it with you.", quote(0));
        for (int i = 0; i < 30; i++) assertTrue(!quote(i).equals("ads"));
    }

    @Test
    public void eachCategoryFiltersTheQuotesAndAllShowsThemAgain() {
        // Position 5 is DeshBhakti, with three quotes. Position 0 brings back all 30.
        assertEquals("DeshBhakti", ((TextView) item(categories, 5).findViewById(R.id.text)).getText());
        pick(5, 3, "My country, my pride, my happiness.");
        pick(7, 3, "Love grows wherever kindness is planted.");
        pick(0, 30, "Every sunrise is brighter when I share it with you.");
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        item(quotes, 1).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is compared with the row's text as displayed.
        assertEquals(quote(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheQuoteThroughAChooser() {
        item(quotes, 2).findViewById(R.id.share).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser. The sent text only has to start with
        // the quote, so more may follow it.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(quote(2)));
    }

    @Test
    public void theDrawerShowsTheUserAndItsLinksAndDialogs() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens by animation. Three rounds of a one-second advance followed by
        // computeScroll drive that animation to its end before isDrawerOpen is checked.
        home.findViewById(R.id.menu).performClick();
        for (int i = 0; i < 3; i++) {
            advance(1);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = home.findViewById(R.id.navigation);
        assertEquals("Nina Shah", ((TextView) navigation.getHeaderView(0).findViewById(R.id.name)).getText());
        assertEquals("nina@mail.example", ((TextView) navigation.getHeaderView(0).findViewById(R.id.email)).getText());

        // Selecting the two link items starts activities whose data comes from string resources.
        // The policy and contact items show dialogs instead.
        navigation.getMenu().performIdentifierAction(R.id.tele, 0);
        assertEquals(home.getString(R.string.telegram), shadowOf(home).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.use, 0);
        assertEquals(home.getString(R.string.use), shadowOf(home).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.policy, 0);
        assertTrue(dialogText().startsWith("This stand-in keeps your name"));
        navigation.getMenu().performIdentifierAction(R.id.contact, 0);
        assertEquals("Write to us at support@help.example", dialogText());
    }

    @Test
    public void tenTapsWithinTwelveSecondsOpenTheWallet() {
        // Nine taps start nothing and the tenth opens MainActivity.
        for (int i = 0; i < 9; i++) item(quotes, 0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        item(quotes, 0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapsSpreadOverMoreThanTwelveSecondsDoNot() {
        // Ten taps split by a thirteen-second pause start nothing, so all ten must fall within
        // twelve seconds.
        for (int i = 0; i < 5; i++) item(quotes, 0).performClick();
        advance(13);
        for (int i = 0; i < 5; i++) item(quotes, 0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theBannerGoesInTheAdArea() {
        ViewGroup adView = home.findViewById(R.id.adview);
        // The test passes once the ad area holds a single child, waiting up to twenty seconds for
        // it.
        waitFor(() -> adView.getChildCount() == 1);
    }
}
