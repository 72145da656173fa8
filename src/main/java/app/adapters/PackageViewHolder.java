/*
 * Plain holder for one package row. PackageAdapter.onCreateViewHolder assigns every field right
 * after construction.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PackageViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView priceText;
    public TextView message1Text, message3Text, message4Text;
    public ImageView radioIcon;
    public LinearLayout layout;


    public PackageViewHolder(View itemView) {
        super(itemView);

    }
}
