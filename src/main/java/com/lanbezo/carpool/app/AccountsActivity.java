/*
 * Settles the fare for a ride with one car. onCreate takes the user from the intent extras and the
 * car from CarpoolManager, wires the payment buttons and requests the user's info. showOrderInfo
 * then shows name, balance and, for passengers, the fare, and records whether the balance covers
 * that fare. payFare sends payment as a UserPay request answered by payCallback. Managed dialogs
 * 0, 1 and 2 hold fixed texts: an insufficient-balance notice, a platform payment confirmation and
 * a cash payment confirmation.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountsActivity extends BaseActivity {
    TextView infoView;
    ImageView avatarView;
    Button payCashButton;
    Button payBalanceButton;
    String userName = null;
    int userType = 0;
    /**
     * Starts true. showOrderInfo can only clear it, so once false it stays false for this
     * activity.
     */
    boolean balanceEnough = true;
    CarItem car;
    
    private TextView hintView;
    
    String pendingMessage = "";
    protected ProgressDialog progressDialog;

    /**
     * Both listeners are built around this activity: infoCallback answers UserInfo and payCallback
     * answers UserPay.
     */
    private ReplyListener payCallback = new PayResponseHandler(this);
    private ReplyListener infoCallback = new UserInfoResponseHandler(this);

    /**
     * Balance and fare arrive as text and are compared as floats. A balance of "5.0" against a
     * fare of "8" clears balanceEnough, and so does any value that fails to parse, such as an
     * empty string or null.
     */
    final void showOrderInfo(String name, String balance, String fare, String avatarUrl) {

        try {
            if (Float.parseFloat(balance) < Float.parseFloat(fare)) {
                this.balanceEnough = false;
            }
        } catch (Exception e) {
            this.balanceEnough = false;
        }

        String info = "";
        info += name + "\n";
        info += "余额: " + balance + "元\n";
        // Only type 0 is labelled car owner. Every other type is shown as a passenger, with the
        // per-trip fare and the recharge hint.
        if (userType == 0) {
            info += "身份: 车主\n";
        } else {
            info += "身份: 乘客\n";

            info += "拼车: " + fare + "元/次\n";
            
            hintView.setVisibility(View.VISIBLE);
        }
        infoView.setText(info);
        infoView.setTextColor(Color.DKGRAY);
        infoView.setOnClickListener(null);

        ImageLoader.getInstance().loadImage(avatarUrl, this.avatarView, new AccountsAvatarCallback(this));  
    }

    /**
     * Sends {"UserInfo":{"Seq","UserName"}} and returns true. It opens no dialog, so onCreate
     * opens the progress dialog beforehand.
     */
    final boolean requestUserInfo(String userName) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String request = "";
        try {
            data.put("Seq", ConnectionManager.getInstance().getNextSeq());
            data.put("UserName", userName);
            json.put("UserInfo", data);
            request = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectionManager.getInstance().sendRequest(request, infoCallback, "");
        
        return true;
    }

    /**
     * Sends {"UserPay":{"Seq","UserName","CarUserName","PayType"}} with payCallback as the
     * listener; payType is passed through unchanged and no progress dialog is opened here. Returns
     * true even when building the JSON failed and an empty string was sent.
     */
    final boolean payFare(String userName, String carUserName, String payType) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String request = "";
        try {
            data.put("Seq", ConnectionManager.getInstance().getNextSeq());
            data.put("UserName", userName);
            data.put("CarUserName", carUserName);
            data.put("PayType", payType);
            json.put("UserPay", data);
            request = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectionManager.getInstance().sendRequest(request, payCallback, "");
        
        return true;
    }

    /**
     * Shows the same full-screen avatar popup as the account screen: it reuses avatarView's
     * current drawable, is anchored centred on the detail view and closes through the dismiss
     * listener on its root view.
     */
    final void showAvatarPopup() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.widget_popup, null);

        // set height depends on the device size
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        ImageView popupAvatar = (ImageView) view.findViewById(R.id.popup_avatar);
        // set the avatar
        popupAvatar.setImageDrawable(this.avatarView.getDrawable());

        view.setOnClickListener(new AccountsPopupDismissListener(this, popupWindow));  

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation((View) this.findViewById(R.id.detail), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("费用结算");
        setContentView(R.layout.accounts);

        Bundle b = getIntent().getExtras();
        // The extras are required. A missing USER_TYPE reads as 0, which is the car-owner path in
        // showOrderInfo.
        userName = b.getString("USER_NAME");
        userType = b.getInt("USER_TYPE");

        // CAR_ITEM must be present, and the status check below uses the lookup result directly, so
        // CarpoolManager must hold an item for that user name.
        car = (CarItem)getIntent().getParcelableExtra("CAR_ITEM");
        // The parcelled item is used only for its user name. The stored item from CarpoolManager
        // replaces it so that getScore reflects the current state.
        car = CarpoolManager.getInstance().getCarItem(car.getUserName());

        infoView = (TextView) findViewById(R.id.account_info_text);
        avatarView = (ImageView) findViewById(R.id.account_info_avatar);
        avatarView.setOnClickListener(new AccountsClickListener(this));

        payCashButton = (Button) findViewById(R.id.pay_cash_button);  
        payCashButton.setOnClickListener(new AccountsShowDialogClickListener(this));

        payBalanceButton = (Button) findViewById(R.id.pay_balance_button);  
        payBalanceButton.setOnClickListener(new AccountsToggleDialogListener(this));

        // payment is only possible while the car item is in state 2
        if (car.getStatus() != 2) {
            payCashButton.setEnabled(false);
            payBalanceButton.setEnabled(false);
        }

        // requestUserInfo opens no dialog itself, so the dialog is shown here first.
        progressDialog = ProgressDialog.show(this, "", "正在获取账户信息，请稍候…", true); 
        requestUserInfo(userName);

        hintView = (TextView) findViewById(R.id.recharge);
        hintView.setOnClickListener(new AccountsRechargeClickListener(this));
        // The hint stays hidden until showOrderInfo finds a user who is not a car owner.
        hintView.setVisibility(View.GONE);
    }

    /**
     * Each dialog is created once per id and then reused. Dialog 0 has only a back button, while 1
     * and 2 each pair a confirm listener with a cancel listener. All three are non-cancelable, so
     * the back key cannot dismiss them.
     */
    @Override  
    protected Dialog onCreateDialog(int id) {  
        Dialog dialog = null;

        switch(id) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setCancelable( false).setMessage("您当前余额不足，请选择现金支付，您可以登录示例网www.sample-site.example进行账户充值，以免影响您的便捷使用")
                    .setNegativeButton("返回",new AccountsCancelClickListener(this));
            dialog = builder.create();
            break;
        case 1:
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("").setCancelable(false).setMessage("请确认您已上车，您当前选择通过示例网平台进行支付，是否继续？")
                    .setPositiveButton("确定",new AccountsConfirmClickListener(this))
                    .setNegativeButton("取消",new AccountsDismissClickListener(this));
            dialog = builder2.create();
            break;
        case 2:
            AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
            builder3.setTitle("").setCancelable( false)
                    .setMessage("请确认您已上车，您当前选择现金支付，请按拼车价格支付车主拼车费用，是否继续？")
                    .setPositiveButton("确定",new AccountsPayConfirmListener(this))
                    .setNegativeButton("取消",new AccountsDialogCancelListener(this));
            dialog = builder3.create();
            break;
        }
        return dialog;
    }

    /**
     * The messages are fixed, so this only resets each dialog to the text it was built with; other
     * ids go to the default handling.
     */
    @Override  
    protected void onPrepareDialog(int id, Dialog dialog) {  
        switch(id) {  
        case 0:  
            ((AlertDialog) dialog).setMessage("您当前余额不足，请选择现金支付，您可以登录示例网www.sample-site.example进行账户充值，以免影响您的便捷使用");
            break;
        case 1:  
            ((AlertDialog) dialog).setMessage("请确认您已上车，您当前选择通过示例网平台进行支付，是否继续？");
            break;
        case 2:  
            ((AlertDialog) dialog).setMessage("请确认您已上车，您当前选择现金支付，请按拼车价格支付车主拼车费用，是否继续？");
            break;
        default:  
            super.onPrepareDialog(id, dialog);  
        }  
    } 

    @Override
    protected void onDestroy() {
        super.onDestroy();    
    }
}
