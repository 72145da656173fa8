/*
 * Keeps a session's name, optional store, callback and scope alongside a lock and cached state.
 */
package app.session

import kotlinx.coroutines.CoroutineScope

class SessionHolder(
    name: String,
    store: Z.a_2?,
    cb: ((Any?) -> Any?)?,
    scope: CoroutineScope?
) : T6.a_2 {

    val name = name
    val store = store
    val cb = cb
    val scope = scope

    val lock = Any()
    @Volatile
    var cachedState: d0.d_2? = null
}
