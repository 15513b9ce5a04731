package com.umeng.a;

import android.content.Context;
import android.content.DialogInterface;

class i
    implements android.content.DialogInterface.OnClickListener
{

    private final Context a;
    private final f b_3;

    i(Context context1, f updateinfo)
    {
        a = context1;
        b_3 = updateinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        // The button index is ignored; any click passes the d string of the info captured at
        // construction.
        b.access$200(a, b_3.d);
    }
}
