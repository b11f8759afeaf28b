package com.rentelor.happinessquotes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.navigation.NavigationView;
import com.rentelor.happinessquotes.adapter.CategoryAdapter;
import com.rentelor.happinessquotes.adapter.QuotesAdapter;
import com.rentelor.happinessquotes.model.Quotes;
import com.rentelor.happinessquotes.service.AdHandler;
import com.rentelor.happinessquotes.service.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    private NavigationView navigationView;
    private QuotesAdapter quotesAdapter;

    // FILES
    private final String[] quoteFiles = {
            "romantic.json",
            "bewafa.json",
            "love.json",
            "attitude.json",
            "alone.json",
            "birthday.json",
            "funny.json",
            "mohabbat.json",
            "royal.json",
            "deshbhakti.json"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restartWithoutUser returns true, onCreate ends here, before the layout or any view
        // lookup.
        if (SplashActivity.restartWithoutUser(this)) return;
        setContentView(R.layout.activity_home);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner is attached only after the SDK reports that initialisation is complete.
        AppLovinSdk.initializeSdk(this, configuration -> {
            LinearLayout adView = findViewById(R.id.adview);
            AdHandler.showBanner(this, adView);
        });

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // One button toggles the drawer: it closes the drawer when open and opens it otherwise.
        findViewById(R.id.menu).setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        navigationView = findViewById(R.id.navigation);
        // Every choice closes the drawer first. Returning false leaves no menu item shown as
        // selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            if (item.getItemId() == R.id.tele) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.telegram))));
            } else if (item.getItemId() == R.id.use) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.use))));
            } else if (item.getItemId() == R.id.policy) {
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("Privacy Policy")
                        .setMessage(HtmlCompat.fromHtml(Config.POLICY, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setPositiveButton("ACCEPT", (d, i) -> d.dismiss())
                        .create()
                        .show();
            } else if (item.getItemId() == R.id.contact) {
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("Contact Us")
                        .setMessage(HtmlCompat.fromHtml(getString(R.string.contact), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setPositiveButton("ACCEPT", (d, i) -> d.dismiss())
                        .create()
                        .show();
            }
            return false;
        });

        // CATEGORIES & QUOTES
        RecyclerView categoryView = findViewById(R.id.recyclerviw);
        RecyclerView quotesView = findViewById(R.id.recyclerview);

        List<Quotes> quotesList = new ArrayList<>();

        // Load quotes from every asset file, skipping "ads" placeholders
        for (String s : quoteFiles) {
            try {
                InputStream is = getAssets().open(s);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The raw bytes are decoded as UTF-8 and must form a JSON array of objects that
                // each have a txt field.
                String jsonData = new String(buffer, StandardCharsets.UTF_8);
                JSONArray array = new JSONArray(jsonData);
                for (int c = 0; c < array.length(); c++) {
                    JSONObject obj = array.getJSONObject(c);
                    // getString throws when txt is missing; that throw is caught below and ends
                    // reading of the current file.
                    if (!obj.getString("txt").equals("ads")) {
                        // The id is c, the entry's position in the file's array, counted before
                        // "ads" entries are dropped. So ids within one category can skip numbers:
                        // entries "a", "ads", "b" give ids 0 and 2.
                        quotesList.add(new Quotes(c, obj.getString("txt"), s.split("\\.")[0]));
                    }
                }
                // A new adapter is set after each file, and each wraps the same growing list.
                // After the loop, quotesAdapter shows the quotes from every file read so far.
                quotesView.setAdapter(quotesAdapter = new QuotesAdapter(this, quotesList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The filter goes through the adapter held in quotesAdapter, which is the last one
        // assigned in the loop.
        categoryView.setAdapter(new CategoryAdapter(this, type -> quotesAdapter.filter(type.toLowerCase())));
    }

    @Override
    protected void onResume() {

        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.name)).setText(MainActivity.user.getName());
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.email)).setText(MainActivity.user.getEmail());

        super.onResume();
    }
}
