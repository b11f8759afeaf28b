/*
 * Shows the signed-in user's withdraw history in a list. It first returns when
 * SplashActivity.restartWithoutUser reports true, then shows a Loader. A Volley request to the
 * API's withdraw URL for MainActivity.user's id turns each element of the reply's "withdraw" array
 * into a History. The list then goes to a HistoryAdapter on the RecyclerView. On a malformed reply
 * or a network error the loader is dismissed and the exception's message is toasted, and no
 * adapter is set.
 */
package com.rentelor.happinessquotes;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rentelor.happinessquotes.adapter.HistoryAdapter;
import com.rentelor.happinessquotes.dialog.Loader;
import com.rentelor.happinessquotes.model.History;
import com.rentelor.happinessquotes.service.Api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView and everything below, including the read of
        // MainActivity.user, so that field is only touched once the check has passed.
        if (SplashActivity.restartWithoutUser(this)) return;
        setContentView(R.layout.activity_redeem);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        Loader loader = new Loader(this);
        loader.show();

        List<History> historyList = new ArrayList<>();

        // Volley runs the request off the main thread and calls either listener back on the main
        // thread. That is why the listeners can touch recyclerView, loader and historyList, which
        // the lambdas capture from this method.
        Volley.newRequestQueue(this)
                .add(new JsonObjectRequest(
                        new Api().getWithdraw(MainActivity.user.getId()),
                        (JSONObject response) -> {
                            try {
                                // A missing or non-array "withdraw" key throws JSONException, and
                                // so does any missing field in the getString calls below. One bad
                                // entry therefore drops the whole list into the catch branch, and
                                // the screen stays empty.
                                JSONArray resp = response.getJSONArray("withdraw");
                                for (int i = 0; i < resp.length(); i++) {
                                    JSONObject obj = resp.getJSONObject(i);
                                    historyList.add(new History(obj.getString("id"), obj.getString("user_id"),
                                            obj.getString("user_name"), obj.getString("date_time"),
                                            obj.getString("content"), obj.getString("status")));
                                }
                                // The adapter is set only after every entry has parsed. An empty
                                // array gives an empty list, and the loader is still dismissed.
                                recyclerView.setAdapter(new HistoryAdapter(this, historyList));
                                loader.dismiss();
                            } catch (JSONException e) {
                                loader.dismiss();
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        },
                        (VolleyError v) -> {
                            // The loader is dismissed on this path too, so a failed request never
                            // leaves it on screen.
                            loader.dismiss();
                            Toast.makeText(this, v.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                ));
    }
}
