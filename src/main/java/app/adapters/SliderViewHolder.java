/*
 * Caches one onboarding page's image, title and description views, which SliderAdapter sets after
 * construction and fills on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SliderViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;
    public TextView description;

    public SliderViewHolder(View itemView) {
        super(itemView);

    }
}
