package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for payment confirmation messages.
 *
 * <p>When a passenger confirms payment (online or cash), the server pushes a
 * "DownUserPay" message. This handler updates the corresponding car item's
 * status, adds a notification message, and sends
 * an acknowledgement back to the server.</p>
 *
 * <p>Payment type mapping:</p>
 * <ul>
 *   <li>PayType "1" → status 5 (在线支付/online payment)</li>
 *   <li>PayType "2" → status 6 (现金支付/cash payment)</li>
 * </ul>
 */
class PayHandler implements ResponseListener {

    final CarpoolManager controller;

    PayHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = (new JSONObject(response)).getJSONObject("DownUserPay");
            int seq = json.getInt("Seq");
            String userName = json.getString("UserName");
            // PayType is compared as a string: "1" gives status 5 and "2" gives status 6. Any
            // other value changes no status and adds no message, but the rest still runs and the
            // ack is still sent.
            String payType = json.getString("PayType");

            // The paying peer is expected to be in itemsByName already.
            CarItem item = controller.itemsByName.get(userName);

            if (payType.equals("1")) {
                item.setStatus(5);
            }
            if (payType.equals("2")) {
                item.setStatus(6);
            }

            if (payType.equals("1")) {
                controller.addMessage(item.getUserNick() + "已在线付款" + "#乘客已在线付款", controller.mode);
            } else if (payType.equals("2")) {
                controller.addMessage(item.getUserNick() + "选择现金支付" + "#乘客申请现金支付", controller.mode);
            }

            // The timer starts here in every mode, not only mode 0.
            controller.startTimer();
            controller.carItems = new ArrayList<CarItem>(controller.itemsByName.values());
            controller.refreshCarList();

            // The ack is sent only after the local state is updated, and it echoes Seq with
            // AckCode "1". For example, Seq 42 gives
            // {"DownUserPayAck":{"Seq":42,"AckCode":"1","AckDesc":…}}.
            JSONObject ackJson = new JSONObject();
            JSONObject root = new JSONObject();
            ackJson.put("Seq", seq);
            ackJson.put("AckCode", "1");
            ackJson.put("AckDesc", "发送成功");
            root.put("DownUserPayAck", ackJson);
            String msg = root.toString();
            ConnectionManager.getInstance().send(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
