/*
 * Shows each label as one text row, draws the row at selectedIndex in bold and the rest normal,
 * and passes each row tap with its adapter position to the supplied listener. Nothing in this
 * class changes selectedIndex after construction, so the bold row stays where it was first set.
 */
package com.torsatra.cricketwallpapers.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;

public class DurationAdapter extends RecyclerView.Adapter {
    Context context;
    String[] labels;
    ClickPositionListener clickListener;
    /**
     * Row to show in bold; a value outside 0..labels.length-1, such as -1, leaves every row
     * normal.
     */
    int selectedIndex;

    public DurationAdapter(Activity activity, String[] labels, int selectedIndex, ClickPositionListener clickListener) {
        this.context = activity;
        this.labels = labels;
        this.clickListener = clickListener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // Row count follows the array length; the constructor keeps the caller's array rather than
        // a copy, so later changes to its entries show on the next bind.
        return this.labels.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a DurationHolder, whatever the
        // view type.
        bindDuration((DurationHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindDuration(DurationHolder holder, int position) {
        holder.durationText.setText(this.labels[position]);
        TextView textView = holder.durationText;
        // bold for the selected entry, normal otherwise
        int style = Typeface.NORMAL;
        if (this.selectedIndex == position) {
            style = Typeface.BOLD;
        }
        // Setting the style on every bind clears the bold from recycled rows.
        textView.setTypeface(null, style);
    }

    public DurationHolder createHolder(ViewGroup parent, int viewType) {
        return new DurationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_time_cricketer_wallpaper, parent, false));
    }

    public class DurationHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when this
         * lookup happens.
         */
        TextView durationText = this.itemView.findViewById(R.id.tv_duration);

        public DurationHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that
                    // is being removed, and that value is passed on unchanged.
                    clickListener.onItemClick(itemView, getAdapterPosition());
                }
            });
        }
    }
}
