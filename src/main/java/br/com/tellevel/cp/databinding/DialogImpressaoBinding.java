/*
 * Binds the dialog_impressao layout: a root LinearLayout, also exposed as dialogMainView, that
 * holds one ListView. Both inflate overloads end in bind, which throws when that ListView is
 * absent, so a returned binding always holds it.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class DialogImpressaoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout dialogMainView;

    @NonNull
    public final ListView listPinters;

    private DialogImpressaoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dialogMainView, @NonNull ListView listPinters) {
        this.rootView = rootView;
        this.dialogMainView = dialogMainView;
        this.listPinters = listPinters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImpressaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImpressaoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, reaches bind.
        // Passing attachToParent true with a null parent fails on addView.
        View root = inflater.inflate(R.layout.dialog_impressao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImpressaoBinding bind(@NonNull View rootView) {
        // With a single child to find, the id is used directly, with no tracked variable or
        // labelled block. This root cast runs first and fails if the root is not a LinearLayout.
        LinearLayout dialogMainView = (LinearLayout) rootView;

        ListView listPinters = ViewBindings.findChildViewById(rootView, R.id.listPinters);
        if (listPinters == null) {
            // The message carries the full resource name of listPinters, of the form
            // package:id/listPinters.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.listPinters)));
        }

        return new DialogImpressaoBinding((LinearLayout) rootView, dialogMainView, listPinters);
    }
}
