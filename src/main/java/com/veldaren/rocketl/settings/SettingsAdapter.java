/*
 * Binds a list of SettingsItemModel to SettingsItemView rows and forwards each tap to one optional
 * listener. setSettingsRecyclerItems swaps the whole list and refreshes every row.
 */
package com.veldaren.rocketl.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a settings list; a tap hands the row's view and model to the listener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    public interface OnItemEventListener {
        void onClick(View view, SettingsItemModel settingsRecyclerItem);
    }

    private List<SettingsItemModel> items = new ArrayList<>();
    private OnItemEventListener onItemEventListener;

    public void setSettingsRecyclerItems(List<SettingsItemModel> items) {
        // The list is kept by reference, so a caller's later edits show only after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemEventListener(OnItemEventListener listener) {
        onItemEventListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(SettingsItemView.inflate(parent, false));
        // The listener is set once per holder and reads the position at tap time, so a recycled
        // row reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while a row is being removed or just after the data changed.
                // Such a tap is dropped, as it is when no listener is set.
                if (position != RecyclerView.NO_POSITION && onItemEventListener != null) {
                    onItemEventListener.onClick(v, items.get(position));
                }
            }
        });
        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder builds every holder around a SettingsItemView.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((SettingsItemView) holder.itemView).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(SettingsItemView itemView) {
            super(itemView);
        }
    }
}
