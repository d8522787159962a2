/*
 * Wraps fragment_scan, a RelativeLayout with a permission button, a ScanView, a text view and an
 * included layout bound through ActivityLoginBinding under the field loading. inflate produces the
 * view, and bind resolves these four children in order. Any missing one stops the lookups and
 * throws a NullPointerException carrying that id's resource name.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alsalio.auth.R;
import com.alsalio.auth.views.ScanView;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonPermission;

  /**
   * Nested binding for the included view with id loading, so its own children are reached through
   * this object rather than through this class's fields.
   */
  @NonNull
  public final ActivityLoginBinding loading;

  @NonNull
  public final ScanView scanView;

  @NonNull
  public final TextView textview;

  private FragmentScanBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonPermission, @NonNull ActivityLoginBinding loading,
      @NonNull ScanView scanView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.buttonPermission = buttonPermission;
    this.loading = loading;
    this.scanView = scanView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred, so parent only supplies layout params at inflation; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_permission;
      MaterialButton buttonPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermission == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The include is bound before scan_view is searched, so a failure inside
      // ActivityLoginBinding.bind surfaces first even when later views are also absent.
      ActivityLoginBinding bindloading = ActivityLoginBinding.bind(loading);

      id = R.id.scan_view;
      ScanView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentScanBinding((RelativeLayout) rootView, buttonPermission, bindloading,
          scanView, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
