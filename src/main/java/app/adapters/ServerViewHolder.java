/*
 * Holds one server row's views. ServerAdapter assigns each field after construction and fills them
 * on bind, except the ip text, which goes through HostAddressCallback.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerViewHolder extends RecyclerView.ViewHolder {
    public TextView countryName, serverName, ip, ping;
    public ImageView statusIcon, flagImage;


    public ServerViewHolder(View itemView) {
        super(itemView);

    }

}
