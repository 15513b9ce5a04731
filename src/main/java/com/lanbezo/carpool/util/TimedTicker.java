/*
 * Handler-based repeating timer. Each what-0 message runs tick, which notifies the listener and,
 * while state is 1, posts the next message after interval.
 */
package com.lanbezo.carpool.util;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 
 * 每次刷新计时<br>
 * 
 * 
 */
public final class TimedTicker extends Handler {
	private long interval;
	private int maxTicks;
	private int state = 0;
	private TickListener listener = null;
	private int tickCount;
	private long lastTickTime;

	public TimedTicker(long interval, TickListener listener) {
		this.interval = interval;
		this.listener = listener;
	}

	private void scheduleNext(long delay) {
		// Removing the pending message first keeps at most one tick queued.
		removeMessages(0);
		sendEmptyMessageDelayed(0, delay);
	}

	private void tick() {
		tickCount++;

		// With maxTicks 3, the listener runs on ticks 1 to 3 and the fourth tick stops the ticker;
		// 0 means no limit.
		if (maxTicks > 0 && tickCount > maxTicks) {
			stop();
			return;
		}

		if (listener != null && state == 1) {
			listener.onTick();
		}

		if (state == 1) {
			lastTickTime = System.currentTimeMillis();
			scheduleNext(interval);
		}
	}

	public int getState() {
		return state;
	}

	public void start(long initialDelay) {
		if (state != 1) {
			state = 1;
			scheduleNext(initialDelay);
		}
	}

	public void startLimited(long initialDelay, int maxTicks) {
		this.maxTicks = maxTicks;
		this.tickCount = 0;
		start(initialDelay);
	}

	/**
	 * Runs the first tick at once on the caller's thread; later ticks run on the handler's thread.
	 */
	public void startNow() {
		if (state != 1) {
			state = 1;
			tick();
		}
	}

	public void stop() {
		if (state == 1) {
			removeMessages(0);
			state = 0;
			tickCount = 0;
		}
	}

	public void handleMessage(Message msg) {
		tick();
	}
}
