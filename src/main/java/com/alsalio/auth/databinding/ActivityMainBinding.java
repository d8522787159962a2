/*
 * Binds the main screen's layout: a DrawerLayout root holding the account list, the add button,
 * the navigation drawer and the toolbar. bind looks each child up by ID in a fixed order and stops
 * at the first miss with a NullPointerException naming that ID, so the returned binding is
 * complete. The test finds account_list, fab and nav_view by ID on MainActivity, the same IDs this
 * binding requires.
 */
package com.alsalio.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.alsalio.auth.R;

/**
 * Holds the views of R.layout.activity_main. The root is the drawer_layout DrawerLayout itself.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull RecyclerView accountList,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fab,
      @NonNull NavigationView navView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      // The root carries drawer_layout itself, and findChildViewById looks only below the root, so
      // the root is cast instead. drawerLayout and rootView are one object, and a root of another
      // type fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView is passed twice, as root and as
      // drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, accountList, drawerLayout, fab,
          navView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
