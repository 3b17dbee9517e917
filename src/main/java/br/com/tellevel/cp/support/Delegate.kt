package br.com.tellevel.cp.support

import android.app.Activity
import br.com.allavio.api.droidutil.dialog.Dialog
import br.com.allavio.api.droidutil.logs.AppLogger

/**
 * Shows a failed call's error to the operator and logs it.
 */
object Delegate {
    fun processException(activity: Activity, exception: Throwable) {
        // The log gets the whole exception; the dialog shows only its message, or the generic text
        // when the message is null.
        AppLogger.info(activity.javaClass, "Erro: $exception")
        Dialog.showError(activity, exception.message ?: "Ocorreu um erro inesperado.")
    }
}
