/*
 * Binds the login screen's layout, whose root FrameLayout is itself exposed as mainFrame. bind
 * checks, in order, the included item_alsalio_auth block, the loader and the status text. It hands
 * the included view to ItemAlsalioAuthBinding so that block's own views are checked too. Any
 * lookup that fails, here or inside the nested bind, ends in an exception rather than a partly
 * filled binding.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsalio.auth.R;

/**
 * Holds the views of R.layout.activity_login. The root is the main_frame FrameLayout itself; it is
 * also bound from FragmentScanBinding through its loading view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemAlsalioAuthBinding itemAlsalioAuth;

  @NonNull
  public final LinearLayout loginLoader;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView messageStatus;

  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ItemAlsalioAuthBinding itemAlsalioAuth, @NonNull LinearLayout loginLoader,
      @NonNull FrameLayout mainFrame, @NonNull TextView messageStatus) {
    this.rootView = rootView;
    this.itemAlsalioAuth = itemAlsalioAuth;
    this.loginLoader = loginLoader;
    this.mainFrame = mainFrame;
    this.messageStatus = messageStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only lends LayoutParams; addView attaches the root when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_alsalio_auth;
      View itemAlsalioAuth = ViewBindings.findChildViewById(rootView, id);
      if (itemAlsalioAuth == null) {
        break missingId;
      }
      // The included layout's root is bound by its own binding class, which throws on its own
      // missing views before this method reaches login_loader.
      ItemAlsalioAuthBinding binditemAlsalioAuth = ItemAlsalioAuthBinding.bind(itemAlsalioAuth);

      id = R.id.login_loader;
      LinearLayout loginLoader = ViewBindings.findChildViewById(rootView, id);
      if (loginLoader == null) {
        break missingId;
      }

      // No lookup here: findChildViewById only searches below the root, so the root's own
      // main_frame ID would never be found, and the root view is cast instead. mainFrame and
      // rootView are therefore the same object.
      FrameLayout mainFrame = (FrameLayout) rootView;

      id = R.id.message_status;
      TextView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, binditemAlsalioAuth, loginLoader,
          mainFrame, messageStatus);
    }
    // id still holds the ID whose lookup failed, so the message names the first missing view in
    // check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
