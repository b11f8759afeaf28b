/*
 * Lists History records as rows of payout method, point amount and status. Each record's content
 * is read as comma-separated text, field 0 being points and field 1 the method. The status string
 * picks one of three labels and colours. The list is held by reference, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.model.History;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.OptionHolder> {

    private final Context ctx;
    private final List<History> historyList;

    public HistoryAdapter(Context ctx, List<History> historyList) {
        this.ctx = ctx;
        this.historyList = historyList;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.history, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        // For content "500,paytm" the method reads "PAYTM " and the points "500"; content with no
        // comma throws ArrayIndexOutOfBoundsException here.
        holder.method.setText(historyList.get(position).getContent().split(",")[1].toUpperCase() + " ");
        holder.point.setText(historyList.get(position).getContent().split(",")[0]);
        // Only "0" and "1" are recognised; every other status, including an empty one, shows as a
        // red "reject", and a null status throws.
        if (historyList.get(position).getStatus().equals("0")) {
            holder.status.setText("pending");
            holder.status.setTextColor(Color.GRAY);
        } else if (historyList.get(position).getStatus().equals("1")) {
            holder.status.setText("success");
            holder.status.setTextColor(Color.GREEN);
        } else {
            holder.status.setText("reject");
            holder.status.setTextColor(Color.RED);
        }
        holder.itemView.setOnClickListener(view -> {
        });
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final TextView method, status, point;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            method = itemView.findViewById(R.id.method);
            status = itemView.findViewById(R.id.status);
            point = itemView.findViewById(R.id.point);
        }

    }

}
