package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import w0.W_2;

public final class ServerViewHolder extends W_2 {
    public TextView countryName, serverName, ip, ping;
    public ImageView statusIcon, flagImage;


    public ServerViewHolder(View itemView) {
        super(itemView);

    }

}
