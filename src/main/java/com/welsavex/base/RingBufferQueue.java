/*
 * Bounded lock-free ring buffer of Object slots whose head, tail and FROZEN and CLOSED flags share
 * one long, updated by compare-and-set through STATE. offer first reserves a slot by advancing
 * tail and only then writes the element, so a consumer can meet a reserved slot that is still
 * null. grow freezes a block and links, through _next, a successor of twice the capacity holding a
 * copy of the live slots. After a freeze, poll returns REMOVE_FROZEN and offer returns 1, pointing
 * to the block grow returns instead; offer returns 2 once the block is closed.
 */
package com.welsavex.base;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RingBufferQueue
{
	// layout of _state: head in bits 0-29, tail in bits 30-59, frozen and closed flags above
	private static final long HEAD_MASK = 0x3fffffffL;
	private static final long TAIL_MASK = 0xfffffffc0000000L;
	private static final int TAIL_SHIFT = 30;
	private static final int MAX_INDEX = 0x3fffffff;
	private static final long FROZEN = 0x1000000000000000L;
	private static final long CLOSED = 0x2000000000000000L;
	private static final long FROZEN_OR_CLOSED = 0x3000000000000000L;
	private static final long FLAGS_AND_HEAD = 0xf00000003fffffffL;

	public static final Symbol REMOVE_FROZEN = new Symbol(6, "REMOVE_FROZEN");
	public static final AtomicReferenceFieldUpdater NEXT = AtomicReferenceFieldUpdater.newUpdater(RingBufferQueue.class, Object.class, "_next");

	public static final AtomicLongFieldUpdater STATE = AtomicLongFieldUpdater.newUpdater(RingBufferQueue.class, "_state");

	public final int capacity;
	public final boolean singleConsumer;
	public final int mask;

	private volatile Object _next;
	private volatile long _state;

	public final AtomicReferenceArray array;

	public RingBufferQueue(int capacity, boolean singleConsumer)
	{
		this.capacity = capacity;
		this.singleConsumer = singleConsumer;
		mask = capacity - 1;
		_next = null;
		_state = 0;

		array = new AtomicReferenceArray<>(capacity);

		// mask must fit in the 30 bits each index field has.
		if (mask > MAX_INDEX) throw new IllegalStateException("Check failed.");
		// Example: capacity 8 gives mask 7 and 8 & 7 is 0, so it passes; capacity 6 gives mask 5
		// and 6 & 5 is 4, so it throws. Only powers of two pass.
		if ((capacity & mask) != 0) throw new IllegalStateException("Check failed.");
	}

	public final int offer(Object element)
	{
		int tail;

		while (true)
		{
			final long curState = _state;

			if ((curState & FROZEN_OR_CLOSED) != 0L)
			{
				if ((curState & CLOSED) != 0L) return 2; // closed for add
				// frozen
				return 1;
			}

			tail = (int) ((curState & TAIL_MASK) >> TAIL_SHIFT);
			int head = (int) (curState & HEAD_MASK);
			int mask = this.mask;

			// Two slots are kept free: with capacity 8, head 0 and tail 6, (6 + 2) & 7 is 0, so
			// the offer is refused and at most 6 elements are held.
			if ((tail + 2 & mask) == (head & mask))
			{
				return 1;
			}

			// With several consumers, the slot at tail may still hold an element taken but not yet
			// cleared by poll, so it is reused only once null.
			if (singleConsumer || array.get(tail & mask) == null)
			{
				int newTail = tail + 1 & MAX_INDEX;
				// The reservation keeps flags and head from curState; if any of them changed since
				// the read, the CAS fails and the loop reads the state again.
				if (STATE.compareAndSet(this, curState, (long) newTail << TAIL_SHIFT | (curState & FLAGS_AND_HEAD)))
				{
					array.set(tail & mask, element);
					break;
				}
			} else
			{
				// reject array when used too much
				// Small or more-than-half-full blocks report 1. Otherwise the loop retries until
				// the consumer clears the slot.
				if (capacity < 1024 || (tail - head & MAX_INDEX) > (capacity >> 1)) return 1;
			}
		}

		RingBufferQueue cur = this;

		// A freeze after the reservation may have copied an UnwrittenSlot placeholder for this slot. The
		// element is written into every successor block that still holds the placeholder for this
		// tail.
		while ((cur._state & FROZEN) != 0L)
		{
			// must help out freezing
			cur = cur.grow();
			AtomicReferenceArray<Object> curArray = cur.array;
			int idx = cur.mask & tail;
			Object oldElement = curArray.get(idx);

			boolean matches = oldElement instanceof UnwrittenSlot && ((UnwrittenSlot) oldElement).index == tail;

			if (matches) curArray.set(idx, element);
			else cur = null;
			if (cur == null) break;
		}

		return 0;
	}

	public final boolean close()
	{
		while (true)
		{
			final long oldState = _state;
			// close returns true when the block is or becomes closed, and false once it is frozen.
			if ((oldState & CLOSED) != 0L) return true;
			if ((oldState & FROZEN) != 0L) return false;
			if (STATE.compareAndSet(this, oldState, oldState | CLOSED)) return true;
		}
	}

	public final int size()
	{
		final long state = _state;
		// Subtracting and then masking handles wrap-around: head 0x3fffffff and tail 1 give a size
		// of 2.
		return (int) ((state & TAIL_MASK) >> TAIL_SHIFT) - (int) (state & HEAD_MASK) & MAX_INDEX;
	}

	public final boolean isEmpty()
	{
		final long state = _state;
		return (int) (state & HEAD_MASK) == (int) ((state & TAIL_MASK) >> TAIL_SHIFT);
	}

	/**
	 * Sets FROZEN once, then returns the successor block. If there is none, builds one, copying
	 * slots from head to tail and turning unwritten slots into UnwrittenSlot placeholders.
	 */
	public final RingBufferQueue grow()
	{
		while (true)
		{
			final long state = _state;
			final long newState;

			if ((state & FROZEN) == 0L)
			{
				newState = state | FROZEN;
				if (!STATE.compareAndSet(this, state, newState)) continue;
			} else newState = state;

			while (true)
			{
				final RingBufferQueue next = (RingBufferQueue) _next;
				//go a step further
				if (next != null) return next;

				// The copy walks from head to tail with the old mask and stores each element at
				// head masked by the new mask: with capacity 8, head 6 and tail 10, old slots 6,
				// 7, 0 and 1 land in new slots 6 to 9.
				RingBufferQueue newBlock = new RingBufferQueue(capacity * 2, singleConsumer);

				final int mask = this.mask;

				int head = (int) (newState & HEAD_MASK);
				final int tail = (int) ((newState & TAIL_MASK) >> TAIL_SHIFT);
				while (true)
				{
					final int index = head & mask;
					if (index == (mask & tail)) break;

					Object element = array.get(index);
					// A reserved slot not yet written becomes an UnwrittenSlot carrying its index,
					// which offer later replaces with the real element.
					if (element == null) element = new UnwrittenSlot(head);


					newBlock.array.set(newBlock.mask & head, element);

					head++;
				}

				// The successor keeps the same head, tail and CLOSED flag, only without FROZEN.
				newBlock._state = newState & ~FROZEN;
				// publish the new block unless another thread already did
				while (!NEXT.compareAndSet(this, null, newBlock) && NEXT.get(this) == null) {}
			}


		}


	}

	public final Object poll()
	{
		while (true)
		{
			long curState = this._state;
			// A frozen block hands out nothing; REMOVE_FROZEN tells the caller to poll the
			// successor.
			if ((curState & FROZEN) != 0L) return REMOVE_FROZEN;
			int head = (int) (curState & HEAD_MASK);
			int mask = this.mask;
			int index = head & mask;
			int tail = (int) ((curState & TAIL_MASK) >> TAIL_SHIFT);
			if ((tail & mask) == index) return null;
			Object element = array.get(index);

			if (element == null)
			{
				// Slot reserved but not yet written: with several consumers the loop spins until
				// it is filled, and a single consumer reports empty.
				if (!singleConsumer) continue;
				return null;
			}


			// A placeholder copied into a successor by grow counts as empty until offer writes the
			// real element.
			if (element instanceof UnwrittenSlot) return null;

			final int newHead = head + 1 & MAX_INDEX;

			if (STATE.compareAndSet(this, curState, curState & ~HEAD_MASK | newHead))
			{
				array.set(this.mask & head, null);
				return element;
			}

			// With a single consumer nothing else moves head, so a failed CAS is retried with the
			// element already read, advancing head in this block or, once frozen, in the successor
			// grow returns.
			if (singleConsumer)
			{
				RingBufferQueue cur = this;
				while (true)
				{
					long state = cur._state;
					final int oldHead = (int) (state & HEAD_MASK);
					if ((state & FROZEN) != 0L)
					{
						cur = cur.grow();
						continue;
					}

					if (STATE.compareAndSet(cur, state, state & ~HEAD_MASK | newHead))
					{
						cur.array.set(cur.mask & oldHead, null);
						return element;
					}
				}
			}


		}

	}
}
