/*
 * Binds the column_dialog_filter layout, a FrameLayout with one required TextView, txtValor.
 * inflate creates the view from a LayoutInflater, optionally adds it to a parent, and passes it to
 * bind, which finds txtValor and fails fast if it is absent, so the public field is never null.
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

public final class ColumnDialogFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtValor;

  private ColumnDialogFilterBinding(@NonNull FrameLayout rootView, @NonNull TextView txtValor) {
    this.rootView = rootView;
    this.txtValor = txtValor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnDialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.column_dialog_filter, parent, false);
    // Inflation always uses attach false and attaches here instead, so root stays the layout's own
    // FrameLayout that bind expects; with a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnDialogFilterBinding bind(@NonNull View rootView) {
    TextView txtValor = ViewBindings.findChildViewById(rootView, R.id.txtValor);
    if (txtValor == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtValor)));
    }
    return new ColumnDialogFilterBinding((FrameLayout) rootView, txtValor);
  }
}
