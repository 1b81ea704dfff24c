/*
 * Shows a progress dialog with a fixed message as soon as the activity is created, and keeps it in
 * a public field; the activity itself never dismisses it.
 */
package com.dorvelix.zhiyuan.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cj.frame.mylibrary.utils.DialogUtils;

public class QuickLoginTokenActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtils.showProgressDialog(this, "\u6b63\u5728\u767b\u5f55\u4e2d...");
    }
}
