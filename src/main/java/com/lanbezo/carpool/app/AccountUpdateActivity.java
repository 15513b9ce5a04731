/*
 * Lets the user change their password and, for car owners, their car details. onCreate reads the
 * user name, type and current car values from the intent extras and prefills the inputs, or hides
 * the driver-only section for other types. savePassword and saveInfo check the input and report
 * the first problem through the static errorMessage and managed dialog 1. When the input passes,
 * they open a progress dialog and send a SavePwd or SaveInfo JSON request through
 * ConnectionManager, each with its own listener built around this activity.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUpdateActivity extends BaseActivity {
    private EditText oldPwdInput;
    private EditText newPwdInput;

    private EditText carNumberInput;
    private EditText carModelInput;
    private EditText carColorInput;
    private EditText driveAgeInput;
    private EditText seatInput;

    private String userName = null;
    private String carNumber;
    private String carModel;
    private String carColor;
    private int driveAge;
    private int seatNo;
    private int userType = 0;
    /**
     * Being static, it is shared by every instance; it holds the latest validation message, which
     * onPrepareDialog copies into dialog 1 each time it is shown.
     */
    public static String errorMessage = "";
    protected ProgressDialog progressDialog;

    private ReplyListener savePwdCallback = new AccountUpdateResponseHandler(this);
    private ReplyListener saveInfoCallback = new SaveInfoResponseHandler(this);

    /**
     * Both fields must be non-empty, and an empty old password is reported before the new one;
     * either case returns false before anything is sent. Otherwise it sends
     * {"SavePwd":{"Seq","UserName","oldpwd","newpwd"}} and returns true. If building the JSON
     * fails, the empty string is still sent.
     */
    final boolean savePassword() {
        String oldPwd = oldPwdInput.getText().toString();
        if (oldPwdInput.getText() == null || oldPwd.equals("")) {
            errorMessage = "旧密码不能为空！";
            showDialog(1);
            return false;
        }

        String newPwd = newPwdInput.getText().toString();
        if (newPwdInput.getText() == null || newPwd.equals("")) {
            errorMessage = "新密码不能为空！";
            showDialog(1);
            return false;
        }

        progressDialog = ProgressDialog.show(this, "", "正在保存信息，请稍候…", true);
        
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String request = "";
        try {
            data.put("Seq", ConnectionManager.getInstance().getNextSeq());
            data.put("UserName", userName);
            data.put("oldpwd", oldPwd);
            data.put("newpwd", newPwd);
            json.put("SavePwd", data);
            request = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectionManager.getInstance().sendRequest(request, savePwdCallback, "");
        
        return true;
    }

    /**
     * Requires the car inputs, which onCreate looks up only when userType is 0.
     */
    final boolean saveInfo() {
        String di = driveAgeInput.getText().toString();
        String cn = carNumberInput.getText().toString();
        String cm = carModelInput.getText().toString();
        String cc = carColorInput.getText().toString();
        String si = seatInput.getText().toString();

        // errorMessage is cleared first, so a non-empty value afterwards means a check failed. The
        // checks run in order and only the first empty field is reported: with drive age "3" and
        // an empty plate, the message is the plate one.
        errorMessage = "";
        if (di.equals("")) {
            errorMessage = "驾龄不能为空！";
        } else if (cn.equals("")) {
            errorMessage = "车牌不能为空！";
        } else if (cm.equals("")) {
            errorMessage = "型号不能为空！";
        } else if (cc.equals("")) {
            errorMessage = "颜色不能为空！";
        } else if (si.equals("") || si.equals("0")) {
            errorMessage = "座位不能为空！";
        }

        if (!errorMessage.equals("")) { 
            showDialog(1);
            return false;
        }

        progressDialog = ProgressDialog.show(this, "", "正在保存信息，请稍候…", true);
        
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String request = "";
        try {
            // Drive age and seat count go out as numbers, the other fields as text.
            int parsedSeatNo = Integer.parseInt(si);
            int parsedDriveAge = Integer.parseInt(di);
            data.put("Seq", ConnectionManager.getInstance().getNextSeq());
            data.put("UserName", userName);
            data.put("driveage", parsedDriveAge);
            data.put("carnumber", cn);
            data.put("model", cm);
            data.put("color", cc);
            data.put("seat", parsedSeatNo);
            json.put("SaveInfo", data);
            request = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectionManager.getInstance().sendRequest(request, saveInfoCallback, "");

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("信息修改");
        setContentView(R.layout.accountinfoupdate);

        oldPwdInput = (EditText) findViewById(R.id.old);
        newPwdInput = (EditText) findViewById(R.id.new_pwd);
        
        // The extras are required. A missing USER_TYPE reads as 0 and takes the car-owner path.
        Bundle b = getIntent().getExtras();
        userName = b.getString("USER_NAME");
        userType = b.getInt("USER_TYPE");

        if (userType == 0) {
            driveAge = b.getInt("driveage");
            carNumber = b.getString("carnumber");
            carModel = b.getString("model");
            carColor = b.getString("color");
            seatNo = b.getInt("seat");

            driveAgeInput = (EditText) findViewById(R.id.drive_age);
            carNumberInput = (EditText) findViewById(R.id.car_number);
            carModelInput = (EditText) findViewById(R.id.car_model);
            carColorInput = (EditText) findViewById(R.id.car_color);
            seatInput = (EditText) findViewById(R.id.seat);

            // Appending to "" turns the numbers into text for setText.
            driveAgeInput.setText(driveAge + "");
            carNumberInput.setText(carNumber);
            carModelInput.setText(carModel);
            carColorInput.setText(carColor);
            seatInput.setText(seatNo + "");
        } else { //hide the car info edit view
            RelativeLayout carView = (RelativeLayout) findViewById(R.id.driver_only);
            carView.setVisibility(View.GONE);
        }
        
        ((Button)findViewById(R.id.save)).setOnClickListener(new AccountUpdateSaveListener(this));

        ((Button)findViewById(R.id.modify_btn_off)).setOnClickListener(new AccountUpdateCancelListener(this));
    }

    /**
     * The activity's managed-dialog mechanism builds dialog 1 once and then reuses it. Its message
     * is set from errorMessage here and refreshed in onPrepareDialog, because later showDialog(1)
     * calls skip this method.
     */
    @Override  
    protected Dialog onCreateDialog(int id) {  
        Dialog dialog = null;

        switch(id) {
        case 1:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is not cancelable, so only its button closes it.
            builder.setTitle("").setCancelable( false).setMessage(errorMessage)
                .setNegativeButton("确定", new AccountUpdateDialogCancelListener(this));
            dialog = builder.create();
            break;
        }
        return dialog;
    }

    @Override  
    protected void onPrepareDialog(int id, Dialog dialog) {  
        switch(id) {  
        case 1:  
            ((AlertDialog) dialog).setMessage(errorMessage);  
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
