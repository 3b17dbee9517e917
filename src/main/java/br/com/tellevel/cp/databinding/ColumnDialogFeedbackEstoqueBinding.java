/*
 * Binds the column_dialog_feedback_estoque layout, a LinearLayout row holding three TextViews:
 * textMaterial, textQtdDisp and textQtdProd. bind looks them up in a fixed order and returns the
 * binding only when all three exist; callers then set texts through the public fields. The inflate
 * overloads create the row and delegate to bind.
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

public final class ColumnDialogFeedbackEstoqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMaterial;

  @NonNull
  public final TextView textQtdDisp;

  @NonNull
  public final TextView textQtdProd;

  private ColumnDialogFeedbackEstoqueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textMaterial, @NonNull TextView textQtdDisp, @NonNull TextView textQtdProd) {
    this.rootView = rootView;
    this.textMaterial = textMaterial;
    this.textQtdDisp = textQtdDisp;
    this.textQtdProd = textQtdProd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnDialogFeedbackEstoqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnDialogFeedbackEstoqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.column_dialog_feedback_estoque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnDialogFeedbackEstoqueBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out to a single throw. id always holds the
    // last id tried, so the message names the first missing view: if textMaterial exists but
    // textQtdDisp does not, id is R.id.textQtdDisp and textQtdProd is never looked up.
    missingId: {
      id = R.id.textMaterial;
      TextView textMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textMaterial == null) {
        break missingId;
      }

      id = R.id.textQtdDisp;
      TextView textQtdDisp = ViewBindings.findChildViewById(rootView, id);
      if (textQtdDisp == null) {
        break missingId;
      }

      id = R.id.textQtdProd;
      TextView textQtdProd = ViewBindings.findChildViewById(rootView, id);
      if (textQtdProd == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ColumnDialogFeedbackEstoqueBinding((LinearLayout) rootView, textMaterial,
          textQtdDisp, textQtdProd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
