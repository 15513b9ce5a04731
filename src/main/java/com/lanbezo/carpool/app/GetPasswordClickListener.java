/*
 * Opens RegisterActivity for password recovery; the "flag" extra "getpwd" is all that separates
 * this from the register path, which passes "register".
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class GetPasswordClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    GetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("flag", "getpwd");
        activity.startActivity(intent); 
    }
}
