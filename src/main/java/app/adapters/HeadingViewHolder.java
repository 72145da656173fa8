package app.adapters;

import android.view.View;
import android.widget.TextView;

import w0.W_2;

public final class HeadingViewHolder extends W_2 {
    public TextView headingText;

    public HeadingViewHolder(View itemView) {
        super(itemView);

    }
}
