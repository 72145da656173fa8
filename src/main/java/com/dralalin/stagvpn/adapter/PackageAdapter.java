/*
 * Lists subscription packages as cards from item_package. Each bind builds a price label with a
 * monthly or yearly suffix and shows the optional message lines only when they are non-empty. The
 * third message gets its own background colour or a default, and the fourth message is rendered as
 * HTML. A click passes the package and its bind-time position to the PackageItemClick callback.
 */
package com.dralalin.stagvpn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.until.PackageItemClick;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolader> {

    private final Context context;
    private final List<Package> packages;
    /**
     * May be null, in which case clicks are ignored.
     */
    private PackageItemClick packageItemClick;

    public PackageAdapter(Context context, List<Package> packages, PackageItemClick packageItemClick) {
        this.context = context;
        this.packages = packages;
        this.packageItemClick = packageItemClick;
    }

    @NonNull
    @Override
    public ViewHolader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false);
        return new ViewHolader(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolader holder, int position) {
        Package _package = packages.get(position);
        holder.txt_title.setText(_package.getTitle());
        // Only the package id "package_3" is labelled yearly; every other id is labelled monthly.
        String duration = "monthly";
        if (_package.getPackage_id().equals("package_3")) {
            duration = "yearly";
        }
        String pricePrefix = "";
        // The "$" prefix is added only when the price is a plain number: "9.99" becomes
        // "$9.99/monthly", while "€9.99" or "9,99" fails the pattern and is shown unchanged, e.g.
        // "€9.99/monthly".
        if (_package.getPrice().matches("-?\\d+(\\.\\d+)?")) {
            pricePrefix = "$";
        }
        holder.txt_price.setText(pricePrefix + _package.getPrice() + "/" + duration);
        // Each message sets its visibility in both branches so that a recycled card does not keep
        // text from a previous package.
        if (_package.getMessage_1() != null && !_package.getMessage_1().isEmpty()) {
            holder.txt_message_1.setVisibility(View.VISIBLE);
            holder.txt_message_1.setText(_package.getMessage_1());
        } else {
            holder.txt_message_1.setVisibility(View.GONE);
        }

        if (_package.getMessage_2() != null && !_package.getMessage_2().isEmpty()) {
            holder.txt_message_2.setVisibility(View.VISIBLE);
            holder.txt_message_2.setText(_package.getMessage_2());
        } else {
            holder.txt_message_2.setVisibility(View.GONE);
        }

        if (_package.getMessage_3() != null && !_package.getMessage_3().isEmpty()) {
            holder.txt_message_3.setVisibility(View.VISIBLE);
            holder.txt_message_3.setText(_package.getMessage_3());

            if (_package.getMessage_3_color() != null && !_package.getMessage_3_color().isEmpty()) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for strings it cannot parse.
                holder.txt_message_3.setBackgroundColor(Color.parseColor(_package.getMessage_3_color()));
            } else {
                holder.txt_message_3.setBackgroundColor(Color.parseColor("#02b2fe"));
            }

        } else {
            holder.txt_message_3.setVisibility(View.GONE);
        }

        if (_package.getMessage_4() != null && !_package.getMessage_4().isEmpty()) {
            holder.txt_message_4.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24 and later use the flags overload of fromHtml; older versions fall back to
                // the single-argument form.
                holder.txt_message_4.setText(Html.fromHtml(_package.getMessage_4(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.txt_message_4.setText(Html.fromHtml(_package.getMessage_4()));
            }

        } else {
            holder.txt_message_4.setVisibility(View.GONE);
        }

        // The position is captured when the row is bound and passed to the callback unchanged.
        holder.itemView.setOnClickListener(view -> {
            if (packageItemClick != null) {
                packageItemClick.clickedItem(_package, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Holds the six text views of item_package, which are looked up once per holder.
     */
    public class ViewHolader extends RecyclerView.ViewHolder {
        private TextView txt_price, txt_message_1, txt_message_2, txt_message_3, txt_title, txt_message_4;

        public ViewHolader(@NonNull View itemView) {
            super(itemView);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_message_1 = itemView.findViewById(R.id.txt_message_1);
            txt_message_2 = itemView.findViewById(R.id.txt_message_2);
            txt_message_3 = itemView.findViewById(R.id.txt_message_3);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_message_4 = itemView.findViewById(R.id.txt_message_4);
        }
    }
}
