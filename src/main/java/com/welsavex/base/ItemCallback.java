/*
 * Item callback: accept takes an Item, and update also passes its selection flag.
 */
package com.welsavex.base;

public interface ItemCallback
{
	public boolean accept(Item item);

	public void update(Item item, boolean isSelected);
}
