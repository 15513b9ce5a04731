/*
 * Handles the choice made in the photo pick dialog. Item 0 opens the gallery picker with request
 * code 2. Item 1 opens the camera with request code 1 and tells it, through EXTRA_OUTPUT, to save
 * the shot to a new file in the external storage root. The activity's result handling tells the
 * two paths apart by these request codes. On the camera path, photoFile must be set before the
 * capture starts, because the camera writes to that location instead of returning the image.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class BbsMenuAddPhotoPickListener implements DialogInterface.OnClickListener
{
	final BbsMenuAddActivity activity;
	 BbsMenuAddPhotoPickListener(BbsMenuAddActivity activity){
		super();
		this.activity = activity;
	}

   @Override
   public void onClick(DialogInterface dialog, int which) {
       // Any other index, such as a third item, starts nothing.
       if(which == 0){
           Intent intent = new Intent(Intent.ACTION_PICK, null);
           intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
           activity.startActivityForResult(intent, 2);
       }else if(which == 1){
           Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
           String path = Environment.getExternalStorageDirectory().toString();
           File file = new File(path);
           // Remove temporary photos left by earlier captures
           File[] files = file.listFiles();
           if(files != null)
        	   for(File f: files)
        	   {
        		  // Only names ending in _temp.jpg are deleted, which is the same suffix given to
        		  // new captures below, so other files in the storage root are kept.
        		  if(f != null&&f.toString().endsWith("_temp.jpg"))
        			  f.delete();
        	   }
           // The millisecond timestamp gives each capture its own name, and photoFile keeps it for
           // the result handler.
           activity.photoFile = new File(Environment.getExternalStorageDirectory() + "/"
                   + System.currentTimeMillis() + "_temp.jpg");
           intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
           activity.startActivityForResult(intent, 1);
       }
   }
}
