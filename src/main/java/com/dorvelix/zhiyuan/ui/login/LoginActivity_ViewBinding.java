/*
 * ButterKnife binding for LoginActivity. The constructor looks up four views into the activity's
 * fields and sets a debounced click listener on six views, each forwarding to onViewClicked. It
 * keeps a reference to each of those six views so unbind can detach the listeners. unbind clears
 * the fields and works only once; a second call throws IllegalStateException.
 */
package com.dorvelix.zhiyuan.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cj.frame.mylibrary.view.MyTextView;
import com.dorvelix.zhiyuan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These six view fields exist only so unbind can remove their listeners; btn_code is both a
   * bound field and a click target.
   */
  private View viewBtnCode;

  private View viewBtnBack;

  private View viewLlBox;

  private View viewBtnXieyi;

  private View viewBtnYinsi;

  private View viewBtnLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches the whole window decor view, so every id must be present in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, and the quoted
    // description names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btn_code is fetched untyped first because the same view receives the listener, then castView
    // checks it is a MyTextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", MyTextView.class);
    viewBtnCode = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, which limits double taps such as repeated code or login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbArgree = Utils.findRequiredViewAsType(source, R.id.cb_argree, "field 'cbArgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_box, "method 'onViewClicked'");
    viewLlBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xieyi, "method 'onViewClicked'");
    viewBtnXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yinsi, "method 'onViewClicked'");
    viewBtnYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading and then nulling target makes this method single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.cbArgree = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listener classes.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlBox.setOnClickListener(null);
    viewLlBox = null;
    viewBtnXieyi.setOnClickListener(null);
    viewBtnXieyi = null;
    viewBtnYinsi.setOnClickListener(null);
    viewBtnYinsi = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
