/*
 * Both methods use the calling thread's ThreadLocalRandom; nextLong2 draws a value from origin
 * inclusive to bound exclusive and rejects an origin that is not below bound.
 */
package app.random.impl

import app.random.RandomSource
import java.util.Random

class ThreadLocalRandomProvider : RandomSource() {
    final override fun nextLong2(origin: Long, bound: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(origin, bound)
    }

    final override fun currentRandom(): Random {
        val current = java.util.concurrent.ThreadLocalRandom.current()
        return current
    }
}
