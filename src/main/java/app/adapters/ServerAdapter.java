/*
 * Shows a mixed list in which String entries become heading rows and every other entry is bound as
 * a Server row. getItemViewType picks 0 or 1 from the entry's class, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills it. Binding also hands the server address to
 * CommonUtils.resolveHostAddress with a HostAddressCallback and marks the row that matches
 * selectedServerId. Each server row's clicks go to a DisconnectClickListener that receives this
 * adapter and the server.
 */
package app.adapters;

import api.HostAddressCallback;

import app.callbacks.DisconnectClickListener;
import app.callbacks.ServerSelectionAction;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Server;

import app.util.CommonUtils;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Object> items;

    public Country selectedCountry;
    public final Activity activity;
    public final ServerSelectionAction listener;
    /**
     * Id of the server drawn as checked. The constructor replaces the 0 default with the saved
     * server's id, and onBindViewHolder compares each server's id against it.
     */
    public long selectedServerId = 0;
    public ServerAdapter(Activity activity, ArrayList<Object> items, ServerSelectionAction listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        selectedServerId = CommonUtils.loadSelectedServer().getId();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Anything that is not a String, including null, gets type 1 and is later cast to Server,
        // so the list may hold only Strings and Server objects.
        return (items.get(position) instanceof String) ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder views are looked up once per inflated row here rather than on every bind.
        if (viewType == 0) {
            // Heading
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heading, parent, false);
            HeadingViewHolder headingViewHolder = new HeadingViewHolder(v);
            headingViewHolder.headingText=v.findViewById(R.id.txtheading);
          return headingViewHolder;
        } else {
            // Server item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);

            ServerViewHolder serverViewHolder = new ServerViewHolder(view);
            serverViewHolder.countryName=view.findViewById(R.id.txt_country_name);
            serverViewHolder.serverName=view.findViewById(R.id.txt_server_name);
            serverViewHolder.ip=view.findViewById(R.id.txt_ip);
            serverViewHolder.ping=view.findViewById(R.id.txt_ping);
            serverViewHolder.statusIcon=view.findViewById(R.id.img_status);
            serverViewHolder.flagImage=view.findViewById(R.id.iv_server);
        return serverViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type from getItemViewType(): Strings get a HeadingViewHolder and
        // everything else gets a ServerViewHolder.
        if (holder instanceof HeadingViewHolder) {
            HeadingViewHolder headingViewHolder = (HeadingViewHolder) holder;
            headingViewHolder.headingText.setText((String) items.get(position));
        } else {
            ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
            Server server = (Server) items.get(position);

            serverViewHolder.serverName.setText(server.getServer_name());
            serverViewHolder.countryName.setText(server.getCountry()+"-");

            // Glide is given the application context, so the request is not tied to the activity's
            // lifecycle. The select drawable shows until the flag image arrives.
            Glide.with(activity.getApplicationContext()).load(server.getFlag_url()).placeholder(R.drawable.select).into(serverViewHolder.flagImage);


            // The ip view is not set here. It is passed, together with this adapter, to
            // HostAddressCallback.
            CommonUtils.resolveHostAddress(server.getIp(), new HostAddressCallback(this, serverViewHolder, 26, false));
            // A ping of 0 hides the label. Any other value is shown with an MS suffix, for example
            // 42 becomes "42MS".
            if(server.getPing()==0){
                serverViewHolder.ping.setVisibility(View.GONE);
            }else {
                serverViewHolder.ping.setVisibility(View.VISIBLE);
                serverViewHolder.ping.setText(server.getPing()+"MS");
            }


            // Free servers (is_free == 1) always get a radio icon. Other servers get one only when
            // CommonUtils.ensureFlagSet() returns true, and otherwise show the premium icon with
            // no selection state.
            if (server.getIs_free() == 1) {

                if (selectedServerId == server.getId()) {
                    serverViewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_radio_button_checked_24));
                } else {
                    serverViewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_radio_button_unchecked_24));
                }

            } else if (CommonUtils.ensureFlagSet()) {

                if (selectedServerId == server.getId()) {
                    serverViewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_radio_button_checked_24));
                } else {
                    serverViewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_radio_button_unchecked_24));
                }

            } else {
                serverViewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.premium));
            }

            // Every bind installs a new listener, so a recycled row always acts on the server it
            // now shows.
            serverViewHolder.itemView.setOnClickListener(new DisconnectClickListener( 2,this,server));


        }
    }
}
