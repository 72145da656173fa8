/*
 * Shows countries as rows that expand to reveal a nested list of that country's servers. Expanding
 * a row posts a query to the database handler, which fetches the country's servers, builds a
 * ServerAdapter and attaches it to the row's inner RecyclerView. Clicks on a server are forwarded
 * to this adapter's listener. Each time the currently selected country is bound, its row expands
 * automatically.
 */
package com.dralalin.stagvpn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralalin.stagvpn.MyApplication;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.until.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private final Context context;
    private final List<Country> countries;
    private final ItemClickListener listener;
    /**
     * Captured once in the constructor, so a later change of the selected country is not reflected
     * until a new adapter is created.
     */
    private long selectedCountryId = 0;

    public CountryAdapter(Context context, List<Country> countries, ItemClickListener listener) {
        this.context = context;
        this.countries = countries;
        this.listener = listener;
        selectedCountryId = ConfigManager.getSelectedCountry().getId(); // Store ID of the selected country
    }


    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        // Every bind resets the toggle and collapses the row, so a recycled holder never keeps a
        // previous row's expanded list, and expansion does not survive scrolling except for the
        // selected country.
        Country country = countries.get(position);
        country.setToggle(false);
        holder.rv_server.setVisibility(View.GONE);
        holder.txt_country.setText(country.getCountry());
        holder.img_arraw.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
        Glide
                .with(context)
                .load(country.getFlag_url())
                .placeholder(R.drawable.select)
                .into(holder.img_flag);

        holder.itemView.setOnClickListener(view -> {
            toggleServerList(country, holder);
        });
        holder.img_arraw.setOnClickListener(view -> {
            toggleServerList(country, holder);
        });


        // Because the bind has just reset the toggle to false, this call always takes the
        // expanding branch.
        if (selectedCountryId == country.getId()) {
            toggleServerList(country, holder); // Automatically show servers for the selected country
        }
    }

    /**
     * Flips the country's toggle flag. Collapsing only hides the inner list; expanding shows it
     * and rebuilds its adapter from a fresh database query on every expansion.
     */
    private void toggleServerList(Country country, CountryViewHolder holder) {
        if (country.isToggle()) {
            holder.img_arraw.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
            country.setToggle(false);
            holder.rv_server.setVisibility(View.GONE);
        } else {
            country.setToggle(true);
            holder.img_arraw.setImageResource(R.drawable.baseline_keyboard_arrow_up_24);
            holder.rv_server.setVisibility(View.VISIBLE);
            MyDatabase.getInstance(MyApplication.myApplication()).getHandler().post(() -> {
                // The DAO result is copied into a new list and keyed by the country id.
                List servers = new ArrayList<>(MyDatabase
                        .getInstance(MyApplication.myApplication())
                        .serverDao()
                        .getServersFormCountry(country.getId()));
                // Wraps the listener so that a null listener simply ignores server clicks.
                ServerAdapter serverAdapter = new ServerAdapter(context, country, servers, () -> {
                    if (listener != null) {
                        listener.clickedItem();
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.rv_server.setLayoutManager(layoutManager);
                holder.rv_server.setAdapter(serverAdapter);
            });
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Holds the views of item_country that are looked up once per holder, including the nested
     * server list.
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_country;
        private ImageView img_flag, img_arraw;
        private RecyclerView rv_server;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_country = itemView.findViewById(R.id.txt_country);
            img_flag = itemView.findViewById(R.id.img_flag);
            img_arraw = itemView.findViewById(R.id.img_arraw);
            rv_server = itemView.findViewById(R.id.rv_server);
        }
    }
}
