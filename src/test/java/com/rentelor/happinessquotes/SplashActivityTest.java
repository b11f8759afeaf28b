package com.rentelor.happinessquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.rentelor.happinessquotes.service.Api;
import com.rentelor.happinessquotes.service.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends Harness {

    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    @After
    public void restoreSettings() {
        Backend.replace("settings.json", null);
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd();
    }

    @Test
    public void withNoNetworkItSaysNoInternet() {
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("No Internet Found!", dialogText());
    }

    @Test
    public void withAVpnItAsksToTurnItOff() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Please turn off VPN first!", dialogText());
    }

    @Test
    public void withNoAccountItLoadsSettingsAndShowsTheGoogleButton() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.google).isShown());
        assertEquals("local-stub-key", Api.API_KEY);
        assertEquals("10", Config.BONUS);
        assertEquals("HAPPY2026", Config.CODE);
    }

    @Test
    public void aFailedSettingsLoadOffersARetry() {
        Backend.replace("settings.json", "unavailable");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Could not reach the server!", dialogText());
        Backend.replace("settings.json", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> splash.findViewById(R.id.google).isShown());
    }

    @Test
    public void anotherPackageNameHasNoPermission() {
        Backend.replace("settings.json", "{\"post\":{\"api_key\":\"k\",\"privacy_policy\":\"\",\"limit\":\"5\","
                + "\"refer\":\"50\",\"daily\":\"10\",\"code\":\"C\",\"package_name\":\"com.other.app\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> "k".equals(Api.API_KEY));
        assertEquals("You have no permission, please contact to developer!", dialogText());
        assertFalse(splash.findViewById(R.id.google).isShown());
    }

    @Test
    public void signInRegistersANewUserAndOpensHome() {
        SplashActivity splash = signIn("Asha Rao", "asha@mail.example", "");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", MainActivity.user.getName());
        assertEquals("asha@mail.example", MainActivity.user.getEmail());
        assertEquals("0", MainActivity.user.getBalance());
        assertEquals("", MainActivity.user.getClaim());
        assertTrue(splash.isFinishing());

        // The same account signs in to the same user
        String id = MainActivity.user.getId();
        home("Asha Rao", "asha@mail.example");
        assertEquals(id, MainActivity.user.getId());
    }

    @Test
    public void aReferralCodeOfNoUserIsRefused() {
        MainActivity.user = null;
        SplashActivity splash = signIn("Ravi", "ravi@mail.example", "999");
        waitForToast("Referral code is not valid!");
        assertNull(MainActivity.user);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The code of a user that exists is taken
        home("Mira", "mira@mail.example");
        String code = MainActivity.user.getId();
        signIn("Ravi", "ravi@mail.example", code);
        waitFor(() -> "ravi@mail.example".equals(MainActivity.user.getEmail()));
        assertEquals(code, MainActivity.user.getRefer());
    }

    @Test
    public void aLastSignedInAccountGoesStraightThrough() {
        // Google's own store of the last account (the library's obfuscated name)
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account("Lena", "lena@mail.example"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("lena@mail.example", MainActivity.user.getEmail());
        assertFalse(splash.findViewById(R.id.google).isShown());
    }
}
