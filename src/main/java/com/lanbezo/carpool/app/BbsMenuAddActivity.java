/*
 * Screen for creating a forum section. The photo view opens a source dialog, and onActivityResult
 * turns a gallery or camera result into photoFile and shows it. Submitting checks the name, shows
 * progressDialog, uploads the photo on a worker thread, then sends SaveBbsMenu on the UI thread
 * with the returned URL; BbsMenuAddResultCallback handles the reply.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanbezo.carpool.util.FileUploader;
import com.lanbezo.carpool.util.connection.ConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建论坛版块：名称、介绍和一张图片（相册或拍照），图片先上传，再发送 SaveBbsMenu
 */
public class BbsMenuAddActivity extends BaseActivity {
	/**
	 * Request 1 uses whatever this already holds; request 2 replaces it with a cached copy, or
	 * with null if copying fails. Null means no photo.
	 */
	File photoFile;
	ProgressDialog progressDialog;
	Button submitButton;
	private EditText nameEdit;
	private EditText descriptionEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("新建版块");
		setContentView(R.layout.bbs_menu_add);
		nameEdit = (EditText) findViewById(R.id.bbs_menu_add_name);
		descriptionEdit = (EditText) findViewById(R.id.bbs_menu_add_description);
		findViewById(R.id.bbs_menu_add_photo).setOnClickListener(new BbsMenuAddClickListener(this));
		submitButton = (Button) findViewById(R.id.bbs_menu_add_submit);
		submitButton.setOnClickListener(new BbsMenuAddSubmitClickListener(this));
	}

	final void showPhotoPickDialog() {
		new AlertDialog.Builder(this).setTitle("选择").setItems(new String[] { "相册选择", "拍照上传" },
				new BbsMenuAddPhotoPickListener(this)).setNegativeButton("取消", new BbsMenuAddDismissListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// A gallery result is a content URI, so the image is copied into the cache dir to get a
		// file path for decoding and uploading.
		if (requestCode == 2 && data != null && data.getData() != null) {
			photoFile = new File(getCacheDir(), System.currentTimeMillis() + "_temp.jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photoFile);
				byte[] buf = new byte[8192];
				// Copies in 8 KB chunks until read reports the end of the stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			} catch (Exception e) {
				// Any failure drops the photo, so the form is then submitted without an image.
				photoFile = null;
			}
		}
		// For request 1 this relies on photoFile already holding the camera's output path.
		if ((requestCode == 1 || requestCode == 2) && photoFile != null) {
			((ImageView) findViewById(R.id.bbs_menu_add_photo)).setImageBitmap(BitmapFactory.decodeFile(photoFile.getPath()));
		}
	}

	/** 上传图片（有图片时），然后发送新建版块请求 */
	final void submit(int viewId) {
		final String name = nameEdit.getText().toString();
		final String description = descriptionEdit.getText().toString();
		// Only an exactly empty name is rejected; a name of spaces passes.
		if (name.equals("")) {
			showMessage("版块名称不能为空！");
			return;
		}
		progressDialog = ProgressDialog.show(this, "", "正在保存信息，请稍候…", true);
		final String userName = ((GolApp) getApplication()).getUserInfo().getName();
		new Thread(new Runnable() {
			public void run() {
				// upload returns its result directly, so it runs here off the UI thread; without a
				// photo the URL is an empty string.
				final String imgUrl = photoFile == null ? ""
						: FileUploader.upload(photoFile, ConnectionManager.uploadFileUrl);
				// Back on the UI thread to build and send the request.
				runOnUiThread(new Runnable() {
					public void run() {
						JSONObject args = new JSONObject();
						JSONObject req = new JSONObject();
						try {
							args.put("Seq", ConnectionManager.getInstance().getNextSeq());
							args.put("username", userName);
							args.put("name", name);
							args.put("description", description);
							// A null upload result is sent as an empty imgUrl; any other is
							// trimmed.
							args.put("imgUrl", imgUrl == null ? "" : imgUrl.trim());
							req.put("SaveBbsMenu", args);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ConnectionManager.getInstance().sendRequest(req.toString(),
								new BbsMenuAddResultCallback(BbsMenuAddActivity.this), "SaveBbsMenu");
					}
				});
			}
		}).start();
	}
}
