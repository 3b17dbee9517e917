/*
 * Binds the column_impressao layout, a FrameLayout whose single required TextView txtImpressora is
 * exposed as a public field. Each inflate overload ends in bind, so attached and detached views go
 * through the same check and the same cast.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class ColumnImpressaoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtImpressora;

  private ColumnImpressaoBinding(@NonNull FrameLayout rootView, @NonNull TextView txtImpressora) {
    this.rootView = rootView;
    this.txtImpressora = txtImpressora;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnImpressaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnImpressaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.column_impressao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnImpressaoBinding bind(@NonNull View rootView) {
    TextView txtImpressora = ViewBindings.findChildViewById(rootView, R.id.txtImpressora);
    // No txtImpressora under the root means the layout and this class disagree, so creation stops
    // with a NullPointerException naming the id rather than returning a binding with a null field.
    if (txtImpressora == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtImpressora)));
    }
    // Requires a FrameLayout root, otherwise the cast throws.
    return new ColumnImpressaoBinding((FrameLayout) rootView, txtImpressora);
  }
}
