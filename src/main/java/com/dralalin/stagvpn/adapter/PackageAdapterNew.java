/*
 * Presents subscription packages from item_package_new as a single-choice list. selectedItem marks
 * the highlighted row, which gets the selected radio icon and a stroked background, and it starts
 * at position 0. A click moves the selection, rebinds the old and the new row, and then reports
 * the package to the callback. The price label and the optional messages follow the same pattern
 * as a card list, except that message 1 is hidden for the "1_month" package and message 4 is
 * followed by the price struck through.
 */
package com.dralalin.stagvpn.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.until.PackageItemClick;

import java.util.List;

public class PackageAdapterNew extends RecyclerView.Adapter<PackageAdapterNew.ViewHolader> {

    private final Context context;
    private final List<Package> packages;
    private PackageItemClick packageItemClick;
    /**
     * Starting at 0 highlights the first row before any click, without the callback being called
     * for it.
     */
    private int selectedItem = 0;

    public PackageAdapterNew(Context context, List<Package> packages, PackageItemClick packageItemClick) {
        this.context = context;
        this.packages = packages;
        this.packageItemClick = packageItemClick;
    }

    @NonNull
    @Override
    public ViewHolader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_new, parent, false);
        return new ViewHolader(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolader holder, int position) {
        Package _package = packages.get(position);
        holder.txt_title.setText(_package.getTitle());
        String duration = "monthly";
        // Only "1_year" is labelled yearly; any other id is labelled monthly.
        if (_package.getPackage_id().equals("1_year")) {
            duration = "yearly";
        }


        Drawable selectRadio;
        Drawable bg;
        // Both the radio icon and the background are set in both branches so that a recycled row
        // never keeps a stale highlight.
        if (selectedItem == position) {
            selectRadio = ContextCompat.getDrawable(context, R.drawable.ic_select_radio);
            bg = ContextCompat.getDrawable(context, R.drawable.bg_black_stroke_rounded_10sdp);

        } else {
            selectRadio = ContextCompat.getDrawable(context, R.drawable.ic_unselect_radio);
            bg = ContextCompat.getDrawable(context, R.drawable.gray_light_bg_extra_radus);
        }

        holder.linearLayout.setBackground(bg);
        holder.iv_radio_btn.setImageDrawable(selectRadio);


        String pricePrefix = "";
        // For example, "4.99" becomes "$4.99/yearly" for "1_year", while a price with a currency
        // sign fails the pattern and gets no prefix.
        if (_package.getPrice().matches("-?\\d+(\\.\\d+)?")) {
            pricePrefix = "$";
        }
        holder.txt_price.setText(pricePrefix + _package.getPrice() + "/" + duration);
        // The "1_month" package never shows message 1, whatever its content.
        if (!_package.getPackage_id().equals("1_month")) {
            if (_package.getMessage_1() != null && !_package.getMessage_1().isEmpty()) {
                holder.txt_message_1.setVisibility(View.VISIBLE);
                holder.txt_message_1.setText(_package.getMessage_1());
            } else {
                holder.txt_message_1.setVisibility(View.GONE);
            }
        } else {
            holder.txt_message_1.setVisibility(View.GONE);
        }

        if (_package.getMessage_3() != null && !_package.getMessage_3().isEmpty()) {
            holder.txt_message_3.setVisibility(View.VISIBLE);
            holder.txt_message_3.setText(_package.getMessage_3());

            // Falls back to the default colour when message_3_color is null or empty, and tints
            // the existing background rather than replacing it.
            int color = Color.parseColor(_package.getMessage_3_color() != null && !_package.getMessage_3_color().isEmpty()
                    ? _package.getMessage_3_color()
                    : "#02b2fe");
            holder.txt_message_3.setBackgroundTintList(ColorStateList.valueOf(color));

        } else {
            holder.txt_message_3.setVisibility(View.GONE);
        }

        if (_package.getMessage_4() != null && !_package.getMessage_4().isEmpty()) {
            holder.txt_message_4.setVisibility(View.VISIBLE);

            // For example, message 4 "Save 50%" with price "9.99" produces "Save 50%
            // <strike>9.99</strike>", using the raw price without the "$" prefix.
            String htmlText = _package.getMessage_4() + " <strike>" + _package.getPrice() + "</strike>";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.txt_message_4.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.txt_message_4.setText(Html.fromHtml(htmlText));
            }

        } else {
            holder.txt_message_4.setVisibility(View.GONE);
        }

        // The selection changes only when a callback exists, so with a null callback a click has
        // no effect at all.
        holder.itemView.setOnClickListener(view -> {
            if (packageItemClick != null) {
                setSelectedItem(position);  // Update selection
                packageItemClick.clickedItem(_package, position);
            }
        });
    }

    /**
     * Rebinds the previously selected row and then the new one; clicking the already selected row
     * notifies the same position twice.
     */
    private void setSelectedItem(int position) {
        int lastSelectedItem = selectedItem; // Store previous selection
        selectedItem = position;

        // Notify changes to update UI
        notifyItemChanged(lastSelectedItem);
        notifyItemChanged(selectedItem);
    }


    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Holds the card views of item_package_new, including the layout whose background shows the
     * selection and the radio image.
     */
    public class ViewHolader extends RecyclerView.ViewHolder {
        private TextView txt_price, txt_message_1, txt_message_3, txt_title, txt_message_4;
        private LinearLayout linearLayout;
        private ImageView iv_radio_btn;

        public ViewHolader(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_message_1 = itemView.findViewById(R.id.txt_message_1);
            txt_message_3 = itemView.findViewById(R.id.txt_message_3);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_message_4 = itemView.findViewById(R.id.txt_message_4);
            iv_radio_btn = itemView.findViewById(R.id.iv_radio_btn);
        }
    }
}
