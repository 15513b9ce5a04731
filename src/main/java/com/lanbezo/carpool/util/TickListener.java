/*
 * Callback that TimedTicker runs on each tick while it is running.
 */
package com.lanbezo.carpool.util;

/**
 * 
 * 
 * 计时接口<br>
 * 
 * 
 */
public interface TickListener {
	public void onTick();
}
