/*
 * Wraps the fragment_finish_login layout, rooted at a NestedScrollView, giving typed fields for
 * its buttons, text views, list, code container and an included account item. The inflate
 * overloads produce a view and hand it to bind. bind looks up each child in a fixed order and
 * builds the binding only if every lookup succeeds. The first missing id aborts with a
 * NullPointerException naming that resource.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alsalio.auth.R;

public final class FragmentFinishLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonFinish;

  @NonNull
  public final RecyclerView codeListRecycler;

  @NonNull
  public final TextView confirmEmail;

  @NonNull
  public final AppCompatImageButton copyButton;

  /**
   * Nested binding for the included account layout, so its name, email and image views are reached
   * through this field.
   */
  @NonNull
  public final ItemAccountBinding itemAccount;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final AppCompatImageButton printButton;

  private FragmentFinishLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonFinish, @NonNull RecyclerView codeListRecycler,
      @NonNull TextView confirmEmail, @NonNull AppCompatImageButton copyButton,
      @NonNull ItemAccountBinding itemAccount, @NonNull LinearLayout layoutCode,
      @NonNull TextView moreInfo, @NonNull AppCompatImageButton printButton) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.codeListRecycler = codeListRecycler;
    this.confirmEmail = confirmEmail;
    this.copyButton = copyButton;
    this.itemAccount = itemAccount;
    this.layoutCode = layoutCode;
    this.moreInfo = moreInfo;
    this.printButton = printButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent build layout params. The explicit
    // addView follows only when asked, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finish_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that was
    // missing.
    int id;
    // Each lookup breaks out of this labeled block on null, so reaching the return means all eight
    // views were found. For example, if copy_button is absent, the first three lookups succeed, id
    // is left as copy_button, and the exception below names it.
    missingId: {
      id = R.id.button_finish;
      MaterialButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.code_list_recycler;
      RecyclerView codeListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (codeListRecycler == null) {
        break missingId;
      }

      id = R.id.confirm_email;
      TextView confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      id = R.id.copy_button;
      AppCompatImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.item_account;
      View itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }
      // The included view is bound right away, so a missing child inside it throws from
      // ItemAccountBinding.bind before the remaining lookups here run.
      ItemAccountBinding binditemAccount = ItemAccountBinding.bind(itemAccount);

      id = R.id.layoutCode;
      LinearLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.print_button;
      AppCompatImageButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type fails with
      // ClassCastException.
      return new FragmentFinishLoginBinding((NestedScrollView) rootView, buttonFinish,
          codeListRecycler, confirmEmail, copyButton, binditemAccount, layoutCode, moreInfo,
          printButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
