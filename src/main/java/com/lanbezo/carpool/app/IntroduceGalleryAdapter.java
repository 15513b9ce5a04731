/*
 * Supplies the same seven guide images to the introduction gallery, building a full-size ImageView
 * for each position. Both the item and the id of a position are the position itself.
 */
package com.lanbezo.carpool.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class IntroduceGalleryAdapter extends BaseAdapter {
    final IntroduceActivity activity;
    private Context context;
    
    /**
     * The array length alone sets the gallery count, so adding or removing a drawable here changes
     * how many pages the gallery shows.
     */
    private Integer[] imageIds = {

            R.drawable.guide_01,
            R.drawable.guide_02,
            R.drawable.guide_03,
            R.drawable.guide_04,
            R.drawable.guide_05,
            R.drawable.guide_06,
            R.drawable.guide_07,
    };

    public IntroduceGalleryAdapter(final IntroduceActivity activity, Context context)
    {
    	this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call creates a new view and sets its image resource and
        // fill-parent layout.
        ImageView iv = new ImageView(this.context);
        iv.setImageResource(imageIds[position]);
        iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        return iv;
    }
}
