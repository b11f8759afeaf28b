/*
 * Shows a fixed row of category names as cards, with the tapped card red and the rest white. A tap
 * stores that position and redraws every row. It then asks AdHandler for an interstitial ad and
 * passes the category name to OnSelectListener only after the ad reports CLOSED or FAILED. The
 * first entry starts highlighted.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.service.AdHandler;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.OptionHolder> {

    /**
     * Position of the highlighted card; starting at 0 means "All" is red before any tap.
     */
    private int clicked = 0;
    private final Context ctx;
    /**
     * Each entry is both the label shown and the exact string handed to onSelect, and its length
     * sets the row count.
     */
    private final String[] titleList = {"All", "Alone", "Attitude", "Bewafa", "Birthday", "DeshBhakti", "Funny", "Love", "Mohabbat", "Romantic", "Royal"};
    private final OnSelectListener onSelectListener;

    public CategoryAdapter(Context ctx, OnSelectListener onSelectListener) {
        this.ctx = ctx;
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.category, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.title.setText(titleList[position]);
        if (clicked == position) {
            holder.body.setCardBackgroundColor(Color.RED);
        } else {
            holder.body.setCardBackgroundColor(Color.WHITE);
        }
        holder.itemView.setOnClickListener(view -> {
            // The whole list is rebound rather than one row, because the previously red card must
            // also turn back to white.
            clicked = position;
            notifyDataSetChanged();
            // Selection is reported only on CLOSED or FAILED, so an ad that fails to load still
            // lets the choice through, while any other status passes nothing on.
            AdHandler.loadInterstitialAd(ctx, status -> {
                if (status == AdHandler.CLOSED || status == AdHandler.FAILED) {
                    onSelectListener.onSelect(titleList[position]);
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return titleList.length;
    }

    public interface OnSelectListener {
        void onSelect(String category);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final CardView body;
        private final TextView title;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            body = itemView.findViewById(R.id.bdy);
            title = itemView.findViewById(R.id.text);
        }
    }

}
