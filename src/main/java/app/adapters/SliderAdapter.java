/*
 * Turns a list of onboarding items into pages, inflating slider1 for each page and binding its
 * heading, description and image.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.model.OnboardItem;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows one onboarding slide per item. items must be assigned before the list is laid out, because
 * getItemCount() and onBindViewHolder() read it directly.
 */
public final class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<OnboardItem> items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slider1, parent, false);

        // Views are found once per inflated page and reused whenever the holder is rebound.
        SliderViewHolder sliderViewHolder = new SliderViewHolder(view);
        sliderViewHolder.image = view.findViewById(R.id.sliderImage);
        sliderViewHolder.title = view.findViewById(R.id.hading);
        sliderViewHolder.description = view.findViewById(R.id.dis);
        return sliderViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SliderViewHolder.
        SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
        OnboardItem item = items.get(position);
        sliderViewHolder.title.setText(item.getHading());
        sliderViewHolder.description.setText(item.getDes());
        // getImage() is used as a drawable resource id, because setImageResource takes a resource
        // reference rather than a bitmap or URL.
        sliderViewHolder.image.setImageResource(item.getImage());
    }
}
