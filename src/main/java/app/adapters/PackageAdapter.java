/*
 * Binds a list of subscription packages into selectable rows, with one row highlighted at a time.
 * onCreateViewHolder inflates a row and wires its views into a PackageViewHolder. onBindViewHolder
 * fills in the title, the price and up to three optional messages, and draws the selected row with
 * a checked radio icon and an outlined background. selectedPosition is the shared state: each
 * PackageClickListener created during binding moves it and asks for both affected rows to be
 * rebound, and the click also sets the offer on the listener's subscription activity.
 */
package app.adapters;

import app.callbacks.SubscriptionBillingListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.R;

import java.util.List;

public final class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // --- Member Variables ---
    public final List<com.dralalin.stagvpn.model.Package> packages;
    public final SubscriptionBillingListener listener;
    public final Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the first package appears selected before
     * any click, and PackageClickListener rewrites it directly.
     */
    public int selectedPosition = 0;

    /**
     * Constructor for the PackageAdapter.
     *
     * @param context    The context of the activity.
     * @param packages   The list of subscription packages to display.
     * @param listener   A listener to handle subscription actions.
     */
    public PackageAdapter(Context context, List<com.dralalin.stagvpn.model.Package> packages, SubscriptionBillingListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return packages.size();
    }

    /**
     * Views are looked up once here and kept in the holder, so onBindViewHolder only sets their
     * content when a row is recycled.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for a single item.
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_new, parent, false);
        // Create and return a new ViewHolder.
        PackageViewHolder holder = new PackageViewHolder(view);

        // Find and assign all views of the item layout
        holder.layout = view.findViewById(R.id.linearLayout);
        holder.priceText = view.findViewById(R.id.txt_price);
        holder.message1Text = view.findViewById(R.id.txt_message_1);
        holder.message3Text = view.findViewById(R.id.txt_message_3);
        holder.titleText = view.findViewById(R.id.txt_title);
        holder.message4Text = view.findViewById(R.id.txt_message_4);
        holder.radioIcon = view.findViewById(R.id.iv_radio_btn);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a PackageViewHolder.
        PackageViewHolder holder = (PackageViewHolder) viewHolder;
        // Get the package for the current position.
        com.dralalin.stagvpn.model.Package pkg = packages.get(position);

        // --- Populate Views ---
        holder.titleText.setText(pkg.getTitle());

        // Only the id "1_year" is labelled yearly, and every other id falls back to monthly. The
        // id must be non-null because equals is called on it.
        String timePeriod = pkg.getPackage_id().equals("1_year") ? "yearly" : "monthly";

        // --- Handle Selection State ---
        Drawable radioImage;
        Drawable bgDrawable;
        // Both branches set both drawables, so a recycled row that was selected at an earlier
        // position is reset when it is bound here.
        if (selectedPosition == position) {
            // Item is selected
            radioImage = ContextCompat.getDrawable(context, R.drawable.ic_select_radio);
            bgDrawable = ContextCompat.getDrawable(context, R.drawable.bg_black_stroke_rounded_10sdp);
        } else {
            // Item is not selected
            radioImage = ContextCompat.getDrawable(context, R.drawable.ic_unselect_radio);
            bgDrawable = ContextCompat.getDrawable(context, R.drawable.gray_light_bg_extra_radus);
        }

        // Apply the correct background and radio button state
        holder.layout.setBackground(bgDrawable);
        holder.radioIcon.setImageDrawable(radioImage);

        // --- Format Price Text ---
        String currency = pkg.getPrice().matches("-?\\d+(\\.\\d+)?") ? "$" : "";
        // The $ prefix is added only when the price is a plain number. A price of "9.99" on a
        // 1_year package gives "$9.99/yearly", while "Free" on a 1_month package gives
        // "Free/monthly". The price must be non-null.
        String displayPrice = currency + pkg.getPrice() + "/" + timePeriod;
        holder.priceText.setText(displayPrice);

        // --- Show/Hide Message 1 (always hidden for 1_month packages) ---
        if (!pkg.getPackage_id().equals("1_month")) {
            // Each branch sets visibility explicitly, so a recycled row never keeps another
            // package's message. Null and empty both count as absent.
            if (pkg.getMessage_1() != null && !pkg.getMessage_1().isEmpty()) {
                holder.message1Text.setVisibility(View.VISIBLE);
                holder.message1Text.setText(pkg.getMessage_1());
            } else {
                holder.message1Text.setVisibility(View.GONE);
            }
        } else {
            holder.message1Text.setVisibility(View.GONE);
        }

        // --- Handle Message 3 ---
        if (pkg.getMessage_3() != null && !pkg.getMessage_3().isEmpty()) {
            holder.message3Text.setVisibility(View.VISIBLE);
            holder.message3Text.setText(pkg.getMessage_3());
            // Falls back to the built-in color when none is given. A non-empty but malformed color
            // string makes Color.parseColor throw IllegalArgumentException.
            String colorCode = (pkg.getMessage_3_color() != null && !pkg.getMessage_3_color().isEmpty()) ? pkg.getMessage_3_color() : "#02b2fe";
            holder.message3Text.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorCode)));
        } else {
            holder.message3Text.setVisibility(View.GONE);
        }

        // --- Handle Message 4 ---
        if (pkg.getMessage_4() != null && !pkg.getMessage_4().isEmpty()) {
            holder.message4Text.setVisibility(View.VISIBLE);
            // The raw price, without the $ prefix, is shown struck through after the message. The
            // whole string is rendered as HTML, so any markup in message 4 is interpreted too.
            String htmlMessage = pkg.getMessage_4() + " <strike>" + pkg.getPrice() + "</strike>";
            holder.message4Text.setText(Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.message4Text.setVisibility(View.GONE);
        }

        // --- Set Click Listener ---
        holder.itemView.setOnClickListener(new PackageClickListener(this, position, pkg));
    }
}
