/*
 * Binds the add-account screen's layout: inflate builds the view tree, and bind looks up its two
 * buttons by ID and returns a binding whose fields are never null. Both inflate overloads end in
 * bind. A layout missing either button therefore fails at once with that ID's resource name,
 * rather than leaving a null field for later code to hit.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alsalio.auth.R;

/**
 * Holds the views of R.layout.activity_add_account. The root must be a LinearLayout.
 */
public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonLoginConnect;

  @NonNull
  public final MaterialButton buttonQrcodeConnect;

  /**
   * Private, so every instance comes from bind, which has found each view first.
   */
  private ActivityAddAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonLoginConnect, @NonNull MaterialButton buttonQrcodeConnect) {
    this.rootView = rootView;
    this.buttonLoginConnect = buttonLoginConnect;
    this.buttonQrcodeConnect = buttonQrcodeConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent still supplies
    // LayoutParams for the root's layout_ attributes. Attaching is then done by addView only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the throw with id still holding
    // the ID tried last. For example, a missing button_qrcode_connect reports that name, not
    // button_login_connect.
    missingId: {
      id = R.id.button_login_connect;
      MaterialButton buttonLoginConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginConnect == null) {
        break missingId;
      }

      id = R.id.button_qrcode_connect;
      MaterialButton buttonQrcodeConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonQrcodeConnect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root isn't a LinearLayout.
      return new ActivityAddAccountBinding((LinearLayout) rootView, buttonLoginConnect,
          buttonQrcodeConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
