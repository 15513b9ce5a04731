/* Stand-in for the umeng update SDK (not available here): update check result listener. Status 0 update, 1 none, 3 timeout. */
package com.umeng.a;

public interface e {
    void a(int status, f info);
}
