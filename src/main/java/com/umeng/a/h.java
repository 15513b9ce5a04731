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
     * The other two callbacks do nothing; this one passes the result on only when b.g is non-null.
     */
    @Override
    public void a(int result, String file)
    {
    	if (b.g != null)
            b.g.a(result);
    }

}
