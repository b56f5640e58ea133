/*
 * Runnable that delivers Boolean.TRUE to its ResultHolder when action is 0, and Boolean.FALSE for
 * any other action value.
 */
package com.welsavex.base;

public final class ResultRunnable implements Runnable
{
	public final int action;
	public final ResultHolder holder;

	public ResultRunnable(ResultHolder holder, int action)
	{
		this.action = action;
		this.holder = holder;
	}

	@Override
	public final void run()
	{
		switch (this.action) {
			default: {
				this.holder.deliver(Boolean.FALSE);
				break;
			}
			case 0: {
				this.holder.deliver(Boolean.TRUE);
			}
		}
	}
}
