/*
 * Returns the Random stored in its own holder, casting the holder's value on each call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    val randomHolder = RandomHolder(0)

    final override fun currentRandom(): Random {
        return randomHolder.get() as Random
    }
}
