/*
 * Shows the signed-in user's account and lets them replace their avatar. onCreate reads the user's
 * name and type from the application, opens a progress dialog and sends a UserInfo request whose
 * reply listener is built around this activity. refreshView turns the account fields into one text
 * block and loads the avatar image. requestCheckRecord sends a separate CheckJl request with its
 * own listener. onActivityResult chains results with request codes 1 and 2 into a 64 by 64 crop
 * with code 3, then saves the cropped bitmap to external storage and uploads it under the user's
 * name.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.FileUploader;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity {
    TextView infoView;
    Context context;
    File photoFile;
    ImageView avatarView;
    private Button actionButton;
    private TextView hintView;
    String userName = null;
    /**
     * 0 is a car owner, 1 a passenger and 2 a taxi, as refreshView labels them; onCreate fills it
     * from the application's user info.
     */
    int userType = 0;
    /**
     * These account details are read by refreshView but never assigned in this class, so they hold
     * whatever was set on this instance before it runs, or null and 0.
     */
    String displayName;
    String balance;
    String status;
    String avatarUrl;
    String carNumber;
    String carBrand;
    String carModel;
    String carColor;
    int driveAge;
    int seatNo;
    protected ProgressDialog progressDialog;

    /**
     * Both listeners are built around this activity and handed to ConnectionManager.sendRequest:
     * infoCallback for UserInfo replies and checkCallback for CheckJl replies.
     */
    private ReplyListener infoCallback = new AccountInfoCallback(this);
    private ReplyListener checkCallback = new AccountBalanceCallback(this);

    /**
     * Builds one newline-separated text block: name, balance in yuan, then role. Only a car owner
     * (type 0) gets drive age, plate, model, colour and seat lines, and types 1 and 2 also reveal
     * the recharge hint. Any other type shows no role line. For example, a passenger with balance
     * "12.5" shows the name, a balance line of 12.5 yuan and a passenger role line.
     */
    final void refreshView() {
        String info = "";
        info += displayName + "\n";
        info += "余额: " + balance + "元\n";
        if (userType == 0) {
            info += "身份: 车主\n\n";
            info += "驾龄: " + driveAge + "年\n";
            info += "车牌: " + carNumber + "\n";
            info += "型号: " + carModel + "\n";
            info += "颜色: " + carColor + "\n";
            info += "座位: " + seatNo + "位";
        } else if (userType == 1){
            info += "身份: 乘客\n";
            hintView.setVisibility(View.VISIBLE);
        } else if (userType == 2){
            info += "身份: 的士\n";
            hintView.setVisibility(View.VISIBLE);
        }
        
        infoView.setText(info);
        infoView.setTextColor(Color.DKGRAY);
        infoView.setOnClickListener(null);

        // The avatar is loaded from avatarUrl into avatarView through the shared ImageLoader, with
        // a callback that is given this activity.
        ImageLoader.getInstance().loadImage(this.avatarUrl, this.avatarView, new AccountAvatarCallback(this));  

        // The check button is enabled only when status is exactly "0"; a null or any other status
        // leaves it disabled. It stays hidden either way, because onCreate sets it to GONE.
        actionButton.setEnabled(false);

        if (status != null && status.equals("0")) {
            actionButton.setEnabled(true);
        }
    }

    /**
     * Opens a blocking progress dialog, then sends {"CheckJl":{"Seq":n,"UserName":userName}} using
     * the next sequence number from ConnectionManager; the reply goes to checkCallback. If
     * building the JSON throws, request stays the empty string and is still sent. Always returns
     * true.
     */
    final boolean requestCheckRecord(String userName) {
        progressDialog = ProgressDialog.show(this, "", "处理信息中，请稍候…", true);
        
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        String request = "";
        try {
            data.put("Seq", ConnectionManager.getInstance().getNextSeq());
            data.put("UserName", userName);
            json.put("CheckJl", data);
            request = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectionManager.getInstance().sendRequest(request, checkCallback, "");
        
        return true;
    }

    /**
     * Uses the same request shape as requestCheckRecord under the key UserInfo, answered through
     * infoCallback. It opens no progress dialog, so onCreate opens one before calling it.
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
     * Shows the avatar full screen, centred on the detail view, which serves only as the anchor
     * for showAtLocation. The popup reuses avatarView's current drawable, so it shows whatever
     * image is loaded at that moment. A click anywhere on the popup view goes to the dismiss
     * listener.
     */
    final void showAvatarPopup() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.widget_popup, null);

        // set height depends on the device size
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        ImageView popupAvatar = (ImageView) view.findViewById(R.id.popup_avatar);
        // set the avatar
        popupAvatar.setImageDrawable(this.avatarView.getDrawable());

        view.setOnClickListener(new AccountPopupDismissListener(this, popupWindow));  

        // Focusable lets the popup take key input, and the transparent background leaves the
        // activity visible around the avatar.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation((View) this.findViewById(R.id.detail), Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 64 by 64 pixels. Because
     * return-data is set, the bitmap comes back in the result extras under "data". Request code 3
     * routes the result to the crop branch of onActivityResult.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is RESULT_CANCELED, so a cancelled camera, gallery or crop step does nothing.
        if (resultCode != 0) {
            // 1: photo taken by camera, 2: picked from gallery, 3: cropped result
            if (requestCode == 1) {
                // This branch runs even when data is null: it reads the image from photoFile,
                // which must already name the captured file.
                cropImage(Uri.fromFile(this.photoFile));
            }
            if (data != null) {
                if (requestCode == 2) {
                    cropImage(data.getData());
                }
                if (requestCode == 3) {
                    Bundle extras = data.getExtras();
                    // Past this point only the crop result is handled; a missing bitmap extra ends
                    // the call with no message.
                    if (extras != null && extras.getParcelable("data") != null) {
                        Bitmap photo = (Bitmap) extras.getParcelable("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                        String storagePath = Environment.getExternalStorageDirectory().toString();
                        File storageDir = new File(storagePath);
                        if (storageDir != null) {
                            // remove previously saved temporary avatars
                            File[] files = storageDir.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file != null && file.toString().endsWith("_temp.jpg")) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                        // A millisecond timestamp keeps each saved name unique, and the _temp.jpg
                        // suffix is what the cleanup loop above matches on the next crop.
                        this.photoFile = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis()
                                + "_temp.jpg");
                        try {
                            FileOutputStream out = new FileOutputStream(this.photoFile);
                            // A failed open or write shows the upload-failed message and returns
                            // before any upload is tried.
                            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            showMessage("头像上传失败");
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage("头像上传失败");
                            return;
                        }
                        if (this.photoFile.getPath() != null) {
                            // The user name is appended as the username query parameter, for
                            // example uploadImageUrl?username=driver01.
                            String url = ConnectionManager.uploadImageUrl + "?username=" + userName;
                            // A non-null upload result counts as success, and only then is the
                            // cropped bitmap shown in avatarView.
                            if (FileUploader.upload(this.photoFile, url) != null) {
                                avatarView.setImageBitmap(photo);
                                showMessage("头像上传成功");
                            } else {
                                showMessage("头像上传失败");
                            }
                        } else {
                            showMessage("上传的文件路径出错");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        
        setTitle("账户信息");
        setContentView(R.layout.account);

        // The user's name and type come from the application-wide user info, not from the intent.
        PlaceInfo place = ((GolApp)getApplication()).getUserInfo();

        userName = place.getName();
        userType = place.getUserType();

        infoView = (TextView) findViewById(R.id.account_info_text);
        avatarView = (ImageView) findViewById(R.id.account_info_avatar);
        avatarView.setOnClickListener(new AvatarClickListener(this));
        
        // The dialog is opened here because requestUserInfo does not open one itself.
        progressDialog = ProgressDialog.show(this, "", "正在获取账户信息，请稍候…", true); 
        requestUserInfo(userName);

        TextView updateButton = (TextView) findViewById(R.id.account_info_update);
        updateButton.setOnClickListener(new AccountUpdateClickListener(this));

        TextView choosePhoto = (TextView) this.findViewById(R.id.account_choose_photo);  
        choosePhoto.setOnClickListener(new AvatarPickClickListener(this));

        hintView = (TextView) findViewById(R.id.account_info_recharge);
        hintView.setOnClickListener(new AccountRechargeClickListener(this));
        // The recharge hint starts hidden; refreshView shows it for types 1 and 2.
        hintView.setVisibility(View.GONE);

        actionButton = (Button) findViewById(R.id.account_check_button);  
        actionButton.setOnClickListener(new CheckRecordClickListener(this));
        // The check button starts disabled and hidden; refreshView can enable it but never makes
        // it visible.
        actionButton.setEnabled(false);
        
        actionButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();    
    }
}
