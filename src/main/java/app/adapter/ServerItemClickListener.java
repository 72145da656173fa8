package app.adapter;

/** The server picker's answer to a chosen server row. */
public interface ServerItemClickListener {
    void onItemClicked();
}
