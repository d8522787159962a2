/*
 * Wraps the fragment_intro_scan layout, a NestedScrollView holding a start-scan button and two
 * step text views. inflate creates the view, and bind resolves the three children in order. It
 * builds the binding only when all are present and otherwise throws a NullPointerException naming
 * the first absent id.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alsalio.auth.R;

public final class FragmentIntroScanBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonStartScan;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  private FragmentIntroScanBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonStartScan, @NonNull TextView step2, @NonNull TextView step3) {
    this.rootView = rootView;
    this.buttonStartScan = buttonStartScan;
    this.step2 = step2;
    this.step3 = step3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; attaching happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroScanBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control jumps past the return, and id then still holds that lookup's
    // resource id. If step2 is missing, step3 is never searched and the message names step2.
    missingId: {
      id = R.id.button_start_scan;
      MaterialButton buttonStartScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartScan == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      // Casting assumes the inflated root is a NestedScrollView.
      return new FragmentIntroScanBinding((NestedScrollView) rootView, buttonStartScan, step2,
          step3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
