/*
 * Function object that parses a string into a URL; urlFactory is one shared instance.
 */
package app.ads

import java.net.URL

class UrlConstructor : (String) -> URL {
    override fun invoke(url: String): URL {
        return URL(url)
    }
    companion object {
        val urlFactory = UrlConstructor()
    }
}
