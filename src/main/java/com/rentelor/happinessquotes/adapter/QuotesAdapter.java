/*
 * Shows quotes with copy and share buttons and narrows them by category. filter swaps shownList
 * for either the full list or a new list of matching quotes, then rebinds every row. Copy puts the
 * quote on the clipboard and shows a toast. Share opens a chooser with the quote and a store link
 * built from this app's package name. Row taps feed a shared counter that opens MainActivity.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.MainActivity;
import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.model.Quotes;

import java.util.ArrayList;
import java.util.List;

/**
 * quotesList is the full set and never changes. shownList is the currently shown subset, and all
 * positions index shownList.
 */
public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.OptionHolder> {

    private final Context ctx;
    private final List<Quotes> quotesList;
    private List<Quotes> shownList;
    /**
     * One counter for all rows, so taps on different quotes add up within the same window.
     */
    private int tapCount = 0;

    public QuotesAdapter(Context ctx, List<Quotes> quotesList) {
        this.ctx = ctx;
        this.quotesList = quotesList;
        this.shownList = quotesList;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.quotes, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.title.setText(shownList.get(position).getQuotes());

        holder.copy.setOnClickListener(view -> {
            String text = shownList.get(position).getQuotes();
            ClipboardManager cManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cData = ClipData.newPlainText("text", text);
            if (cManager == null) {
                // Stops with an AssertionError if no clipboard service is returned.
                throw new AssertionError();
            }
            cManager.setPrimaryClip(cData);
            Toast.makeText(ctx, "Copied", Toast.LENGTH_SHORT).show();
        });

        holder.share.setOnClickListener(view -> {
            Intent shareint = new Intent(Intent.ACTION_SEND);
            shareint.setType("text/plain");
            String text = shownList.get(position).getQuotes();
            shareint.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
            // The store link is built from the running package name, so it follows whatever
            // package the app is installed under.
            shareint.putExtra(Intent.EXTRA_TEXT, text + "\n\n\nDownload the app 👉 https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
            ctx.startActivity(Intent.createChooser(shareint, "Share Via"));
        });

        // Ten taps on a quote within 12 seconds opens MainActivity
        holder.itemView.setOnClickListener(view -> {
            // Only the first tap of a window posts the reset, 12000 ms later. Taps past ten keep
            // counting, so MainActivity opens only at exactly ten; an eleventh tap in the same
            // window does nothing.
            if (tapCount == 0) {
                Handler handler = new Handler();
                handler.postDelayed(() -> tapCount = 0, 12000);
            }
            tapCount++;
            if (tapCount == 10) ctx.startActivity(new Intent(ctx, MainActivity.class));
        });

    }

    @Override
    public int getItemCount() {
        return shownList.size();
    }

    public void filter(String tag) {

        // "all" is matched in any case; any other tag must equal getCategory exactly, including
        // case.
        if (tag.equalsIgnoreCase("all")) {
            // Shares the original list rather than a copy, so the full set stays the one source.
            shownList = quotesList;
        } else {
            List<Quotes> newList = new ArrayList<>();
            for (int i = 0; i < quotesList.size(); i++) {
                if (quotesList.get(i).getCategory().equals(tag))
                    newList.add(quotesList.get(i));
            }
            shownList = newList;
        }

        // A full refresh is used because both the row count and every row's content can change.
        notifyDataSetChanged();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final CardView copy, share;
        private final TextView title;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            copy = itemView.findViewById(R.id.copy);
            share = itemView.findViewById(R.id.share);
            title = itemView.findViewById(R.id.shayari);
        }

    }

}
