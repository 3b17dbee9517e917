/*
 * Binds the activity_controle_finalizacao layout to typed fields: the ConstraintLayout root and a
 * nested ContentControleFinaliacaoBinding built from the child with id content. Both inflate
 * overloads funnel into bind, which does the lookup once, so callers reach the nested views
 * through content instead of repeating lookups.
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

public final class ActivityControleFinalizacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentControleFinaliacaoBinding content;

  private ActivityControleFinalizacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentControleFinaliacaoBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControleFinalizacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControleFinalizacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_controle_finalizacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControleFinalizacaoBinding bind(@NonNull View rootView) {
    View content = ViewBindings.findChildViewById(rootView, R.id.content);
    // A missing content child ends creation with a NullPointerException that carries the id's
    // resource name, instead of leaving a null field to fail later.
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
    }
    ContentControleFinaliacaoBinding binding_content = ContentControleFinaliacaoBinding.bind(content);
    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new ActivityControleFinalizacaoBinding((ConstraintLayout) rootView, binding_content);
  }
}
