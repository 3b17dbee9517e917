/*
 * Binds the activity_controle layout. inflate builds the view tree without attaching it, then bind
 * finds the required child with id content, wraps it in a ContentControleBinding, and keeps both
 * alongside the ConstraintLayout root. Every entry path ends in bind, so a layout lacking that
 * child fails when the binding is created rather than on later use.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class ActivityControleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentControleBinding content;

  private ActivityControleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentControleBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the LayoutInflater returns this root
    // rather than the parent; attaching is done by addView instead, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_controle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControleBinding bind(@NonNull View rootView) {
    View content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
    }
    ContentControleBinding binding_content = ContentControleBinding.bind(content);
    return new ActivityControleBinding((ConstraintLayout) rootView, binding_content);
  }
}
