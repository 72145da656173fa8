/*
 * Lists servers in a RecyclerView, with each row showing name, ping text and flag. setServerList
 * swaps in a copy of the caller's list and redraws all rows. onCreateViewHolder inflates
 * item_server for every row, and onBindViewHolder fills it in. A tap on a row's layout reports the
 * item, its position and a flag through onItemClickListenerTwo. Because the adapter holds its own
 * copy, list additions and removals by the caller need another setServerList call, while field
 * changes on the shared items appear on the next bind.
 */
package com.dralalin.stagvpn.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.models.ServersItem
import com.dralalin.stagvpn.util.Common
import com.dralalin.stagvpn.util.CountryFlags
import java.io.IOException
import java.util.Locale

class ServerAdapterTwo(
    private val listener: onItemClickListener,
    private val activity: Activity,
) : RecyclerView.Adapter<ServerAdapterTwo.ServerAdapterHolder>() {
    /**
     * Indexed by bind and click positions; only setServerList replaces it, so its size always
     * matches what getItemCount reports.
     */
    private var serverList = ArrayList<ServersItem>()

    override fun getItemCount(): Int = serverList.size

    /**
     * Keeps a copy of the caller's list.
     */
    fun setServerList(serverList: List<ServersItem>) {
        // The earlier list is simply dropped and never cleared, so a list passed in before is not
        // affected.
        this.serverList = ArrayList(serverList)
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ServerAdapterHolder,
        position: Int,
    ) {
        val server = serverList[position]
        holder.textServerName.setText(server.serverName)
        // A missing ping and a ping of "0" both display "1000"; other text, such as "42", is shown
        // as is.
        if (server.ping_val == null) {
            holder.txtServerSpeed.setText("1000")
        } else if (server.ping_val == "0") {
            holder.txtServerSpeed.setText("1000")
        } else {
            holder.txtServerSpeed.setText(server.ping_val)
        }
        // An IOException caught here is only printed, and the recycled row keeps the flag it
        // showed last.
        try {
            // A null countryName becomes the empty string; lowercasing with Locale.ROOT makes a
            // code "DE" into "de", which opens flag/de.png.
            val flagName =
                Common.getIsoCodeFromCountryName(server.countryName.orEmpty()).lowercase(Locale.ROOT)
            if (flagName.isNotEmpty()) {
                // The asset stream is closed by use even if decoding fails; a null drawable from
                // createFromStream leaves the image empty.
                try {
                    // The flag comes from assets/flag/<code>.png. If the file is missing or there
                    // is no code, CountryFlags.getFlagResId(countryName) is used instead.
                    val flag = activity.assets.open("flag/$flagName.png").use { Drawable.createFromStream(it, null) }
                    holder.icServerFlag.setImageDrawable(null)
                    holder.icServerFlag.setImageDrawable(flag)
                } catch (ex: IOException) {
                    holder.icServerFlag.setImageResource(CountryFlags.getFlagResId(server.countryName))
                    ex.printStackTrace()
                }
            } else {
                holder.icServerFlag.setImageResource(CountryFlags.getFlagResId(server.countryName))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * All rows share one layout, since viewType is unused; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ServerAdapterHolder {
        val view: View =
            LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_server, parent, false)
        return ServerAdapterHolder(view)
    }

    /**
     * Receives the tapped item, its position at tap time and a flag.
     */
    interface onItemClickListener {
        fun onItemClickListenerTwo(
            server: ServersItem,
            position: Int,
            isSlashScreenClicked: Boolean,
        )
    }

    /**
     * Inner, so the click handler sees the adapter's current serverList and listener; views are
     * found once and reused for each bind.
     */
    inner class ServerAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each cast throws if item_server lacks the id or it names another view type.
         */
        val textServerName = itemView.findViewById(R.id.txtServerName) as TextView
        val icServerFlag = itemView.findViewById(R.id.icServerFlag) as ImageView
        val layoutServerList = itemView.findViewById(R.id.layoutServerList) as LinearLayout
        val txtServerSpeed = itemView.findViewById(R.id.txtServerSpeed) as TextView

        init {
            layoutServerList.setOnClickListener {
                val position = adapterPosition
                // Every click from this adapter passes true for isSlashScreenClicked. A row being
                // removed or not yet laid out has no position.
                if (position != RecyclerView.NO_POSITION) listener.onItemClickListenerTwo(serverList[position], position, true)
            }
        }
    }
}
