/*
 * Collects a payout account for a chosen payment method, submits a redeem request and then saves
 * the reduced balance. The constructor picks a hint, input type and label prefix from method.
 * Submit sends the prefix plus the typed text to processRedeem, which posts it with the point
 * cost. When the reply's "value" is "1", processRedeem calls updateUser with the cached balance
 * minus the cost, and updateUser replaces the shared MainActivity.user with the returned record.
 * The Loader stays up across both requests, and each branch that ends the chain dismisses it.
 */
package com.rentelor.happinessquotes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rentelor.happinessquotes.MainActivity;
import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.adapter.PayAdapter;
import com.rentelor.happinessquotes.model.User;
import com.rentelor.happinessquotes.service.Api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemDialog extends Dialog {

    /**
     * Replaced by a label for each of the five PayAdapter methods checked below; any other method
     * keeps this initial value.
     */
    private String prefix = "dangerous";
    private final Loader loader;

    public RedeemDialog(@NonNull Context context, int method, int point) {
        super(context);

        setContentView(R.layout.redeem_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        loader = new Loader(context);

        // The hint and keyboard follow the method: a phone keypad for number-based methods, an
        // email keyboard for email-based ones, plain text otherwise.
        EditText editText = findViewById(R.id.edit);

        if (method == PayAdapter.PAYTM) {
            editText.setHint("Paytm Number");
            prefix = "Paytm Wallet- ";
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (method == PayAdapter.AMAZON) {
            editText.setHint("Email Id");
            prefix = "Amazon Gift Card- ";
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (method == PayAdapter.BHIM) {
            editText.setHint("UPI Id");
            prefix = "BHIM UPI- ";
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (method == PayAdapter.PHONEPE) {
            editText.setHint("Phonepe Number");
            prefix = "Phonepe Number- ";
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (method == PayAdapter.GOOGLE_PLAY) {
            editText.setHint("Email Id");
            prefix = "Google Play Card- ";
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        findViewById(R.id.submit).setOnClickListener(view -> {
            String acc = editText.getText().toString();
            // Only a completely empty field is rejected; text made of spaces is still submitted.
            if (!acc.equals("")) {
                // The label and account are joined with no separator of their own, e.g. prefix "X-
                // " and typed "abc" give "X- abc".
                processRedeem(context, prefix + acc, point);
            } else {
                Toast.makeText(context, "Enter details!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void processRedeem(Context ctx, String method, int point) {
        loader.show();
        // A new RequestQueue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        StringRequest request = new StringRequest(Request.Method.POST, new Api().postRedeem(),
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("value").equals("1")) {
                            // The new balance comes from the cached user, not from the response,
                            // e.g. balance "120" and point 50 give "70". parseInt needs the cached
                            // balance to be a decimal integer string.
                            Integer bal = Integer.parseInt(MainActivity.user.getBalance()) - point;
                            // The loader is left showing here; updateUser's callbacks dismiss it.
                            updateUser(ctx, String.valueOf(bal));
                        } else {
                            loader.dismiss();
                            Toast.makeText(ctx, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        loader.dismiss();
                        Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    loader.dismiss();
                    Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_SHORT).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The user's id goes under "nid" and the name under "user_id".
                params.put("nid", MainActivity.user.getId());
                params.put("user_id", MainActivity.user.getName());
                // Packs cost and labelled account as "point,label", e.g. "50,X- abc".
                params.put("content", point + "," + method);
                return params;
            }
        };
        // Volley gets an initial timeout of 0 ms, along with its default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    private void updateUser(Context ctx, String point) {
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        StringRequest request = new StringRequest(Request.Method.POST, new Api().updateUser(),
                response -> {
                    try {
                        // Expects {"result":[{...}]} and reads only the first element of the
                        // array.
                        JSONArray array = new JSONObject(response).getJSONArray("result");
                        JSONObject resp = array.getJSONObject(0);
                        if (resp.getString("success").equals("1")) {
                            JSONObject obj = resp.getJSONObject("data");
                            // The user is rebuilt from the data object. A missing key throws
                            // JSONException into the catch, leaving the old user in place.
                            MainActivity.user = new User(obj.getString("id"), obj.getString("user_type"),
                                    obj.getString("name"), obj.getString("email"), obj.getString("password"),
                                    obj.getString("confirm_code"), obj.getString("status"), obj.getString("imageName"),
                                    obj.getString("claim"));
                            loader.dismiss();
                            Toast.makeText(ctx, "Redeem successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            loader.dismiss();
                            Toast.makeText(ctx, resp.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        loader.dismiss();
                        Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    loader.dismiss();
                    Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_SHORT).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", Api.API_KEY);
                // The new balance string goes under "point"; day and claim are resent from the
                // cached user as they are.
                params.put("id", MainActivity.user.getId());
                params.put("point", point);
                params.put("day", MainActivity.user.getDay());
                params.put("claim", MainActivity.user.getClaim());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
