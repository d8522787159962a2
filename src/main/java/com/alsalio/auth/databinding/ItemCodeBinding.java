/*
 * Wraps item_code, whose root is itself a single TextView, so the binding exposes that view twice:
 * as the root and as textCode.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsalio.auth.R;

public final class ItemCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textCode;

  private ItemCodeBinding(@NonNull TextView rootView, @NonNull TextView textCode) {
    this.rootView = rootView;
    this.textCode = textCode;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeBinding bind(@NonNull View rootView) {
    // The root is checked directly because no child is searched; a null view fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textCode and the root are the same object; a root that is not a TextView fails this cast
    // with ClassCastException.
    TextView textCode = (TextView) rootView;

    return new ItemCodeBinding((TextView) rootView, textCode);
  }
}
