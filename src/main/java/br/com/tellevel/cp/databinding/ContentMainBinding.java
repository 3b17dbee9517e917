/*
 * Holds typed references to the views of the content_main layout, so callers can reach its
 * buttons, text fields and step containers without their own id lookups. A caller either inflates
 * the layout through one of the two inflate overloads, which both end in bind, or passes an
 * already inflated view straight to bind. bind looks up the nineteen child views by id in a fixed
 * order and throws an exception naming the first one it cannot find. It builds the instance only
 * after every lookup has succeeded, so a returned binding never holds a missing view. getRoot
 * returns the layout's root, which the caller places on screen.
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

public final class ContentMainBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same view that bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionBar;

    @NonNull
    public final Button btnMaquina;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final Button btnPeca;

    @NonNull
    public final Button btnTurnoHoraExtra;

    @NonNull
    public final Button btnTurnoNormal;

    @NonNull
    public final LinearLayout form;

    @NonNull
    public final ImageView iconVoltar;

    @NonNull
    public final ImageView imgOptions;

    @NonNull
    public final LinearLayout step1;

    @NonNull
    public final LinearLayout step3;

    @NonNull
    public final LinearLayout step4;

    @NonNull
    public final LinearLayout step5;

    @NonNull
    public final TextView textHora;

    @NonNull
    public final TextView textMaquina;

    @NonNull
    public final TextView textPeca;

    @NonNull
    public final TextView textTurno;

    @NonNull
    public final EditText txtPassword;

    @NonNull
    public final EditText txtUsername;

    private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionBar,
            @NonNull Button btnMaquina, @NonNull Button btnNext, @NonNull Button btnPeca,
            @NonNull Button btnTurnoHoraExtra, @NonNull Button btnTurnoNormal,
            @NonNull LinearLayout form, @NonNull ImageView iconVoltar, @NonNull ImageView imgOptions,
            @NonNull LinearLayout step1, @NonNull LinearLayout step3, @NonNull LinearLayout step4,
            @NonNull LinearLayout step5, @NonNull TextView textHora, @NonNull TextView textMaquina,
            @NonNull TextView textPeca, @NonNull TextView textTurno, @NonNull EditText txtPassword,
            @NonNull EditText txtUsername) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnMaquina = btnMaquina;
        this.btnNext = btnNext;
        this.btnPeca = btnPeca;
        this.btnTurnoHoraExtra = btnTurnoHoraExtra;
        this.btnTurnoNormal = btnTurnoNormal;
        this.form = form;
        this.iconVoltar = iconVoltar;
        this.imgOptions = imgOptions;
        this.step1 = step1;
        this.step3 = step3;
        this.step4 = step4;
        this.step5 = step5;
        this.textHora = textHora;
        this.textMaquina = textMaquina;
        this.textPeca = textPeca;
        this.textTurno = textTurno;
        this.txtPassword = txtPassword;
        this.txtUsername = txtUsername;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the layout gets no layout params from a parent and is not
     * attached. The caller must add getRoot to a view tree itself.
     */
    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while leaving the attach step to the lines below. bind therefore always receives
        // the layout's own root; with true, the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        // When attachToParent is true, parent must be non-null, because a null parent makes
        // addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Each step sets it before searching, so when a
        // search fails and the block is left, it still names the missing view.
        int id;
        // A break out of this labelled block skips the return and falls through to the exception
        // below. The block ends in a return, so control never falls out of it normally.
        missingId: {
            id = R.id.actionBar;
            // The lookup searches the root's descendants and returns null when no view has this
            // id. The result type is inferred from the variable, so a view found under this id but
            // of another class fails with ClassCastException rather than reaching the null check.
            LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btnMaquina;
            Button btnMaquina = ViewBindings.findChildViewById(rootView, id);
            if (btnMaquina == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnPeca;
            Button btnPeca = ViewBindings.findChildViewById(rootView, id);
            if (btnPeca == null) {
                break missingId;
            }

            id = R.id.btnTurnoHoraExtra;
            Button btnTurnoHoraExtra = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnoHoraExtra == null) {
                break missingId;
            }

            id = R.id.btnTurnoNormal;
            Button btnTurnoNormal = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnoNormal == null) {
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

            id = R.id.imgOptions;
            ImageView imgOptions = ViewBindings.findChildViewById(rootView, id);
            if (imgOptions == null) {
                break missingId;
            }

            id = R.id.step1;
            LinearLayout step1 = ViewBindings.findChildViewById(rootView, id);
            if (step1 == null) {
                break missingId;
            }

            id = R.id.step3;
            LinearLayout step3 = ViewBindings.findChildViewById(rootView, id);
            if (step3 == null) {
                break missingId;
            }

            id = R.id.step4;
            LinearLayout step4 = ViewBindings.findChildViewById(rootView, id);
            if (step4 == null) {
                break missingId;
            }

            id = R.id.step5;
            LinearLayout step5 = ViewBindings.findChildViewById(rootView, id);
            if (step5 == null) {
                break missingId;
            }

            id = R.id.textHora;
            TextView textHora = ViewBindings.findChildViewById(rootView, id);
            if (textHora == null) {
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

            id = R.id.textTurno;
            TextView textTurno = ViewBindings.findChildViewById(rootView, id);
            if (textTurno == null) {
                break missingId;
            }

            id = R.id.txtPassword;
            EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtPassword == null) {
                break missingId;
            }

            id = R.id.txtUsername;
            EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
            if (txtUsername == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups have succeeded. A root that is not a
            // ConstraintLayout therefore throws ClassCastException even when every child was
            // found.
            return new ContentMainBinding((ConstraintLayout) rootView, actionBar, btnMaquina,
                    btnNext, btnPeca, btnTurnoHoraExtra, btnTurnoNormal, form, iconVoltar,
                    imgOptions, step1, step3, step4, step5, textHora, textMaquina, textPeca,
                    textTurno, txtPassword, txtUsername);
        }
        // Turns the failing id into its full resource name, of the form package:id/entry. For
        // example, if btnNext is absent, the steps stop with id set to R.id.btnNext and the
        // message ends in id/btnNext.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
