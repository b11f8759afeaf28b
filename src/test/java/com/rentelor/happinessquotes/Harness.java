package com.rentelor.happinessquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.rentelor.happinessquotes.service.Api;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the screens' tests share: the backend stand-in, the Google result and the waits. */
public abstract class Harness {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start(Integer.getInteger("stub.port", 18089));
    }

    @Before
    public void setUpPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.rentelor.happinessquotes.com.squareup.picasso");
    }

    /** Runs the main looper until the condition holds: replies and ad callbacks come in real time. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    public static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The row of a list at a position, scrolled to. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The account Google's sign-in would hand back. */
    public static GoogleSignInAccount account(String name, String email) {
        Parcel p = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 1, 3);
        SafeParcelWriter.writeString(p, 2, "g-" + email, false);
        SafeParcelWriter.writeString(p, 4, email, false);
        SafeParcelWriter.writeString(p, 5, name, false);
        SafeParcelWriter.writeLong(p, 8, Long.MAX_VALUE / 2000);
        SafeParcelWriter.writeString(p, 9, "o-" + email, false);
        SafeParcelWriter.writeTypedList(p, 10, new ArrayList<Scope>(), false);
        SafeParcelWriter.finishObjectHeader(p, start);
        p.setDataPosition(0);
        return GoogleSignInAccount.CREATOR.createFromParcel(p);
    }

    /** Signs in from the app's start: Google button, Google's result, referral dialog. */
    public static SplashActivity signIn(String name, String email, String refer) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.google).isShown());
        splash.findViewById(R.id.google).performClick();
        Intent signInIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).receiveResult(signInIntent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account(name, email)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.refer)).setText(refer);
        dialog.findViewById(R.id.submit).performClick();
        return splash;
    }

    /** The screen the sign-in of a new user opens. */
    public static HomeActivity home(String name, String email) {
        SplashActivity splash = signIn(name, email, "");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The wallet, with the user that the sign-in left and the day it takes from the device. */
    public static MainActivity wallet(String name, String email) {
        return wallet(name, email, null, null);
    }

    /**
     * The wallet of a user whose record on the backend holds the balance and the day's counts
     * "orange,captcha,math" (today's date added), as earlier days of play would leave it.
     */
    public static MainActivity wallet(String name, String email, String balance, String counts) {
        home(name, email);
        MainActivity.date = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.date != null);
        if (balance != null) {
            try {
                post("api/update_user_data", "api_key=" + Api.API_KEY + "&id=" + MainActivity.user.getId()
                        + "&point=" + balance + "&day=&claim=" + counts + "," + MainActivity.date);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            home(name, email);
        }
        return main;
    }

    /** The screen behind an option of the wallet's grid, with its page in place. */
    public static GameActivity game(MainActivity main, int option) {
        item(main.findViewById(R.id.recyclerview), option).findViewById(R.id.btn).performClick();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return game;
    }

    /** Posts a form to the backend stand-in, as the app does, and gives back its reply. */
    public static String post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base_url") + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The message of the dialog on screen. */
    public static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
