package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.util.TickListener;

/**
 * Periodic refresh handler invoked on each timer tick.
 *
 * <p>Cancels the refresh timer, runs the distance alert check
 * ({@link CarpoolManager#checkDistanceAlerts()}), and schedules the next tick.</p>
 */
class RefreshHandler implements TickListener {

    final CarpoolManager controller;

    RefreshHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onTick() {
        // Order is cancel, check, then reschedule. The next tick is armed only after
        // checkDistanceAlerts returns, and it uses the interval current at that moment.
        controller.refreshTimer.stop();
        controller.checkDistanceAlerts();
        controller.refreshTimer.startLimited(controller.interval, 1);
    }
}
