package com.rentelor.happinessquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.dialog.RedeemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemFragmentTest extends Harness {

    private static final int REDEEM = 6;
    private static final int PAYTM = 0, BHIM = 2;

    private MainActivity main;
    private GameActivity game;
    private RecyclerView methods;
    private RecyclerView amounts;

    private void open(String balance, String counts) {
        main = wallet("Tara", "tara" + System.nanoTime() + "@mail.example", balance, counts);
        game = game(main, REDEEM);
        methods = game.findViewById(R.id.recyclerview);
        amounts = game.findViewById(R.id.recyclerviw);
    }

    /** The redeem dialog of a method's amount, after the interstitial. */
    private Dialog redeemDialog(int method, int amount) {
        item(methods, method).performClick();
        item(amounts, amount).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedeemDialog);
        return ShadowDialog.getLatestDialog();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFiveMethodsAndEachMethodsAmounts() {
        open(null, null);
        assertEquals(5, methods.getAdapter().getItemCount());
        String[] titles = {"Paytm", "Amazon", "Bhim", "Google Play", "Phonepe"};
        for (int i = 0; i < 5; i++) assertEquals(titles[i], text(item(methods, i), R.id.title));

        item(methods, BHIM).performClick();
        assertTrue(amounts.isShown());
        assertEquals(2, amounts.getAdapter().getItemCount());
        assertEquals("Bhim UPI Rs.50", text(item(amounts, 0), R.id.rupee));
        assertEquals("7000 Coin Required", text(item(amounts, 0), R.id.point));
    }

    @Test
    public void refusesTooFewPointsAndAnUnfinishedOrangeGame() {
        open("350", "4,5,5");
        item(methods, PAYTM).performClick();
        item(amounts, 2).performClick();
        assertEquals("You have not enough points!", ShadowToast.getTextOfLatestToast());
        item(amounts, 0).performClick();
        assertEquals("Complete orange game first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemsThroughTheDialogAndLowersTheBalance() {
        open("1000", "5,0,0");
        Dialog dialog = redeemDialog(PAYTM, 1);
        EditText account = dialog.findViewById(R.id.edit);
        assertEquals("Paytm Number", account.getHint());
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Enter details!", ShadowToast.getTextOfLatestToast());

        account.setText("9876543210");
        dialog.findViewById(R.id.submit).performClick();
        waitForToast("Redeem successfully!");
        assertEquals("600", MainActivity.user.getBalance());

        main.findViewById(R.id.redeem).performClick();
        RedeemActivity history = Robolectric.buildActivity(RedeemActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("PAYTM WALLET- 9876543210 ", text(item(list, 0), R.id.method));
        assertEquals("400", text(item(list, 0), R.id.point));
    }

    @Test
    public void theUpiIdCanBeTyped() {
        open("7000", "5,0,0");
        EditText account = redeemDialog(BHIM, 0).findViewById(R.id.edit);
        assertEquals("UPI Id", account.getHint());
        assertTrue(account.onCheckIsTextEditor());
    }

    @Test
    public void backGoesFromTheAmountsToTheMethodsBeforeLeaving() {
        open(null, null);
        item(methods, PAYTM).performClick();
        game.onBackPressed();
        assertTrue(methods.isShown());
        assertFalse(amounts.isShown());
        assertFalse(game.isFinishing());

        item(methods, PAYTM).performClick();
        Toolbar toolbar = game.findViewById(R.id.toolbar);
        assertEquals("Redeem", toolbar.getTitle());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(methods.isShown());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
