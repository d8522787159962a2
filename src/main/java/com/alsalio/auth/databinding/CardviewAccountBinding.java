/*
 * Wraps the card layout cardview_account, whose root is a CardView holding an included account
 * item, and exposes that item as a nested ItemAccountBinding. Both inflate overloads end in bind,
 * which finds the included view by id, binds it and wraps the root.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsalio.auth.R;

public final class CardviewAccountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ItemAccountBinding itemAccount;

  private CardviewAccountBinding(@NonNull CardView rootView, @NonNull ItemAccountBinding itemAccount) {
    this.rootView = rootView;
    this.itemAccount = itemAccount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without adding
    // the view. The view is added below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewAccountBinding bind(@NonNull View rootView) {
    View itemAccount = ViewBindings.findChildViewById(rootView, R.id.item_account);
    if (itemAccount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.item_account)));
    }
    ItemAccountBinding binditemAccount = ItemAccountBinding.bind(itemAccount);

    return new CardviewAccountBinding((CardView) rootView, binditemAccount);
  }
}
