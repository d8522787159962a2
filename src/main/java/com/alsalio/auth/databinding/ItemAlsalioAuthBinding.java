/*
 * Wraps item_alsalio_auth, a ConstraintLayout with two text views named auth and alsalio. inflate
 * creates the view and passes it to bind, which returns a binding holding both text views or
 * throws a NullPointerException naming the missing one.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsalio.auth.R;

public final class ItemAlsalioAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView auth;

  @NonNull
  public final TextView alsalio;

  private ItemAlsalioAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView auth,
      @NonNull TextView alsalio) {
    this.rootView = rootView;
    this.auth = auth;
    this.alsalio = alsalio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlsalioAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlsalioAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. The view is added afterwards when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_alsalio_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlsalioAuthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, auth before alsalio. id keeps that view's id for
    // the error below.
    missingId: {
      id = R.id.auth;
      TextView auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.alsalio;
      TextView alsalio = ViewBindings.findChildViewById(rootView, id);
      if (alsalio == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout.
      return new ItemAlsalioAuthBinding((ConstraintLayout) rootView, auth, alsalio);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as a name ending
    // in id/auth, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
