/*
 * Gives typed access to the root and thirty-one child views of the content_controle_finaliacao
 * layout. Fifteen of those ids, such as actionBar, form, textTurno and viewHoras, are also bound
 * by ContentControleBinding, and because R.id holds one constant per name, both bindings look them
 * up with the same values. Beyond those, this binding adds btnConfirmar, btnNext, iconVoltar, four
 * EditText fields, four TextView and four LinearLayout fields with matching names, and viewPecas.
 * Either inflate method inflates the layout and calls bind, which resolves every child in
 * declaration order and only then builds the instance through the private constructor. No state is
 * kept beyond the final view references.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class ContentControleFinaliacaoBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given root to ConstraintLayout, so a layout whose root
   * is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final Button btnConfirmar;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout form;

  /**
   * The only ImageView field; the view found under this id must be an ImageView or a subclass,
   * otherwise the assignment in bind throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final ImageView iconVoltar;

  @NonNull
  public final LinearLayout step4;

  @NonNull
  public final TextView textDuracaoComParadas;

  @NonNull
  public final TextView textDuracaoSemParadas;

  @NonNull
  public final TextView textEstoqueDisponivel;

  @NonNull
  public final TextView textMaquina;

  @NonNull
  public final TextView textPeca;

  /**
   * textPecasBoas, textPecasFisicasBoas, textPecasFisicasRuins and textPecasRuins are plain
   * TextViews, not inputs; editable content sits in the txtPecas EditText fields further down.
   */
  @NonNull
  public final TextView textPecasBoas;

  @NonNull
  public final TextView textPecasFisicasBoas;

  @NonNull
  public final TextView textPecasFisicasRuins;

  @NonNull
  public final TextView textPecasRuins;

  @NonNull
  public final TextView textProduzir;

  @NonNull
  public final TextView textQtdParadas;

  @NonNull
  public final TextView textTempoParadas;

  @NonNull
  public final TextView textTurno;

  @NonNull
  public final TextView textUsuario;

  /**
   * These four EditText fields are the binding's only editable views; getText on them returns an
   * Editable, so a caller needs toString before treating the content as a String.
   */
  @NonNull
  public final EditText txtPecasBoas;

  @NonNull
  public final EditText txtPecasFisicasBoas;

  @NonNull
  public final EditText txtPecasFisicasRuins;

  @NonNull
  public final EditText txtPecasRuins;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * The viewColetaPecas containers are handed over as found; this binding only exposes them and
   * never changes their visibility or children.
   */
  @NonNull
  public final LinearLayout viewColetaPecasBoas;

  @NonNull
  public final LinearLayout viewColetaPecasFisicasBoas;

  @NonNull
  public final LinearLayout viewColetaPecasFisicasRuins;

  @NonNull
  public final LinearLayout viewColetaPecasRuins;

  @NonNull
  public final LinearLayout viewHoras;

  @NonNull
  public final LinearLayout viewPecas;

  /**
   * Receives the root and thirty-one views positionally in field order; many neighbours share a
   * type, so swapping two of them in the call from bind, such as txtPecasBoas and txtPecasRuins,
   * would still compile and silently bind the wrong view.
   */
  private ContentControleFinaliacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull Button btnConfirmar, @NonNull Button btnNext,
      @NonNull LinearLayout form, @NonNull ImageView iconVoltar, @NonNull LinearLayout step4,
      @NonNull TextView textDuracaoComParadas, @NonNull TextView textDuracaoSemParadas,
      @NonNull TextView textEstoqueDisponivel, @NonNull TextView textMaquina,
      @NonNull TextView textPeca, @NonNull TextView textPecasBoas,
      @NonNull TextView textPecasFisicasBoas, @NonNull TextView textPecasFisicasRuins,
      @NonNull TextView textPecasRuins, @NonNull TextView textProduzir,
      @NonNull TextView textQtdParadas, @NonNull TextView textTempoParadas,
      @NonNull TextView textTurno, @NonNull TextView textUsuario, @NonNull EditText txtPecasBoas,
      @NonNull EditText txtPecasFisicasBoas, @NonNull EditText txtPecasFisicasRuins,
      @NonNull EditText txtPecasRuins, @NonNull LinearLayout viewBottom,
      @NonNull LinearLayout viewColetaPecasBoas, @NonNull LinearLayout viewColetaPecasFisicasBoas,
      @NonNull LinearLayout viewColetaPecasFisicasRuins,
      @NonNull LinearLayout viewColetaPecasRuins, @NonNull LinearLayout viewHoras,
      @NonNull LinearLayout viewPecas) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConfirmar = btnConfirmar;
    this.btnNext = btnNext;
    this.form = form;
    this.iconVoltar = iconVoltar;
    this.step4 = step4;
    this.textDuracaoComParadas = textDuracaoComParadas;
    this.textDuracaoSemParadas = textDuracaoSemParadas;
    this.textEstoqueDisponivel = textEstoqueDisponivel;
    this.textMaquina = textMaquina;
    this.textPeca = textPeca;
    this.textPecasBoas = textPecasBoas;
    this.textPecasFisicasBoas = textPecasFisicasBoas;
    this.textPecasFisicasRuins = textPecasFisicasRuins;
    this.textPecasRuins = textPecasRuins;
    this.textProduzir = textProduzir;
    this.textQtdParadas = textQtdParadas;
    this.textTempoParadas = textTempoParadas;
    this.textTurno = textTurno;
    this.textUsuario = textUsuario;
    this.txtPecasBoas = txtPecasBoas;
    this.txtPecasFisicasBoas = txtPecasFisicasBoas;
    this.txtPecasFisicasRuins = txtPecasFisicasRuins;
    this.txtPecasRuins = txtPecasRuins;
    this.viewBottom = viewBottom;
    this.viewColetaPecasBoas = viewColetaPecasBoas;
    this.viewColetaPecasFisicasBoas = viewColetaPecasFisicasBoas;
    this.viewColetaPecasFisicasRuins = viewColetaPecasFisicasRuins;
    this.viewColetaPecasRuins = viewColetaPecasRuins;
    this.viewHoras = viewHoras;
    this.viewPecas = viewPecas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching, so the root comes
   * back detached and without layout parameters from a container.
   */
  @NonNull
  public static ContentControleFinaliacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentControleFinaliacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root instead of
    // parent, which bind relies on; parent still shapes the root's layout parameters when it is
    // not null.
    View root = inflater.inflate(R.layout.content_controle_finaliacao, parent, false);
    // attachToParent true requires a non-null parent, since the next line calls addView on it and
    // a null parent ends in NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentControleFinaliacaoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the missing view's id.
    int id;
    // All thirty-one lookups live inside this labelled block so any failure can jump straight to
    // the exception code after it, skipping construction.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById walks the children of rootView and their descendants, never matching
      // rootView itself, and returns null if rootView is not a ViewGroup or no child has the id.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnConfirmar;
      Button btnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmar == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.iconVoltar;
      ImageView iconVoltar = ViewBindings.findChildViewById(rootView, id);
      if (iconVoltar == null) {
        break missingId;
      }

      id = R.id.step4;
      LinearLayout step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.textDuracaoComParadas;
      TextView textDuracaoComParadas = ViewBindings.findChildViewById(rootView, id);
      if (textDuracaoComParadas == null) {
        break missingId;
      }

      id = R.id.textDuracaoSemParadas;
      TextView textDuracaoSemParadas = ViewBindings.findChildViewById(rootView, id);
      if (textDuracaoSemParadas == null) {
        break missingId;
      }

      id = R.id.textEstoqueDisponivel;
      TextView textEstoqueDisponivel = ViewBindings.findChildViewById(rootView, id);
      if (textEstoqueDisponivel == null) {
        break missingId;
      }

      id = R.id.textMaquina;
      TextView textMaquina = ViewBindings.findChildViewById(rootView, id);
      if (textMaquina == null) {
        break missingId;
      }

      id = R.id.textPeca;
      TextView textPeca = ViewBindings.findChildViewById(rootView, id);
      if (textPeca == null) {
        break missingId;
      }

      id = R.id.textPecasBoas;
      TextView textPecasBoas = ViewBindings.findChildViewById(rootView, id);
      if (textPecasBoas == null) {
        break missingId;
      }

      id = R.id.textPecasFisicasBoas;
      TextView textPecasFisicasBoas = ViewBindings.findChildViewById(rootView, id);
      if (textPecasFisicasBoas == null) {
        break missingId;
      }

      id = R.id.textPecasFisicasRuins;
      TextView textPecasFisicasRuins = ViewBindings.findChildViewById(rootView, id);
      if (textPecasFisicasRuins == null) {
        break missingId;
      }

      id = R.id.textPecasRuins;
      TextView textPecasRuins = ViewBindings.findChildViewById(rootView, id);
      if (textPecasRuins == null) {
        break missingId;
      }

      id = R.id.textProduzir;
      TextView textProduzir = ViewBindings.findChildViewById(rootView, id);
      if (textProduzir == null) {
        break missingId;
      }

      id = R.id.textQtdParadas;
      TextView textQtdParadas = ViewBindings.findChildViewById(rootView, id);
      if (textQtdParadas == null) {
        break missingId;
      }

      id = R.id.textTempoParadas;
      TextView textTempoParadas = ViewBindings.findChildViewById(rootView, id);
      if (textTempoParadas == null) {
        break missingId;
      }

      id = R.id.textTurno;
      TextView textTurno = ViewBindings.findChildViewById(rootView, id);
      if (textTurno == null) {
        break missingId;
      }

      id = R.id.textUsuario;
      TextView textUsuario = ViewBindings.findChildViewById(rootView, id);
      if (textUsuario == null) {
        break missingId;
      }

      // The lookups follow the alphabetical field order, so if both txtPecasBoas and viewPecas
      // were absent the message would name txtPecasBoas.
      id = R.id.txtPecasBoas;
      EditText txtPecasBoas = ViewBindings.findChildViewById(rootView, id);
      if (txtPecasBoas == null) {
        break missingId;
      }

      id = R.id.txtPecasFisicasBoas;
      EditText txtPecasFisicasBoas = ViewBindings.findChildViewById(rootView, id);
      if (txtPecasFisicasBoas == null) {
        break missingId;
      }

      id = R.id.txtPecasFisicasRuins;
      EditText txtPecasFisicasRuins = ViewBindings.findChildViewById(rootView, id);
      if (txtPecasFisicasRuins == null) {
        break missingId;
      }

      id = R.id.txtPecasRuins;
      EditText txtPecasRuins = ViewBindings.findChildViewById(rootView, id);
      if (txtPecasRuins == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewColetaPecasBoas;
      LinearLayout viewColetaPecasBoas = ViewBindings.findChildViewById(rootView, id);
      if (viewColetaPecasBoas == null) {
        break missingId;
      }

      id = R.id.viewColetaPecasFisicasBoas;
      LinearLayout viewColetaPecasFisicasBoas = ViewBindings.findChildViewById(rootView, id);
      if (viewColetaPecasFisicasBoas == null) {
        break missingId;
      }

      id = R.id.viewColetaPecasFisicasRuins;
      LinearLayout viewColetaPecasFisicasRuins = ViewBindings.findChildViewById(rootView, id);
      if (viewColetaPecasFisicasRuins == null) {
        break missingId;
      }

      id = R.id.viewColetaPecasRuins;
      LinearLayout viewColetaPecasRuins = ViewBindings.findChildViewById(rootView, id);
      if (viewColetaPecasRuins == null) {
        break missingId;
      }

      id = R.id.viewHoras;
      LinearLayout viewHoras = ViewBindings.findChildViewById(rootView, id);
      if (viewHoras == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor call below means every one of the
      // thirty-one children was found.
      id = R.id.viewPecas;
      LinearLayout viewPecas = ViewBindings.findChildViewById(rootView, id);
      if (viewPecas == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups, so a root that is a ViewGroup
      // of the wrong class is reported only when every child id was present; a non-ViewGroup root
      // fails earlier as a missing view.
      return new ContentControleFinaliacaoBinding((ConstraintLayout) rootView, actionBar,
          btnConfirmar, btnNext, form, iconVoltar, step4, textDuracaoComParadas,
          textDuracaoSemParadas, textEstoqueDisponivel, textMaquina, textPeca, textPecasBoas,
          textPecasFisicasBoas, textPecasFisicasRuins, textPecasRuins, textProduzir, textQtdParadas,
          textTempoParadas, textTurno, textUsuario, txtPecasBoas, txtPecasFisicasBoas,
          txtPecasFisicasRuins, txtPecasRuins, viewBottom, viewColetaPecasBoas,
          viewColetaPecasFisicasBoas, viewColetaPecasFisicasRuins, viewColetaPecasRuins, viewHoras,
          viewPecas);
    }
    // id still holds the constant of the lookup that failed; for a missing txtPecasRuins,
    // getResourceName gives a package:type/entry name ending in id/txtPecasRuins, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return, so both inflate methods, which return
    // bind's result directly, also never hand back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
