package eu.telridor.petjewels.base.utils;

import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Random generator combining a Lehmer-style linear congruential step, a
 * xorshift step and a multiply-with-carry step.
 */
public class HighQualityRandom extends Random {

	private static final long serialVersionUID = 7483445996108848526L;

	private Lock lock = new ReentrantLock();

	// Generator states.
	private long state1 = 4101842887655102017L;
	private long state2 = 1;
	private long seed;

	/**
	 * constructors construct and seed new instance.
	 */
	public HighQualityRandom(long seed) {

		lock.lock();

		// The seed is XORed with the starting constant of state1 before the first step.
		this.seed = seed ^ state1;
		// Each step advances all three generators. The state copies that follow make state1 and
		// state2 start from values derived from the seed, not from their fixed initial values.
		nextLong();
		state1 = this.seed;
		nextLong();
		// state2 takes state1 as it was after the second step.
		state2 = state1;
		nextLong();

		lock.unlock();
	}

	public HighQualityRandom() {
		// Instances created in the same nanosecond get the same sequence.
		this(System.nanoTime());
	}

	@Override
	public long nextLong() {

		// The lock makes the update of seed, state1 and state2, plus the combined result, one
		// atomic step across threads.
		lock.lock();

		try {

			// x(n+1) = 2862933555777941757 * x(n) + 7046029254386353087
			// Calculate new value from last value
			seed = 2862933555777941757L * seed + 7046029254386353087L;

			// xorshift.
			state1 ^= (state1 >>> 17);
			state1 ^= (state1 << 31);
			state1 ^= (state1 >>> 8);

			// multiply-with-carry
			state2 = (state2 & 0xffffffffL) * 4294957665L + (state2 >>> 32);

			// xorshift of the new seed, combined with the other states
			long mixed = seed ^ (seed << 21);
			mixed ^= (mixed >>> 35);
			mixed ^= (mixed << 4);
			return (mixed + state1) ^ state2;

		} finally {
			lock.unlock();
		}
	}

	/**
	 * Takes the requested bits from the top of nextLong().
	 */
	@Override
	protected int next(int bits) {
		// Random builds nextInt, nextBoolean and the others on next(bits) with 1 to 32 bits, so
		// they all draw from nextLong.
		return (int) (nextLong() >>> (64 - bits));
	}
}
