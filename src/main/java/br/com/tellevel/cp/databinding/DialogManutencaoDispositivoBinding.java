/*
 * Binds the dialog_manutencao_dispositivo layout: a root LinearLayout, a button, a label and a
 * text input. The inflate overloads create the view and hand it to bind, which looks up the three
 * children in order and throws naming the first one missing. It builds the instance only when all
 * three exist. Unlike the other dialog bindings here, the root is not exposed as a separate field
 * and is cast only at construction.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class DialogManutencaoDispositivoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRelatarProblema;

    @NonNull
    public final TextView lblProblamaRecurso;

    @NonNull
    public final EditText textProblemaDescricao;

    /**
     * Private and reached only from bind after every lookup has succeeded, so no field is left
     * null.
     */
    private DialogManutencaoDispositivoBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnRelatarProblema, @NonNull TextView lblProblamaRecurso,
            @NonNull EditText textProblemaDescricao) {
        this.rootView = rootView;
        this.btnRelatarProblema = btnRelatarProblema;
        this.lblProblamaRecurso = lblProblamaRecurso;
        this.textProblemaDescricao = textProblemaDescricao;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogManutencaoDispositivoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogManutencaoDispositivoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives this layout's root. When attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_manutencao_dispositivo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogManutencaoDispositivoBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found. For
        // example, it holds R.id.lblProblamaRecurso when the button exists but the label does not.
        int id;
        missingId: {
            id = R.id.btnRelatarProblema;
            Button btnRelatarProblema = ViewBindings.findChildViewById(rootView, id);
            if (btnRelatarProblema == null) {
                break missingId;
            }

            id = R.id.lblProblamaRecurso;
            TextView lblProblamaRecurso = ViewBindings.findChildViewById(rootView, id);
            if (lblProblamaRecurso == null) {
                break missingId;
            }

            id = R.id.textProblemaDescricao;
            EditText textProblemaDescricao = ViewBindings.findChildViewById(rootView, id);
            if (textProblemaDescricao == null) {
                break missingId;
            }

            // The root is cast only after all three children are found. A root that is not a
            // LinearLayout therefore ends in ClassCastException here even when every child is
            // present.
            return new DialogManutencaoDispositivoBinding((LinearLayout) rootView, btnRelatarProblema,
                    lblProblamaRecurso, textProblemaDescricao);
        }
        // getResourceName turns the id into the package:id/entry form, and that name ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
