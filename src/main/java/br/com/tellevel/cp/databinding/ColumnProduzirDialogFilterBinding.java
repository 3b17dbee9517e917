/*
 * Binds the column_produzir_dialog_filter layout, a LinearLayout holding the TextViews txtPeca,
 * txtQuantidade and txtSequencia. bind resolves the three in that order and builds the object only
 * when all are present. The inflate overloads create the row, attach it to a parent only on
 * request, and delegate to bind.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class ColumnProduzirDialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPeca;

  @NonNull
  public final TextView txtQuantidade;

  @NonNull
  public final TextView txtSequencia;

  private ColumnProduzirDialogFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtPeca, @NonNull TextView txtQuantidade, @NonNull TextView txtSequencia) {
    this.rootView = rootView;
    this.txtPeca = txtPeca;
    this.txtQuantidade = txtQuantidade;
    this.txtSequencia = txtSequencia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnProduzirDialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnProduzirDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.column_produzir_dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnProduzirDialogFilterBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the shared error path after the block can report which view
    // was missing without tracking it separately.
    int id;
    missingId: {
      id = R.id.txtPeca;
      TextView txtPeca = ViewBindings.findChildViewById(rootView, id);
      if (txtPeca == null) {
        break missingId;
      }

      id = R.id.txtQuantidade;
      TextView txtQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidade == null) {
        break missingId;
      }

      id = R.id.txtSequencia;
      TextView txtSequencia = ViewBindings.findChildViewById(rootView, id);
      // For example, if txtPeca and txtQuantidade are found but txtSequencia is absent, the break
      // leaves id at R.id.txtSequencia and the exception message names that resource.
      if (txtSequencia == null) {
        break missingId;
      }

      return new ColumnProduzirDialogFilterBinding((LinearLayout) rootView, txtPeca, txtQuantidade,
          txtSequencia);
    }
    // Reached only through a break, since a full match returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
