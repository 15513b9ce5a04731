package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

/**
 * Completion listener that checks whether a passenger has still not paid.
 *
 * <p>When the operation completes and the car item's status is still 4,
 * an unpaid-fee message is queued.</p>
 */
class UnpaidFeeHandler implements TimerTask {

    final CarpoolManager controller;
    private final String userName;

    UnpaidFeeHandler(CarpoolManager controller, String userName) {
        this.controller = controller;
        this.userName = userName;
    }

    @Override
    public void run(Timeout timeout) {
        // The peer is looked up by the name captured at construction time. Nothing is queued if
        // that peer is gone from the map or its status is no longer 4.
        CarItem item = controller.itemsByName.get(userName);
        if (item == null) return;
        if (item.getStatus() != 4) return;

        // The text is a short part and a detail part joined by '#', the same shape as the
        // PayHandler messages.
        controller.pendingMessages.add(item.getUserNick() + "尚未支付费用" + "#" + "乘客尚未支付费用");
    }
}
