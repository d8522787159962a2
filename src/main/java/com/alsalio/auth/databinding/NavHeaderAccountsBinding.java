/*
 * Wraps nav_header_accounts, a RelativeLayout root with no child views bound, so the binding gives
 * access only to that root.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsalio.auth.R;

public final class NavHeaderAccountsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NavHeaderAccountsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so parent only supplies layout params and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderAccountsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, bind only checks for null and casts, failing with ClassCastException
    // if the root is not a RelativeLayout.
    return new NavHeaderAccountsBinding((RelativeLayout) rootView);
  }
}
