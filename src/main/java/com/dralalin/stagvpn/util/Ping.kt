/*
 * Measures round-trip time to a host by running the system ping through a shell and parsing its
 * summary line.
 */
package com.dralalin.stagvpn.util

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern

object Ping {

    fun pingServer(ip: String): Float {
        // Quote the address so the shell treats it as a single argument.
        val result = executeCmd("ping -c 3 -i 0.2 -W 1 '${ip.replace("'", "'\\''")}'")
        // Three probes 0.2 s apart, with a 1 s wait for each reply, keep the call short.
        if (result != null) {
            val pattern = Pattern.compile("=\\s*([\\d\\.]+)/([\\d\\.]+)/([\\d\\.]+)/.*\\s*ms")
            val matcher = pattern.matcher(result)
            if (matcher.find()) {
                // Group 1 is the first figure after '=', so 'rtt min/avg/max/mdev =
                // 10.1/12.3/15.0/1.2 ms' returns 10.1; no match returns 0.
                val avg = matcher.group(1)
                return avg?.toFloat() ?: 0.0F
            }
        }
        return 0.0F
    }

    private fun executeCmd(cmd: String): String? {
        val process = Runtime.getRuntime().exec(arrayOf("sh", "-c", cmd))
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val output = reader.readText()
        reader.close()
        return output
    }
}
