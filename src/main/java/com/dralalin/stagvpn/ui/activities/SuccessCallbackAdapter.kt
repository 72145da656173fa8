/*
 * Wraps a Kotlin function as a Play services OnSuccessListener and passes each result straight to
 * it.
 */
package com.dralalin.stagvpn.ui.activities

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter<T>(private val callback: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
