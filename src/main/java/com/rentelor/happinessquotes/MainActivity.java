package com.rentelor.happinessquotes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.navigation.NavigationView;
import com.rentelor.happinessquotes.adapter.OptionAdapter;
import com.rentelor.happinessquotes.adapter.SlideShowAdapter;
import com.rentelor.happinessquotes.dialog.Loader;
import com.rentelor.happinessquotes.model.Slider;
import com.rentelor.happinessquotes.model.User;
import com.rentelor.happinessquotes.service.AdHandler;
import com.rentelor.happinessquotes.service.Api;
import com.rentelor.happinessquotes.service.CirclePageIndicator;
import com.rentelor.happinessquotes.service.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared across screens: HomeActivity and this activity read it in onResume. A successful
     * bonus claim replaces it with a new User.
     */
    public static User user = null;
    /**
     * A dd/MM/yyyy text used as the claim day. It is compared with the user's stored day as plain
     * text, so both must use the same format to match.
     */
    public static String date;

    private TextView balance;
    private ViewPager sliderView;
    private CirclePageIndicator indicator;
    private NavigationView navigationView;
    private Loader loader;
    /**
     * Index of the next slide to show. It is changed only inside the Runnable that the handler
     * runs on the main thread.
     */
    private int current = 0;
    /**
     * Null until slides have loaded, which is why onDestroy checks for null before cancelling.
     */
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restartWithoutUser returns true, onCreate stops here and no view fields are
        // assigned.
        if (SplashActivity.restartWithoutUser(this)) return;
        setContentView(R.layout.activity_main);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, configuration -> {
            LinearLayout adView = findViewById(R.id.adview);
            AdHandler.showBanner(this, adView);
        });

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        findViewById(R.id.menu).setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            if (item.getItemId() == R.id.tele) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.telegram))));
            } else if (item.getItemId() == R.id.use) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.use))));
            } else if (item.getItemId() == R.id.policy) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Privacy Policy")
                        .setMessage(HtmlCompat.fromHtml(Config.POLICY, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setPositiveButton("ACCEPT", (d, i) -> d.dismiss())
                        .create()
                        .show();
            } else if (item.getItemId() == R.id.contact) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Contact Us")
                        .setMessage(HtmlCompat.fromHtml(getString(R.string.contact), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setPositiveButton("ACCEPT", (d, i) -> d.dismiss())
                        .create()
                        .show();
            }
            return false;
        });

        // DATE
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // The device's date until the time service answers
        date = sdf.format(Calendar.getInstance().getTime());

        Volley.newRequestQueue(this)
                .add(new JsonObjectRequest(
                        new Api().getTime(),
                        (JSONObject response) -> {
                            try {
                                String y = response.getString("year");
                                String m = response.getString("month");
                                String d = response.getString("day");
                                // Built from the service's day, month and year fields in the same
                                // day/month/year order that sdf uses. The claim check sees
                                // whichever value is set when it runs.
                                date = d + "/" + m + "/" + y;
                            } catch (JSONException e) {
                                // A reply missing any of the three fields keeps the device date.
                                date = sdf.format(Calendar.getInstance().getTime());
                            }
                        },
                        (VolleyError v) -> {
                            // On a network or server error the device date is kept, so a claim can
                            // still be checked.
                            date = sdf.format(Calendar.getInstance().getTime());
                        }
                ));

        balance = findViewById(R.id.bal);
        sliderView = findViewById(R.id.sliderview);
        indicator = findViewById(R.id.indicator);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // Only "Daily Bonus" stays on this screen. Any other title is stored in GameActivity's
        // static field before launch, so GameActivity.onCreate finds it set.
        OptionAdapter adapter = new OptionAdapter(this, title -> {
            if (title.equals("Daily Bonus")) {
                checkDailySignIn();
            } else {
                GameActivity.title = title;
                startActivity(new Intent(this, GameActivity.class));
            }
        });
        recyclerView.setAdapter(adapter);

        loader = new Loader(this);
        getSlider();

        findViewById(R.id.invite).setOnClickListener(
                view -> {
                    // The package name is appended directly after the share text.
                    Intent share = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                            .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
                    startActivity(share);
                }
        );

        findViewById(R.id.redeem).setOnClickListener(
                view -> {
                    Intent redeem = new Intent(this, RedeemActivity.class);
                    startActivity(redeem);
                }
        );

        findViewById(R.id.telegram).setOnClickListener(
                view -> {
                    Intent telegram = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(getString(R.string.telegram)));
                    startActivity(telegram);
                }
        );
    }

    @Override
    protected void onResume() {
        // The balance is refreshed here as well as after a claim, so changes made on other screens
        // show on return.
        balance.setText(user.getBalance());

        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.name)).setText(user.getName());
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.email)).setText(user.getEmail());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the slide timer so it does not keep posting updates to a view pager whose activity
        // is gone.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

    private void getSlider() {

        List<Slider> sliderList = new ArrayList<>();

        // The loader stays up until one of the callbacks below runs, and each callback path
        // dismisses it.
        loader.show();

        Volley.newRequestQueue(this)
                .add(new JsonObjectRequest(
                        new Api().sliderUrl(),
                        (JSONObject response) -> {
                            try {
                                JSONArray resp = response.getJSONArray("slider");
                                for (int i = 0; i < resp.length(); i++) {
                                    JSONObject obj = resp.getJSONObject(i);
                                    // Each slide needs cid, category_image and category_name. A
                                    // missing field throws, and the catch below skips setting up
                                    // the slider.
                                    sliderList.add(new Slider(obj.getString("cid"), obj.getString("category_image"), obj.getString("category_name")));
                                }
                                sliderView.setAdapter(new SlideShowAdapter(this, sliderList));
                                indicator.setViewPager(sliderView);
                                // The indicator radius is 5 dp converted to pixels; for example, a
                                // density of 2.0 gives 10.
                                float dp = getResources().getDisplayMetrics().density;
                                indicator.setRadius(5 * dp);
                                // Autoscroll starts only after the adapter is set, and it uses the
                                // slide count from this load.
                                runningSlider(sliderList.size());
                                loader.dismiss();
                            } catch (JSONException e) {
                                loader.dismiss();
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        },
                        (VolleyError v) -> {
                            loader.dismiss();
                            Toast.makeText(this, v.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                ));
    }

    /**
     * Posts the new balance (point) and claim day to the update endpoint. When the first result
     * reports success "1", the returned data fields rebuild user and the balance view. Every
     * outcome dismisses the loader that checkDailySignIn showed and shows a toast.
     */
    private void updateUser(String point, String day) {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                new Api().updateUser(),
                (String response) -> {
                    try {
                        JSONArray array = new JSONObject(response).getJSONArray("result");
                        // Only the first element of result is read.
                        JSONObject resp = array.getJSONObject(0);
                        if (resp.getString("success").equals("1")) {
                            JSONObject obj = resp.getJSONObject("data");
                            user = new User(obj.getString("id"),
                                    obj.getString("user_type"),
                                    obj.getString("name"),
                                    obj.getString("email"),
                                    obj.getString("password"),
                                    obj.getString("confirm_code"),
                                    obj.getString("status"),
                                    obj.getString("imageName"),
                                    obj.getString("claim")
                            );
                            // Shows the balance of the new User built from the server's reply, not
                            // the value computed locally.
                            balance.setText(user.getBalance());
                            loader.dismiss();
                            Toast.makeText(this, "Bonus claimed successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            loader.dismiss();
                            Toast.makeText(this, resp.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        loader.dismiss();
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                (VolleyError v) -> {
                    loader.dismiss();
                    Toast.makeText(this, v.getMessage(), Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it sends the request, so id and claim come from the user
                // object held at that moment. The claim value is sent unchanged.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", Api.API_KEY);
                params.put("id", user.getId());
                params.put("point", point);
                params.put("day", day);
                params.put("claim", user.getClaim());
                return params;
            }
        };
        // The initial-timeout argument is 0, combined with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Shows the loader, then either stops at once when date equals the stored day or computes the
     * new balance and hands off to updateUser, whose callbacks dismiss the loader later.
     */
    private void checkDailySignIn() {

        loader.show();

        if (date.equals(user.getDay())) {
            loader.dismiss();
            Toast.makeText(this, "Already claimed!", Toast.LENGTH_SHORT).show();
        } else {
            // Both the balance and Config.BONUS are decimal strings. A balance of "120" with a
            // bonus of "10" gives 130, which is sent as "130". parseInt throws
            // NumberFormatException on text that is not a number.
            Integer bal = Integer.parseInt(user.getBalance()) + Integer.parseInt(Config.BONUS);
            updateUser(String.valueOf(bal), date);
        }
    }

    /**
     * The Timer runs on its own thread, so each tick posts update to a Handler created on the
     * calling thread. Here that is the main thread, where the pager may be changed. The first tick
     * comes after 100 ms, then one every 2000 ms.
     */
    private void runningSlider(final int count) {
        final Handler handler = new Handler();
        final Runnable update = () -> {
            // Wraps to the start after the last slide: with a count of 3, the pages shown are 0,
            // 1, 2, 0, 1 and so on.
            if (current == count) {
                current = 0;
            }
            sliderView.setCurrentItem(current++, true);
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 100, 2000);
    }
}
