/*
 * Callback interface whose one method receives an Event object.
 */
package com.welsavex.base;

public interface EventCallback
{
	public void onEvent(Event event);
}
