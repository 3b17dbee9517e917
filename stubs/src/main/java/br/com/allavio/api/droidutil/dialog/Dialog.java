// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message, question and option dialogs on android.app.AlertDialog; button labels come from the
 * string resources set by the application.
 */
public final class Dialog {

	public static int NO_DIALOG_RESOURCE;
	public static int OK_DIALOG_RESOURCE;
	public static int YES_DIALOG_RESOURCE;

	public interface QuestionListener {
		void onResult(DialogResult result);
	}

	private Dialog() {
	}

	public static void show(Context context, String message) {
		message(context, null, message, null);
	}

	public static void showInfo(Context context, String message) {
		message(context, "Informação", message, null);
	}

	public static void showInfo(Context context, String message, RespostaListener listener) {
		message(context, "Informação", message, listener);
	}

	public static void showError(Context context, String message) {
		message(context, "Erro", message, null);
	}

	public static void showError(Context context, String message, RespostaListener listener) {
		message(context, "Erro", message, listener);
	}

	public static void showWarning(Context context, String message, RespostaListener listener) {
		message(context, "Atenção", message, listener);
	}

	public static void showQuestion(Context context, String message, QuestionListener listener) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getString(YES_DIALOG_RESOURCE), (d, w) -> listener.onResult(DialogResult.YES))
				.setNegativeButton(context.getString(NO_DIALOG_RESOURCE), (d, w) -> listener.onResult(DialogResult.NO))
				.show();
	}

	public static AlertDialog.Builder showOptions(Context context, String[] options, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setItems(options, listener);
	}

	private static void message(Context context, String title, String message, RespostaListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(context.getString(OK_DIALOG_RESOURCE), (d, w) -> {
					if (listener != null) listener.onOk();
				})
				.setOnCancelListener(d -> {
					if (listener != null) listener.onCancel();
				})
				.show();
	}
}
