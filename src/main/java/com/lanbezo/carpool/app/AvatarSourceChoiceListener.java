/*
 * Handles a choice from the avatar source list by starting a gallery pick or a camera capture from
 * the account activity, whose onActivityResult then gets the result under the matching request
 * code.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Avatar source: 0 picks from the album (request 2), 1 takes a photo into photoFile (request 1).
 */
class AvatarSourceChoiceListener implements DialogInterface.OnClickListener {
	final AvatarPickClickListener outer;

	AvatarSourceChoiceListener(AvatarPickClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountActivity activity = outer.activity;
		// Any which other than 0 or 1 starts nothing.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
		} else if (which == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is stored on the activity before launching because the camera writes into
			// this file and the result is read from it later; the current time in milliseconds
			// makes each name new.
			activity.photoFile = new File(Environment.getExternalStorageDirectory() + "/"
					+ System.currentTimeMillis() + "_temp.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 1);
		}
	}
}
