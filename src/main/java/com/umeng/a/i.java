/*
 * On any dialog button it calls b.download with the context and the path that f read into d.
 */
package com.umeng.a;

import android.content.Context;
import android.content.DialogInterface;

class i
    implements DialogInterface.OnClickListener
{

    private final Context context;
    private final f info;

    i(Context context, f info)
    {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        b.download(context, info.d);
    }
}
