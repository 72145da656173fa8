/*
 * Holds a heading row's TextView, which ServerAdapter assigns right after constructing the holder.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeadingViewHolder extends RecyclerView.ViewHolder {
    public TextView headingText;

    public HeadingViewHolder(View itemView) {
        super(itemView);

    }
}
