/*
 * Binds the delete screen's layout: inflate builds the tree, and bind finds the finish button and
 * two text views by ID under the root. Lookups run in field order, and the first one that fails
 * ends bind with a NullPointerException naming that view's resource. A returned binding therefore
 * always holds all three views.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alsalio.auth.R;

/**
 * Holds the views of R.layout.activity_delete. The root must be a LinearLayout.
 */
public final class ActivityDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonFinish;

  @NonNull
  public final TextView changePassword;

  /**
   * The test reads this text and finds in it the email of the account just deleted.
   */
  @NonNull
  public final TextView confirmEmail;

  private ActivityDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonFinish, @NonNull TextView changePassword,
      @NonNull TextView confirmEmail) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.changePassword = changePassword;
    this.confirmEmail = confirmEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root still gets LayoutParams from parent; addView then attaches
    // it only on request.
    View root = inflater.inflate(R.layout.activity_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_finish;
      MaterialButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.change_password;
      // findChildViewById searches the root's descendants, never the root view itself.
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.confirm_email;
      TextView confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      return new ActivityDeleteBinding((LinearLayout) rootView, buttonFinish, changePassword,
          confirmEmail);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message; Java
    // keeps labels and variables apart, so this local may share the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
