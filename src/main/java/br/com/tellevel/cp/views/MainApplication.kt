package br.com.tellevel.cp.views

import android.app.Application
import br.com.allavio.api.droidutil.dialog.Dialog
import br.com.allavio.api.droidutil.logs.AppLogger
import br.com.allavio.api.utils.log.MMLogger
import br.com.allavio.veloster.sql.VelosterDroid
import br.com.tellevel.cp.R

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // The logger is registered first so that everything started afterwards can log through
        // MMLogger.
        MMLogger.addLogger(AppLogger.getInstance())

        // This must run before any activity starts, because StartActivity queries a Veloster
        // repository in its own onCreate.
        VelosterDroid.build(applicationContext) // Builda o Veloster

        Dialog.NO_DIALOG_RESOURCE =
                R.string.nao // Atribui valor à propriedade resource de não da classe Dialog
        Dialog.OK_DIALOG_RESOURCE =
                R.string.ok // Atribui valor à propriedade resource de ok da classe Dialog
        Dialog.YES_DIALOG_RESOURCE =
                R.string.sim // Atribui valor à propriedade resource de sim da classe Dialog

    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
