/*
 * Binds the dialog_feedback_estoque layout, whose root LinearLayout is itself one of the exposed
 * views, together with a message TextView and a ListView. Both inflate overloads end in bind,
 * which checks the two children by id and throws naming the first one missing, so an instance
 * never holds a missing view.
 */
package br.com.tellevel.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.tellevel.cp.R;

public final class DialogFeedbackEstoqueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout dialogMainView;

    @NonNull
    public final TextView dialogMessae;

    @NonNull
    public final ListView list;

    private DialogFeedbackEstoqueBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dialogMainView, @NonNull TextView dialogMessae,
            @NonNull ListView list) {
        this.rootView = rootView;
        this.dialogMainView = dialogMainView;
        this.dialogMessae = dialogMessae;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFeedbackEstoqueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFeedbackEstoqueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind gets this layout's root rather than the parent.
        // Attaching, when asked, is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_feedback_estoque, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFeedbackEstoqueBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root doubles as dialogMainView, so both fields point to the same object. This
            // cast runs before any lookup, so a root of another type fails with ClassCastException
            // before any child is checked.
            LinearLayout dialogMainView = (LinearLayout) rootView;

            id = R.id.dialogMessae;
            TextView dialogMessae = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessae == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            return new DialogFeedbackEstoqueBinding((LinearLayout) rootView, dialogMainView,
                    dialogMessae, list);
        }
        // Reached only by a break. id still holds the lookup that failed, either R.id.dialogMessae
        // or R.id.list, and its resource name goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
