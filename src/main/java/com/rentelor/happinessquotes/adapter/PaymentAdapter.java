/*
 * Lists the redemption tiers of one payout method, chosen by the PayAdapter constant given at
 * construction. Each method has two parallel arrays, a label and a coin cost held as text. Binding
 * picks the pair by payment and shows the label, "N Coin Required" and the method's icon and
 * backdrop, which match PayAdapter's. A tap parses the cost and reports method and cost to
 * OnSelectListener. A payment value matching no constant gives zero rows.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.R;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.OptionHolder> {

    /**
     * Each rupee list pairs by index with the point list below it; lengths must match, since
     * getItemCount uses the point list while binding indexes both.
     */
    private final String[] paytmRupeeList = {"Paytm Rs.2", "Paytm Rs.3", "Paytm Rs.4", "Paytm Rs.5"};
    /**
     * Costs are decimal text parsed with Integer.parseInt only at tap time, so a non-numeric entry
     * would throw NumberFormatException on click, not on display.
     */
    private final String[] paytmPointList = {"300", "400", "500", "600"};

    private final String[] amazonRupeeList = {"Amazon Gift Card Rs.50", "Amazon Gift Card Rs.100"};
    private final String[] amazonPointList = {"7000", "14000"};

    private final String[] bhimRupeeList = {"Bhim UPI Rs.50", "Bhim UPI Rs.100"};
    private final String[] bhimPointList = {"7000", "14000"};

    private final String[] googleRupeeList = {"Google Play Card Rs.30", "Google Play Card Rs.50", "Google Play Card Rs.100"};
    private final String[] googlePointList = {"4000", "7000", "14000"};

    private final String[] phonepeRupeeList = {"Phonepe Rs.30", "Phonepe Rs.50", "Phonepe Rs.100"};
    private final String[] phonepePointList = {"4000", "7000", "14000"};


    private final Context ctx;
    private final int payment;
    private final OnSelectListener onSelectListener;

    public PaymentAdapter(Context ctx, int payment, OnSelectListener onSelectListener) {
        this.ctx = ctx;
        this.payment = payment;
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.payment, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        if (payment == PayAdapter.PAYTM) {

            holder.rupee.setText(paytmRupeeList[position]);
            // With PAYTM at position 2 the row reads "Paytm Rs.4" and "500 Coin Required".
            holder.point.setText(paytmPointList[position] + " Coin Required");

            holder.image.setImageResource(R.drawable.paytm);
            holder.image.setBackgroundColor(Color.parseColor("#EFEFEF"));
        } else if (payment == PayAdapter.AMAZON) {

            holder.rupee.setText(amazonRupeeList[position]);
            holder.point.setText(amazonPointList[position] + " Coin Required");

            holder.image.setImageResource(R.drawable.amazon);
            holder.image.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (payment == PayAdapter.BHIM) {

            holder.rupee.setText(bhimRupeeList[position]);
            holder.point.setText(bhimPointList[position] + " Coin Required");

            holder.image.setImageResource(R.drawable.bhim);
            holder.image.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else if (payment == PayAdapter.GOOGLE_PLAY) {

            holder.rupee.setText(googleRupeeList[position]);
            holder.point.setText(googlePointList[position] + " Coin Required");

            holder.image.setImageResource(R.drawable.googleplay);
            holder.image.setBackgroundColor(Color.parseColor("#DFF69A"));
        } else if (payment == PayAdapter.PHONEPE) {

            holder.rupee.setText(phonepeRupeeList[position]);
            holder.point.setText(phonepePointList[position] + " Coin Required");

            holder.image.setImageResource(R.drawable.phonepe);
            holder.image.setBackgroundColor(Color.parseColor("#5B2A9F"));
        }

        holder.itemView.setOnClickListener(view -> {
            if (payment == PayAdapter.PAYTM) {
                // The listener receives the method constant and the parsed cost; tapping row 1
                // under AMAZON sends (1, 14000).
                onSelectListener.onSelect(PayAdapter.PAYTM, Integer.parseInt(paytmPointList[position]));
            } else if (payment == PayAdapter.AMAZON) {
                onSelectListener.onSelect(PayAdapter.AMAZON, Integer.parseInt(amazonPointList[position]));
            } else if (payment == PayAdapter.BHIM) {
                onSelectListener.onSelect(PayAdapter.BHIM, Integer.parseInt(bhimPointList[position]));
            } else if (payment == PayAdapter.GOOGLE_PLAY) {
                onSelectListener.onSelect(PayAdapter.GOOGLE_PLAY, Integer.parseInt(googlePointList[position]));
            } else if (payment == PayAdapter.PHONEPE) {
                onSelectListener.onSelect(PayAdapter.PHONEPE, Integer.parseInt(phonepePointList[position]));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the chosen method's point list; GOOGLE_PLAY gives 3 rows and
        // PAYTM gives 4.
        if (payment == PayAdapter.PAYTM) {
            return paytmPointList.length;
        } else if (payment == PayAdapter.AMAZON) {
            return amazonPointList.length;
        } else if (payment == PayAdapter.BHIM) {
            return bhimPointList.length;
        } else if (payment == PayAdapter.GOOGLE_PLAY) {
            return googlePointList.length;
        } else if (payment == PayAdapter.PHONEPE) {
            return phonepePointList.length;
        }
        // An unknown payment gives no rows, so onBindViewHolder is never called without a matching
        // pair of arrays.
        return 0;
    }

    public interface OnSelectListener {
        void onSelect(int payment, int points);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView rupee, point;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            rupee = itemView.findViewById(R.id.rupee);
            point = itemView.findViewById(R.id.point);
        }

    }

}
