/*
 * Opens RegisterActivity for a new account; the "flag" extra "register" is all that separates it
 * from the password recovery path, which passes "getpwd".
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("flag", "register");
        activity.startActivity(intent); 
    }
}
