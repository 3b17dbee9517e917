/*
 * Binds the dialog_filter layout: its root LinearLayout, exposed also as dialogMainView, plus a
 * title, a header container, a ListView and an AutoCompleteTextView. The inflate overloads create
 * the view and pass it to bind, and bind can also be called on a view inflated elsewhere. bind
 * checks the four children in order and throws for the first one not found, so a caller gets
 * either a complete binding or an exception.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class DialogFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, so either name reaches the root layout.
     */
    @NonNull
    public final LinearLayout dialogMainView;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final LinearLayout headerPecasProducao;

    @NonNull
    public final ListView list;

    @NonNull
    public final AutoCompleteTextView txtAutocomplete;

    private DialogFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dialogMainView, @NonNull TextView dialogTitle,
            @NonNull LinearLayout headerPecasProducao, @NonNull ListView list,
            @NonNull AutoCompleteTextView txtAutocomplete) {
        this.rootView = rootView;
        this.dialogMainView = dialogMainView;
        this.dialogTitle = dialogTitle;
        this.headerPecasProducao = headerPecasProducao;
        this.list = list;
        this.txtAutocomplete = txtAutocomplete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the layout's own root as the returned view.
        // Attaching happens below only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilterBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which id is reported. If both headerPecasProducao and list
        // are absent, the steps break at headerPecasProducao and only that name appears in the
        // message.
        missingId: {
            // The cast happens before any child lookup, so a root that is not a LinearLayout fails
            // here with ClassCastException.
            LinearLayout dialogMainView = (LinearLayout) rootView;

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.headerPecasProducao;
            LinearLayout headerPecasProducao = ViewBindings.findChildViewById(rootView, id);
            if (headerPecasProducao == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.txtAutocomplete;
            // The result type is inferred from the variable. A view with this id that is not an
            // AutoCompleteTextView therefore fails with ClassCastException instead of the
            // missing-view exception.
            AutoCompleteTextView txtAutocomplete = ViewBindings.findChildViewById(rootView, id);
            if (txtAutocomplete == null) {
                break missingId;
            }

            return new DialogFilterBinding((LinearLayout) rootView, dialogMainView, dialogTitle,
                    headerPecasProducao, list, txtAutocomplete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
