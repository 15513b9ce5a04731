/* Stand-in for the umeng update SDK (not available here): download progress listener. */
package com.umeng.common.net;

public interface k {
    void a();

    void a(int progress);

    void a(int result, String file);
}
