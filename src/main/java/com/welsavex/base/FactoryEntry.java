/*
 * Pairs a Class with the Factory bound to it, both fixed at construction.
 */
package com.welsavex.base;

public final class FactoryEntry
{
	public final Class type;
	public final Factory factory;

	public FactoryEntry(Class boundType, Factory factory)
	{
		this.type = boundType;
		this.factory = factory;
	}
}
