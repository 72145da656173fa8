/*
 * Binds onboarding slides: each OnboardItem is shown in the slider1 layout by setting its heading,
 * its description and an image resource. The constructor stores the list reference it is given,
 * and the item count follows that list's size.
 */
package com.dralalin.stagvpn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.model.OnboardItem;

import java.util.List;

public class OnboardAdapter extends RecyclerView.Adapter<OnboardAdapter.OnboardViewHolder> {

    /**
     * Stored as passed; getItemCount and onBindViewHolder read this same list.
     */
    private List<OnboardItem> onboardItemList;

    public OnboardAdapter(List<OnboardItem> onboardItemList) {
        this.onboardItemList = onboardItemList;
    }

    @NonNull
    @Override
    public OnboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OnboardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.slider1,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull OnboardViewHolder holder, int position) {
        holder.setOnboardData(onboardItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return onboardItemList.size();
    }

    /**
     * Caches the slide's image and two text views so the lookups happen once per holder rather
     * than once per bind.
     */
    static class OnboardViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageOnboard;
        private TextView textHading;
        private TextView textDis;

        OnboardViewHolder(View itemView) {
            super(itemView);
            imageOnboard = itemView.findViewById(R.id.sliderImage);
            textHading = itemView.findViewById(R.id.hading);
            textDis = itemView.findViewById(R.id.dis);
        }

        /**
         * getImage is treated as a drawable resource id, not as a URL or a bitmap.
         */
        void setOnboardData(OnboardItem onboardItem) {
            textHading.setText(onboardItem.getHading());
            textDis.setText(onboardItem.getDes());
            imageOnboard.setImageResource(onboardItem.getImage());
        }
    }
}
