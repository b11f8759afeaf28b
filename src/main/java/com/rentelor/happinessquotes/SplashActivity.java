/*
 * Checks the network, loads server settings into static fields on Api and Config, then signs the
 * user in with Google and registers them before opening HomeActivity. onCreate builds the sign-in
 * client and calls checkConnection, whose settings request either blocks with a dialog or, once
 * the package name matches, logs in a cached Google account or reveals the sign-in button. A fresh
 * sign-in comes back through the registration launcher, which asks for a refer code before calling
 * userLogin. userLogin stores the parsed User in the static MainActivity.user, which
 * restartWithoutUser checks.
 */
package com.rentelor.happinessquotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.rentelor.happinessquotes.dialog.ReferDialog;
import com.rentelor.happinessquotes.model.User;
import com.rentelor.happinessquotes.service.Api;
import com.rentelor.happinessquotes.service.Config;
import com.rentelor.happinessquotes.service.Connections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // requestEmail is needed for account.getEmail() to carry an address; the default options
        // alone cover the id and basic profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Tapping opens Google's sign-in screen; its result arrives in the registration launcher
        // declared further down.
        findViewById(R.id.google).setOnClickListener(view -> {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            registration.launch(signInIntent);
        });

        checkConnection();

    }

    /**
     * Retry dialogs call this method again, so each retry repeats both connection checks and sends
     * a fresh settings request.
     */
    private void checkConnection() {
        if (new Connections(this).isLive()) {

            if (new Connections(this).vpnActive()) {
                showRetryDialog("Please turn off VPN first!");
            } else {
                RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);
                // The response must hold a "post" object; any missing key throws JSONException,
                // which skips the package check and sign-in and shows only a toast, with no retry
                // dialog.
                JsonObjectRequest object = new JsonObjectRequest(new Api().settingUrl(), response -> {
                    try {
                        JSONObject obj = response.getJSONObject("post");
                        Api.API_KEY = obj.getString("api_key");
                        Config.POLICY = obj.getString("privacy_policy");
                        Config.LIMIT = obj.getString("limit");
                        Config.REFER = obj.getString("refer");
                        Config.BONUS = obj.getString("daily");
                        Config.CODE = obj.getString("code");

                        // A mismatch shows a dialog that cannot be dismissed, and its only button
                        // closes this activity.
                        if (!obj.getString("package_name").equals("com.rentelor.happinessquotes")) {
                            new AlertDialog.Builder(SplashActivity.this)
                                    .setCancelable(false)
                                    .setMessage("You have no permission, please contact to developer!")
                                    .setNegativeButton("CLOSE", (d, j) -> {
                                        d.dismiss();
                                        finish();
                                    }).create().show();
                        } else {
                            // A cached account from an earlier sign-in skips both the button and
                            // the refer dialog, so it logs in with an empty refer code.
                            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SplashActivity.this);
                            if (account != null) userLogin(account.getDisplayName(), account.getEmail(), account.getId(), "");
                            else findViewById(R.id.google).setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException ex) {
                        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, er -> {
                    // Network errors show the toast and also the retry dialog, unlike the JSON
                    // errors above.
                    Toast.makeText(this, er.getMessage(), Toast.LENGTH_SHORT).show();
                    showRetryDialog("Could not reach the server!");
                });
                queue.add(object);
            }

        } else {

            showRetryDialog("No Internet Found!");

        }
    }

    /** A dialog that tries the connection again or closes the app. */
    private void showRetryDialog(String message) {
        // Because it is not cancelable, the user must pick: RETRY reruns checkConnection and CLOSE
        // finishes the activity.
        new AlertDialog.Builder(this).setCancelable(false)
                .setMessage(message).setPositiveButton("RETRY", (d, i) -> {
                    d.dismiss();
                    checkConnection();
                }).setNegativeButton("CLOSE", (d, i) -> {
                    d.dismiss();
                    finish();
                }).create().show();
    }

    /**
     * As a field initializer this registers during construction, before the activity starts, which
     * registerForActivityResult requires. Results other than RESULT_OK, such as backing out of the
     * picker, are ignored and leave the button in place.
     */
    private final ActivityResultLauncher<Intent> registration = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Login waits until ReferDialog hands back a code; the account is captured by the
                // lambda for that call.
                new ReferDialog(SplashActivity.this, code -> userLogin(account.getDisplayName(), account.getEmail(), account.getId(), code)).show();
            } catch (ApiException ex) {
                Toast.makeText(SplashActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    });

    /** A screen recreated with the process has lost the signed-in user: the app starts again here. */
    public static boolean restartWithoutUser(Activity activity) {
        // Returns false when a user is held, so the caller carries on. Otherwise the clear-task
        // flags drop the whole back stack, the caller's activity is finished, and true is
        // returned.
        if (MainActivity.user != null) return false;
        activity.startActivity(new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
        return true;
    }

    private void userLogin(String name, String email, String password, String refer) {
        // The Google account id goes in the password position, so the same cached account sends
        // the same value on every launch.
        String URL = new Api().registrationUrl(name, email, password, refer);

        Volley.newRequestQueue(this).add(new JsonObjectRequest(URL, response -> {
            try {
                // Only the first element of "result" is read, and only a "success" of "1" logs in;
                // any other value shows the server's "msg". An empty array throws JSONException
                // and shows a toast.
                JSONArray array = response.getJSONArray("result");
                JSONObject resp = array.getJSONObject(0);
                if (resp.getString("success").equals("1")) {

                    JSONObject obj = resp.getJSONObject("data");
                    MainActivity.user = new User(obj.getString("id"),
                            obj.getString("user_type"), obj.getString("name"),
                            obj.getString("email"), obj.getString("password"),
                            obj.getString("confirm_code"), obj.getString("status"),
                            obj.getString("imageName"), obj.getString("claim"));
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    // Finishing here removes the splash screen from the back stack, so Back from
                    // HomeActivity does not return to it.
                    finish();
                } else {
                    Toast.makeText(SplashActivity.this, resp.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException ex) {
                Toast.makeText(SplashActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // Failures only show a toast, and the user stays on this screen.
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }));
    }
}
