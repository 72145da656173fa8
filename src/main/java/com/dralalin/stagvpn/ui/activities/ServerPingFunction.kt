/*
 * Pings one server off the caller's thread: invoke wraps pingServerItem in a Single that runs on a
 * scheduler built from the given executor and fails with a TimeoutException when no result arrives
 * within one second.
 */
package com.dralalin.stagvpn.ui.activities

import com.dralalin.stagvpn.models.ServersItem
import com.dralalin.stagvpn.util.Ping
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class ServerPingFunction(private val executor: ExecutorService) : Function1<ServersItem, Single<ServersItem>> {
    override fun invoke(item: ServersItem): Single<ServersItem> {
        return Single.fromCallable<ServersItem> { 
            pingServerItem(item)
        }.subscribeOn(Schedulers.from(executor)).timeout(1L, TimeUnit.SECONDS, Schedulers.computation())
    }

    companion object {
        /**
         * Writes the ping onto the same item it returns, as the decimal text of its Int value;
         * when ip is null, ping_val is left as it was.
         */
        private fun pingServerItem(item: ServersItem): ServersItem {
            if (item.ip != null) {
                item.ping_val = Ping.pingServer(item.ip!!).toInt().toString()
            }
            return item
        }
    }
}
