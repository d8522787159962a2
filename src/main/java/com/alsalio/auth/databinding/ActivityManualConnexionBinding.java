/*
 * Binds the code screen's layout: the code text, its copy button, the CountdownIcon pie, the
 * included account row and the toolbar. bind checks the views in that order and hands the included
 * item_account view to ItemAccountBinding, so its inner views are checked as well. It throws at
 * the first missing ID with that ID's resource name. The test reads code, copy_button and
 * display_name from the running screen, the last of these coming from the included row.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsalio.auth.R;
import com.alsalio.auth.views.CountdownIcon;

/**
 * Holds the views of R.layout.activity_manual_connexion. The root must be a LinearLayout.
 */
public final class ActivityManualConnexionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final AppCompatImageButton copyButton;

  /**
   * The CountdownIcon view of this module; the screen moves its pie through setPhase.
   */
  @NonNull
  public final CountdownIcon countdownIcon;

  @NonNull
  public final ItemAccountBinding itemAccount;

  @NonNull
  public final Toolbar toolbar;

  private ActivityManualConnexionBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull AppCompatImageButton copyButton, @NonNull CountdownIcon countdownIcon,
      @NonNull ItemAccountBinding itemAccount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.code = code;
    this.copyButton = copyButton;
    this.countdownIcon = countdownIcon;
    this.itemAccount = itemAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualConnexionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualConnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still supplies LayoutParams; addView attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.activity_manual_connexion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualConnexionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.copy_button;
      AppCompatImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.countdown_icon;
      CountdownIcon countdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (countdownIcon == null) {
        break missingId;
      }

      id = R.id.item_account;
      View itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }
      // The nested bind throws on its own missing views before toolbar is checked, so an error
      // inside the row names the row's view, not toolbar.
      ItemAccountBinding binditemAccount = ItemAccountBinding.bind(itemAccount);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root isn't a LinearLayout.
      return new ActivityManualConnexionBinding((LinearLayout) rootView, code, copyButton,
          countdownIcon, binditemAccount, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
