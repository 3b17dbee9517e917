/*
 * Shows and edits a single production-control record, the ControleProducao deserialised from the
 * first stored Apontamento's dados string. Each user action changes controleProducao, and
 * persist() serialises it back into that same apontamento. A TaskScheduler reruns viewUpdate every
 * 5000 ms to refresh counts and durations. Once a turno is set and its turnoFim has passed,
 * viewUpdate raises the alarm a single time; dismissing the alarm ends production at turnoFim. If
 * a stop is still open, finalizarParada first loads stop reasons in the background so the user can
 * close it, and finishing then opens ControleFinalizacaoActivity and closes this screen.
 */
package br.com.tellevel.cp.views

import android.app.KeyguardManager
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import br.com.allavio.api.droidutil.dialog.Dialog
import br.com.allavio.api.droidutil.dialog.DialogResult
import br.com.allavio.api.droidutil.dialog.RespostaListener
import br.com.allavio.api.droidutil.logs.AppLogger
import br.com.allavio.veloster.tools.VelosterRepository
import br.com.tellevel.cp.R
import br.com.tellevel.cp.databinding.ActivityControleBinding
import br.com.tellevel.cp.loaders.TaskDataLoader
import br.com.tellevel.cp.models.Apontamento
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.models.ControleProducaoParada
import br.com.tellevel.cp.models.Parada
import br.com.tellevel.cp.models.SequenciaProducaoItem
import br.com.tellevel.cp.repositories.ApontamentoRepository
import br.com.tellevel.cp.views.util.TaskScheduler
import br.com.tellevel.cp.web.ResourcesRest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.logging.Level

class ControleActivity : AppCompatActivity() {

    private lateinit var binding: ActivityControleBinding
    var api: ResourcesRest? = null
    var controleProducao: ControleProducao? = null
    var timer = TaskScheduler()
    val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
    var apontamento: Apontamento? = null
    var apontamentoRepository: ApontamentoRepository? = null
    /**
     * Random five-character hex string cut from a UUID, used as the tag for the wake lock and
     * keyguard lock that unlock creates.
     */
    var TAG = UUID.randomUUID().toString().replace("-","").substring(0,5)

    // alarm
    var alarmeDisparado = false
    var MEDIA_PLAYER: MediaPlayer? = null
    var VIBRATOR: Vibrator? = null
    var WAKE_LOCK: PowerManager.WakeLock? = null
    var KEYGUARD_LOCK: KeyguardManager.KeyguardLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityControleBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        Log.i("ACTIVITY", "onCreate")

        // ControleProducao from dados
        apontamentoRepository = VelosterRepository.getDynamicFinder(ApontamentoRepository::class.java, Apontamento::class.java)
        // Requires at least one stored Apontamento, since an empty list throws here. The first one
        // in list order is the record this screen edits and persist later writes back.
        apontamento = apontamentoRepository!!.list()[0]
        val dados = apontamento!!.dados
        api = ResourcesRest(this)
        Log.i("TELLEVEL", dados)
        // Every other method reads and mutates this deserialised object; the screen keeps no
        // separate copy of the stored state.
        controleProducao = ResourcesRest.controleProducaoConverter.toObject(dados)

        // business logic
        fillViewData()
        timerInit()
    }

    fun onRelatarProblema(view: View) {
        DialogManutencaoDispositivo(this, controleProducao!!.maquina!!, controleProducao!!.turno).show()
    }

    override fun onStart() {
        super.onStart()
        Log.i("ACTIVITY", "onStart")
        timerInit()
    }

    /**
     * The timer keeps running while the screen is paused or stopped, so the shift-end alarm can
     * wake it; it ends here, with what the alarm holds.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerStop()
        MEDIA_PLAYER?.release()
        if (WAKE_LOCK?.isHeld == true) WAKE_LOCK!!.release()
        KEYGUARD_LOCK?.reenableKeyguard()
    }

    override fun onRestart() {
        super.onRestart()
        // onStart runs right after onRestart and calls timerInit again, so the schedule is briefly
        // stopped and then rebuilt.
        timerStop()
    }

    fun timerInit() {
        Log.i("TIMER", "init")
        viewUpdate()
        if (naoTemParadaAberta()) {
            Log.i("TIMER", "não tem parada aberta")
        }
        else {
            Log.i("TIMER", "tem parada aberta")
            configViewParada()
        }
        // Redraws every 5000 ms so durations stay current and the shift-end check keeps running.
        // onStart calls this again after onCreate, so the schedule before is stopped first.
        timerStop()
        timer.scheduleAtFixedRate({ viewUpdate() }, 5000)
    }

    fun timerStop() {
        timer.stopAll()
    }

    fun fillViewData() {
        // Filled once in onCreate. Only the live counters are refreshed on each tick, through
        // viewUpdate.
        binding.content.textMaquina.setText(controleProducao!!.maquina!!.codigo)
        binding.content.textPeca.setText(controleProducao!!.peca!!.toString())
        // When there is no turno, the turnoTipo name is shown instead. Such records also never
        // trigger the shift-end alarm in viewUpdate.
        if (controleProducao!!.turno != null) binding.content.textTurno.setText(controleProducao!!.turno!!.toString())
        else binding.content.textTurno.setText(controleProducao!!.turnoTipo!!.name)

        binding.content.textUsuario.setText(controleProducao!!.usuario)
        binding.content.textProduzir.setText(controleProducao!!.sequenciaProducaoItem!!.produzir.toString())
        binding.content.textEstoqueDisponivel.setText(controleProducao!!.estoqueDisponivel.toString())
        viewUpdate()
    }

    fun naoTemParadaAberta(): Boolean {
        Log.i("PARADAS", controleProducao!!.paradas.toString())
        // A stop counts as open only when the last entry has no fim; earlier entries are not
        // checked.
        if (controleProducao!!.paradas.size != 0 && controleProducao!!.paradas.last().fim == null) {
            return false
        }
        return true
    }

    fun viewUpdate() {
        // parada
        var paradas = controleProducao!!.getParadasFinalizadas().size
        // Pads single digits to two characters, so 7 becomes "07" while 12 stays "12".
        binding.content.textQtdParadas.setText((if (paradas < 10) "0$paradas" else paradas).toString())
        var totalSegundos = controleProducao!!.totalSegundosParadas()
        binding.content.textTempoParadas.setText(controleProducao!!.formatTime(totalSegundos))
        binding.content.textDuracaoComParadas.setText(controleProducao!!.totalHoras())

        val calAtual = Calendar.getInstance()
        // While a stop is open, the duration without stops is measured only up to that stop's
        // inicio, so this field stays fixed until the stop is closed.
        if (naoTemParadaAberta()) {
            binding.content.textDuracaoSemParadas.setText(controleProducao!!.totalHoras(true))
        }
        else {
            binding.content.textDuracaoSemParadas.setText(controleProducao!!.totalHorasProducaoAteParadaAtual(controleProducao!!.paradas.last().inicio))
        }

        // disparar alarme se necessário
        if (!alarmeDisparado && controleProducao!!.turno != null) {
            val calHoraFim = Calendar.getInstance()
            calHoraFim.time = controleProducao!!.turnoFim

            // With turnoFim at 14:00:00, the first tick after that time fires the alarm. Because
            // ticks come every 5000 ms, the alarm can be up to about 5 s late.
            if (calAtual.after(calHoraFim)) alarm()
        }
    }

    fun onFinalizar(view: View) {
        Dialog.showQuestion(this,"Confirma o fim da produção?") {
            if (it == DialogResult.YES) {
               finalizarControleProducao(Date())
            }
        }
    }

    fun finalizarControleProducao(fim: Date = Date()) {
        // precondition
        timerStop()
        // Once fim is set, this returns without any change and leaves the timer stopped.
        if (controleProducao!!.fim != null) return
        if (naoTemParadaAberta()) {
            // finalizar
            controleProducao!!.fim = fim
            // fim may be the shift end passed in by the alarm, while fimReal always records the
            // moment the user actually confirmed.
            controleProducao!!.fimReal = Date()
            persist()
            System.out.print("open ControleFinalizacaoActivity")
            startActivity(Intent(this, ControleFinalizacaoActivity::class.java))
            finish()
        }
        else {
            // After the stop is closed, finalizarParada ends production at the given fim.
            finalizarParada(true, fim)
        }
    }

    fun alarm() {
        Log.i("CALL ALARM", "ALARM METHOD")
        alarmeDisparado = true
        unlock()
        startVibrate()
        configureVolume()
        startMediaPlayer()
        val fimTurno = controleProducao!!.turnoFim!!
        // onOk and onCancel do the same thing, so dismissing the warning either way stops the
        // sound and vibration and ends production at turnoFim rather than at the current time.
        Dialog.showWarning(this, "O controle de produção será finalizado.", object : RespostaListener {
            override fun onOk() {
                VIBRATOR!!.cancel()
                MEDIA_PLAYER!!.stop()
                if (naoTemParadaAberta()) finalizarControleProducao(fimTurno)
                else finalizarParada(true, fimTurno)
            }

            override fun onCancel() {
                VIBRATOR!!.cancel()
                MEDIA_PLAYER!!.stop()
                if (naoTemParadaAberta()) finalizarControleProducao(fimTurno)
                else finalizarParada(true, fimTurno)
            }
        })
    }

    fun unlock() {
        val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        // The wake lock turns the screen on for the alarm. The keyguard is disabled only while
        // input is restricted. onDestroy releases the one and re-enables the other.
        val wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG)
        WAKE_LOCK = wl
        if (!wl.isHeld) {
            wl.acquire()
        }
        val keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val keyguardLock = keyguardManager.newKeyguardLock(TAG)
        KEYGUARD_LOCK = keyguardLock
        val restricaoTeclado = keyguardManager.inKeyguardRestrictedInputMode()
        if (restricaoTeclado) keyguardLock.disableKeyguard()
    }

    fun startVibrate() {
        Log.i("CALL ALARM", "VIBRATE METHOD")
        synchronized(Any()) {
            if (VIBRATOR != null) {
                try {
                    VIBRATOR!!.cancel()
                } catch (ignored: Exception) {
                }
            }
            VIBRATOR = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // The pattern is 0 ms delay, 1000 ms on and 1000 ms off. Repeat index 0 loops it until
            // cancel() is called in the alarm dialog.
            val timmings = longArrayOf(0, 1000, 1000)
            VIBRATOR!!.vibrate(timmings, 0)
        }
    }

    fun configureVolume() {
        Log.i("CALL ALARM", "VOLUME METHOD")
        val audio = getSystemService(AUDIO_SERVICE) as AudioManager
        // Raises the music stream to its maximum level so the looping bell can be heard.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_VIBRATE)
    }

    private fun startMediaPlayer() {
        Log.i("CALL ALARM", "MEDIA PLAYER METHOD")
        synchronized(Any()) {
            // The player is created once and reused. Later alarms only restart playback;
            // onDestroy releases it.
            if (MEDIA_PLAYER == null) {
                MEDIA_PLAYER = MediaPlayer.create(this, R.raw.bell)
                AppLogger.getInstance().log(Level.INFO, javaClass, "open player with default sound")
            }
            MEDIA_PLAYER!!.isLooping = true
            MEDIA_PLAYER!!.start()
        }
    }

    fun onMaquina(view: View) {
        Dialog.showInfo(this, controleProducao!!.maquina!!.descricao)
    }

    fun configViewParada() {
        binding.content.btnIniciarParada.visibility = View.GONE
        binding.content.btnFinalizarParada.visibility = View.VISIBLE
        binding.content.viewBottom.visibility = View.GONE
        binding.content.viewHoras.background = ContextCompat.getDrawable(applicationContext, R.drawable.info_red)
    }

    fun onIniciarParada(view: View) {
        Dialog.showQuestion(this, "Confirma inicio de parada?") {
            if (it == DialogResult.YES) {
                configViewParada()
                val parada = ControleProducaoParada()
                // The new entry is appended last. naoTemParadaAberta, viewUpdate and
                // finalizarParada all treat the last entry as the current stop.
                controleProducao!!.paradas.add(parada)
                persist()
            }
        }
    }

    fun onFinalizarParada(view: View) {
        finalizarParada()
    }

    fun finalizarParada(finalizarProd: Boolean = false, fim: Date? = null) {
        // The machine's stop reasons are fetched through api.paradas in the background. The then
        // callback receives either that list or the Exception raised while loading it.
        val loader = TaskDataLoader(this@ControleActivity, { api!!.paradas(controleProducao!!.maquina!!) })
        loader.then { result: Any? ->
            if (result is Exception) {
                Dialog.showError(this@ControleActivity, "Problemas ao buscar paradas: " + result.message)
            } else {
                val itemClickListener: (Parada) -> Unit = { item ->
                    Dialog.showQuestion(this@ControleActivity, "Confirma fim de parada " + item + "?") {
                        if (it == DialogResult.YES) {
                            // The chosen reason and the end time go on the last entry. When no fim
                            // is given, the current time is used.
                            controleProducao!!.paradas.last().parada = item
                            controleProducao!!.paradas.last().fim = fim ?: Date()
                            binding.content.btnFinalizarParada.visibility = View.GONE
                            binding.content.btnIniciarParada.visibility = View.VISIBLE
                            binding.content.viewBottom.visibility = View.VISIBLE
                            binding.content.viewHoras.background = ContextCompat.getDrawable(applicationContext, R.drawable.info_blue)
                            viewUpdate()
                            persist()
                            if (finalizarProd) {
                                // Production ends when the stop does.
                                finalizarControleProducao(fim ?: Date())
                            }
                        } else {
                            // When production is being ended, answering No fetches the list again
                            // and reopens the chooser. Production therefore cannot end while the
                            // stop stays open.
                            if (finalizarProd) {
                                finalizarParada(finalizarProd, fim)
                            }
                        }
                    }
                }
                val filter = DialogFilter(this@ControleActivity, itemClickListener, result as List<Parada>)
                // Here the chooser cannot be dismissed by back or an outside touch, so a reason
                // has to be picked.
                if (finalizarProd) {
                    filter.setCancelable(false)
                    filter.setCanceledOnTouchOutside(false)
                }
                filter.show()
            }
        }
        loader.execute()
    }

    fun persist() {
        Log.i("ON PERSIST", controleProducao.toString())
        val dados = ResourcesRest.controleProducaoConverter.toEntity(controleProducao)
        Log.i("PERSIST", dados)
        apontamento!!.dados = dados
        // onCreate read an existing row, so count is normally above zero and merge updates that
        // row in place. persist is used only when the repository is empty.
        if (apontamentoRepository!!.count() > 0) {
            apontamentoRepository!!.merge(apontamento)
        } else {
            apontamentoRepository!!.persist(apontamento)
        }
    }

    fun onTurnoShowInfo(view: View) {
        if (controleProducao!!.turno != null) {
            // trimIndent strips the shared leading indentation so each label starts at the left
            // edge of the dialog.
            Dialog.showInfo(this, """
                Turno: ${controleProducao!!.turno!!.id}: ${controleProducao!!.turno!!.nome}
                Inicio: ${df.format(controleProducao!!.turnoInicio)}
                Fim: ${df.format(controleProducao!!.turnoFim)}
            """.trimIndent())
        }
        else {
            Dialog.showInfo(this, "Nenhuma informação para exibir")
        }
    }

    fun onHorasShowInfo(view: View) {
        Dialog.showInfo(this, """
                Inicio: ${df.format(controleProducao!!.inicio)}
                Fim: ${if (controleProducao!!.fim != null) df.format(controleProducao!!.fim) else "Não informado" }
            """.trimIndent());
    }

    fun onParadasShowInfo(view: View) {
        val paradas = ArrayList<String>()

        val paradaList = controleProducao!!.paradas
        // Only entries that have a reason are listed, and finalizarParada assigns the reason when
        // it closes a stop. The open stop is therefore left out.
        for (parada: ControleProducaoParada in paradaList.filter{it.parada != null }
        ) {
            // diffInSeconds gives whole seconds. For example, 3725 yields seconds 5, minutes 62
            // and hours 1, so the text becomes "1h2min5seg".
            val diff = parada.diffInSeconds()
            var seconds = diff % 60
            var minutes = diff / 60
            var hours = minutes / 60
            var text = ""
            if(hours > 0) text += hours.toString() + "h"
            // Zero-valued parts are omitted, so 3600 shows just "1h" and a zero duration shows
            // empty parentheses.
            if(minutes % 60 > 0) text += (minutes % 60).toString() + "min"
            if(seconds > 0) text += seconds.toString() + "seg"
            paradas.add(parada.parada!!.codigo + " - " + parada.parada!!.descricao + ": " + df.format(parada.inicio) + " às " + df.format(parada.fim) + " (" + text + ")")
        }
        if (paradas.isEmpty()) {
            Dialog.showInfo(this, "Nenhuma parada para exibir")
            return
        }
        Dialog.showOptions(this@ControleActivity, paradas.toTypedArray()) { _, _ -> }.show()
    }

    fun onPecasShowInfo(view: View) {
        val pecas = ArrayList<String>()
        // The background task fills pecas with one line per produzido entry of each sequence item.
        // The then callback reads the list only after that work finishes.
        val loader = TaskDataLoader(this@ControleActivity, {
            for (item: SequenciaProducaoItem in api!!.sequenciaItems(controleProducao!!.maquina!!, controleProducao!!.sequenciaProducao!!)) {
                for (entry in item.produzido) {
                    pecas.add("${entry.user} produziu ${entry.quantidade } peças em ${entry.data}")
                }
            }
            // Returns Unit explicitly so the lambda yields a value for the loader. The data is
            // passed through the captured pecas list rather than through the result.
            Unit
        })
        loader.then {
            // An empty list also results when loading fails, because this callback does not check
            // its result for an Exception.
            if (pecas.isEmpty()) {
                Dialog.showInfo(this@ControleActivity, "Nenhuma produção para exibir")
                return@then
            }
            Dialog.showOptions(this@ControleActivity, pecas.toTypedArray()) { _, _ -> }.show()
        }
        loader.execute()
    }
}
