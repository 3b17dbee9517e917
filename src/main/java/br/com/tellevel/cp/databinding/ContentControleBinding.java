/*
 * Gives typed access to the root and seventeen child views of the content_controle layout, so
 * callers reach them through fields instead of their own id lookups. Both inflate methods inflate
 * that layout and hand its root to bind, and bind can also be called directly on a root that is
 * already inflated. bind finds each required child by id under the root, then passes all of them
 * with the root to the private constructor, which only stores them. The object keeps no other
 * state, and bind throws rather than return a binding with any field unset.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class ContentControleBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout, so a root of any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and assigned once from its lookup in bind; none can be null
   * because bind stops before construction when a lookup fails.
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final Button btnFinalizarParada;

  @NonNull
  public final Button btnIniciarParada;

  @NonNull
  public final LinearLayout form;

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

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final LinearLayout viewHoras;

  private ContentControleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionBar,
      @NonNull Button btnFinalizarParada, @NonNull Button btnIniciarParada,
      @NonNull LinearLayout form, @NonNull LinearLayout step4,
      @NonNull TextView textDuracaoComParadas, @NonNull TextView textDuracaoSemParadas,
      @NonNull TextView textEstoqueDisponivel, @NonNull TextView textMaquina,
      @NonNull TextView textPeca, @NonNull TextView textProduzir, @NonNull TextView textQtdParadas,
      @NonNull TextView textTempoParadas, @NonNull TextView textTurno, @NonNull TextView textUsuario,
      @NonNull LinearLayout viewBottom, @NonNull LinearLayout viewHoras) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnFinalizarParada = btnFinalizarParada;
    this.btnIniciarParada = btnIniciarParada;
    this.form = form;
    this.step4 = step4;
    this.textDuracaoComParadas = textDuracaoComParadas;
    this.textDuracaoSemParadas = textDuracaoSemParadas;
    this.textEstoqueDisponivel = textEstoqueDisponivel;
    this.textMaquina = textMaquina;
    this.textPeca = textPeca;
    this.textProduzir = textProduzir;
    this.textQtdParadas = textQtdParadas;
    this.textTempoParadas = textTempoParadas;
    this.textTurno = textTurno;
    this.textUsuario = textUsuario;
    this.viewBottom = viewBottom;
    this.viewHoras = viewHoras;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout parameters from a container and is not
   * attached, so the caller must place getRoot() in a view tree itself.
   */
  @NonNull
  public static ContentControleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentControleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater uses parent only for
    // layout parameters and returns the layout's own root, which bind needs; attaching happens on
    // the next lines.
    View root = inflater.inflate(R.layout.content_controle, parent, false);
    // Passing attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentControleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the missing view's id.
    int id;
    // Assigning id before each lookup is what lets a break leave the failing id behind; later
    // views are never searched, so only one name is reported even if several are absent.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById searches below rootView, not rootView itself, and yields null when
      // nothing there carries the id or when rootView is not a ViewGroup.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnFinalizarParada;
      Button btnFinalizarParada = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarParada == null) {
        break missingId;
      }

      id = R.id.btnIniciarParada;
      Button btnIniciarParada = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarParada == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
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

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewHoras;
      LinearLayout viewHoras = ViewBindings.findChildViewById(rootView, id);
      if (viewHoras == null) {
        break missingId;
      }

      return new ContentControleBinding((ConstraintLayout) rootView, actionBar, btnFinalizarParada,
          btnIniciarParada, form, step4, textDuracaoComParadas, textDuracaoSemParadas,
          textEstoqueDisponivel, textMaquina, textPeca, textProduzir, textQtdParadas,
          textTempoParadas, textTurno, textUsuario, viewBottom, viewHoras);
    }
    // getResourceName turns the int into a readable package:type/entry name, so if the form view
    // is missing, id still holds R.id.form and the message ends with id/form instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind and of both inflate methods, which return
    // its result unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
