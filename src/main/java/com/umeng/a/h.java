package com.umeng.a;

import com.umeng.common.net.k;

class h implements k
{

    @Override
    public void a()
    {
    }

    @Override
    public void a(int i)
    {
    }

    /**
     * The other two callbacks do nothing; this one passes the int on only when b.g_2 is non-null.
     */
    @Override
    public void a(int paramInt, String paramString)
    {
    	if (b.g_2 != null)
            b.g_2.a(paramInt);
    }

}
