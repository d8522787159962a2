/*
 * Wraps item_account, a ConstraintLayout showing a profile image, display name and email inside a
 * LinearLayout. It also serves as the nested binding of other layouts that include it. inflate
 * creates the view, and bind finds the four children in turn. bind returns a binding only when all
 * are found and otherwise throws a NullPointerException naming the first id not found.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsalio.auth.R;

public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ShapeableImageView profileImage;

  private ItemAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView displayName,
      @NonNull TextView email, @NonNull LinearLayout layout,
      @NonNull ShapeableImageView profileImage) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.email = email;
    this.layout = layout;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, supplies layout params only; the view is attached after inflation and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup returned null, which the error message
    // resolves to a resource name.
    int id;
    missingId: {
      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // bind can be given a view from an include in another layout; the cast requires that view to
      // be a ConstraintLayout.
      return new ItemAccountBinding((ConstraintLayout) rootView, displayName, email, layout,
          profileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
