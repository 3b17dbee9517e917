/*
 * Binds the activity_main layout, whose CoordinatorLayout root holds a child with id content that
 * is itself wrapped by ContentMainBinding. The short inflate passes a null parent and no attach,
 * while the long one attaches by addView when asked. Both hand the new root to bind, which checks
 * the child and builds the object.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentMainBinding content;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentMainBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout params are not resolved against any container,
    // and attachToParent false keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    View content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
    }
    ContentMainBinding binding_content = ContentMainBinding.bind(content);
    return new ActivityMainBinding((CoordinatorLayout) rootView, binding_content);
  }
}
