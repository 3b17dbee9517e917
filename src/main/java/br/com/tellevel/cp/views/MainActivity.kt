/*
 * Runs a multi-step production-start wizard with four panels: step1 for login and machine, step3
 * for part, step4 for shift, and step5 for a summary. Which panel is visible is the only record of
 * the current step, and onNext and onVoltar read that visibility to move forward or back. Each
 * selection handler fetches data through a TaskDataLoader and writes the choice into the shared
 * controleProducao. The login handler serializes that object into an Apontamento record. When the
 * activity is opened with the RE_LOG_IN extra, it skips the wizard and rebuilds the summary from
 * that stored record.
 */
package br.com.tellevel.cp.views

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.allavio.api.droidutil.dialog.Dialog
import br.com.allavio.api.droidutil.dialog.RespostaListener
import br.com.allavio.api.droidutil.logs.AppLogger
import br.com.allavio.api.droidutil.tools.ViewUtil
import br.com.allavio.veloster.tools.VelosterRepository
import br.com.tellevel.cp.adapters.ProducaoDialogFilter
import br.com.tellevel.cp.databinding.ActivityMainBinding
import br.com.tellevel.cp.loaders.LoginLoader
import br.com.tellevel.cp.loaders.TaskDataLoader
import br.com.tellevel.cp.models.Apontamento
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.models.Maquina
import br.com.tellevel.cp.models.SequenciaProducao
import br.com.tellevel.cp.models.SequenciaProducaoItem
import br.com.tellevel.cp.models.Turno
import br.com.tellevel.cp.models.TurnoTipo
import br.com.tellevel.cp.repositories.ApontamentoRepository
import br.com.tellevel.cp.support.BeepManager
import br.com.tellevel.cp.web.PecaEstoque
import br.com.tellevel.cp.web.PecaEstoqueStep
import br.com.tellevel.cp.web.ResourcesRest

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any handler runs, and every panel switch goes through it.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Obtained in onCreate. It holds the Apontamento records that onCreate reads and onIniciar
     * writes.
     */
    var apontamentoRepository:ApontamentoRepository? = null

    /**
     * Collects the machine, sequence, part, shift and times as the wizard advances. onIniciar
     * serializes it into apontamento.dados, and reautenticar rebuilds it from there.
     */
    var controleProducao:ControleProducao = ControleProducao()

    /**
     * Either the first stored record or a new, empty one. onIniciar later merges or persists it
     * depending on the repository count.
     */
    var apontamento:Apontamento? = null

    var api: ResourcesRest? = null

    /**
     * When true, step5's Next just closes this screen instead of opening ControleActivity.
     */
    var reLogIn:Boolean = false

    var beepManager:BeepManager? = null

    /**
     * Lets onRequestPermissionsResult recognise the answer to its own request.
     */
    val MY_PERMISSIONS_REQUEST_ID = 555

    val permissions = arrayOf(
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.INTERNET,
        Manifest.permission.VIBRATE,
        Manifest.permission.DISABLE_KEYGUARD,
        Manifest.permission.WAKE_LOCK,
    )

    /**
     * Used for the shift-window log lines and the info dialogs. It formats in the device's default
     * time zone.
     */
    val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The permission request is asynchronous, so setup below continues without waiting for the
        // user's answer.
        if (!hasPermissons()){
            onPermissionsCheck()
        }

        apontamentoRepository = VelosterRepository.getDynamicFinder(ApontamentoRepository::class.java, Apontamento::class.java)

        Log.i("APONT. COUNT", apontamentoRepository!!.count().toString())

        // Only the first listed record is ever used. An empty repository yields a fresh
        // Apontamento that onIniciar will persist.
        apontamento = if(apontamentoRepository!!.count() > 0){
            apontamentoRepository!!.list()[0]
        } else {
            Apontamento()
        }

        api = ResourcesRest(this)

        beepManager = BeepManager(this)

        // The extra defaults to false, so a plain launch starts at step1.
        this.reLogIn = intent.getBooleanExtra("RE_LOG_IN", false)

        if(reLogIn) {
            reautenticar()
        } else {
            binding.content.step1.visibility = View.VISIBLE
        }
    }

    /**
     * Requires apontamento.dados to hold a serialized ControleProducao with maquina, peca and
     * turno set. Every panel except step5 is hidden, so the user lands on the summary.
     */
    fun reautenticar(){
        val dados = apontamento!!.dados

        this.controleProducao = ResourcesRest.controleProducaoConverter.toObject(dados) as ControleProducao

        binding.content.step1.visibility = View.GONE

        binding.content.step3.visibility = View.GONE

        binding.content.btnNext.visibility = View.GONE

        binding.content.step5.visibility = View.VISIBLE

        binding.content.textMaquina.text = controleProducao.maquina!!.codigo

        binding.content.textPeca.text = controleProducao.peca!!.toString()

        binding.content.textTurno.text = controleProducao.turno!!.toString()

        binding.content.textHora.text = controleProducao.totalHoras()
    }

    fun onMaquina(view:View){
        Dialog.showInfo(this, controleProducao.maquina!!.descricao)
    }

    fun onLogout(v:View){
        finish()
    }

    /**
     * Moves back exactly one panel in the order step5→step4→step3→step1. It does nothing when
     * step1 is already showing. Returning to step4 leaves btnNext hidden because the shift buttons
     * advance from there.
     */
    fun onVoltar(v:View){

        if(binding.content.step1.visibility != View.VISIBLE) {

            if(binding.content.step3.visibility == View.VISIBLE){

                binding.content.step1.visibility = View.VISIBLE

                binding.content.step3.visibility = View.GONE

                binding.content.btnNext.visibility = View.VISIBLE
            } else if(binding.content.step4.visibility == View.VISIBLE){

                binding.content.step3.visibility = View.VISIBLE

                binding.content.btnNext.visibility = View.VISIBLE

                binding.content.step4.visibility = View.GONE
            } else if(binding.content.step5.visibility == View.VISIBLE){
                binding.content.step4.visibility = View.VISIBLE

                binding.content.step5.visibility = View.GONE
            }
        }

    }

    fun onPermissionsCheck(){
        ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_ID)
    }

    fun hasPermissons(): Boolean {
        // True only when no listed permission is denied. With an empty array it would be true.
        return permissions.none { ContextCompat.checkSelfPermission(this, it) != android.content.pm.PackageManager.PERMISSION_GRANTED }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Either dialog choice asks again, so the prompt repeats until every permission is
        // granted.
        if(requestCode == MY_PERMISSIONS_REQUEST_ID && !hasPermissons()){
            Dialog.showError(this, "Todas as permissões deve ser liberadas!", object : RespostaListener{
                override fun onOk() {
                    onPermissionsCheck()
                }
                override fun onCancel() {
                    onPermissionsCheck()
                }
            })
        }
    }

    /**
     * Only the first visible panel in the order step1, step3, step4, step5 is handled. Each branch
     * validates its own selection before swapping panels, so a failed check leaves the user on the
     * same step.
     */
    fun onNext(view: View?){

        if(binding.content.step1.visibility == View.VISIBLE){
            if(controleProducao.maquina == null){
                Dialog.showError(this, "Selecione uma máquina")
                return
            }

            // sequenciaProducao is filled asynchronously by onSelectSequencia after a machine is
            // picked. It stays null if that lookup returned no sequences.
            if(controleProducao.sequenciaProducao == null){
                Dialog.showError(this, "Nenhuma sequência de produção foi encontrada para a maquina ${controleProducao.maquina!!.codigo}.")
                return
            }

            binding.content.step1.visibility = View.GONE

            binding.content.step3.visibility = View.VISIBLE

            binding.content.iconVoltar.visibility = View.VISIBLE
        } else if(binding.content.step3.visibility == View.VISIBLE){
            if(controleProducao.peca == null){
                Dialog.showError(this, "Selecione uma peça")
                return
            }

            binding.content.step3.visibility = View.GONE

            binding.content.step4.visibility = View.VISIBLE

            // Next is hidden at step4 because the shift buttons call onNext(null) themselves once
            // a shift is chosen.
            binding.content.btnNext.visibility = View.GONE

        } else if(binding.content.step4.visibility == View.VISIBLE){

            binding.content.step4.visibility = View.GONE

            binding.content.step5.visibility = View.VISIBLE

            // The summary panel is shown first and filled when the loader below completes.
            fillViewData()
        } else if(binding.content.step5.visibility == View.VISIBLE){

            // A re-login only needs to confirm the restored data, so it closes without opening the
            // control screen.
            if(reLogIn){
                finish()
            } else {
                val intent = Intent(applicationContext, ControleActivity::class.java)

                startActivity(intent)

                finish()
            }
        }

    }

    /**
     * Sets the production start, the shift window and the summary labels. inicioReal is always the
     * moment the result arrives, whereas inicio follows the fallback chain below.
     */
    fun fillViewData(){

        val activity = this@MainActivity

        val loader = TaskDataLoader(activity){
            // Only a Normal shift asks the server for a next time. Any other type gives null and
            // falls through to the turno or clock fallbacks.
            if(activity.controleProducao.turnoTipo == TurnoTipo.Normal) api!!.turnoNextTime(activity.controleProducao.maquina!!) else null
        }

        loader.then { data ->

            activity.controleProducao.inicioReal = Date()

            binding.content.textMaquina.text = activity.controleProducao.maquina!!.codigo

            binding.content.textPeca.text = activity.controleProducao.peca!!.toString()

            Log.i("TELLEVEL", "data inicio: ${data}")

            // For example, if the server returns a Date, it becomes inicio. Hora extra has no
            // turno, so it uses the current time. A non-Date result with a turno uses the shift's
            // own start.
            if(data is Date){
                activity.controleProducao.inicio = data
            } else if(activity.controleProducao.turno != null){
                activity.controleProducao.inicio = activity.controleProducao.horaInicioTurno()
            } else {
                activity.controleProducao.inicio = Date()
            }

            if(activity.controleProducao.turno != null) {
                binding.content.textTurno.text = activity.controleProducao.turno!!.toString()

                val now = Calendar.getInstance()

                val horaFim = Calendar.getInstance()

                val horaInicio = Calendar.getInstance()

                horaInicio.time = activity.controleProducao.horaInicioTurno()

                horaFim.time = activity.controleProducao.turno!!.toHoraFim()

                // Calendar's before() takes the current moment as a full instant, not just a time
                // of day. When the shift crosses midnight and now is earlier than its end, the
                // shift began on the previous day. Example: a 22:00–06:00 shift checked at 03:00
                // puts the start at 22:00 yesterday; checked at 21:00 it starts today.
                val gtn = now.before(horaFim) && horaFim.before(horaInicio)

                // True whenever the shift's end time falls before its start, meaning the shift
                // wraps past midnight, regardless of the current time.
                val ltn = horaFim.before(horaInicio)

                // shift crossing midnight: move start back or end forward one day
                if(gtn) horaInicio.add(Calendar.DATE, -1)

                // This applies only when the wrap was not already handled by moving the start. For
                // 22:00–06:00 checked at 21:00, gtn is false and ltn is true, so the end becomes
                // 06:00 the next day and the window is eight hours. A 06:00–14:00 shift changes
                // neither bound.
                if(ltn && !gtn) horaFim.add(Calendar.DATE, 1)

                activity.controleProducao.turnoInicio = horaInicio.time

                activity.controleProducao.turnoFim = horaFim.time


                AppLogger.info(javaClass, "TURNO ${activity.controleProducao.turno!!.nome}  INICIO " + df.format(activity.controleProducao.turnoInicio))

                AppLogger.info(javaClass, "TURNO ${activity.controleProducao.turno!!.nome} FIM " + df.format(activity.controleProducao.turnoFim))

            } else {
                // Without a shift, as with hora extra, the label shows the enum name instead.
                binding.content.textTurno.text = activity.controleProducao.turnoTipo!!.name
            }

            Log.i("TELLEVEL", SimpleDateFormat("dd/MM/yyyy HH:mm").format(activity.controleProducao.inicio))

            binding.content.textHora.text = activity.controleProducao.totalHoras()
        }

        loader.execute()
    }

    /**
     * Machine, sequence and part are cleared before the list is shown, so no part or sequence from
     * a previous machine survives a new selection.
     */
    fun onSelectMaquina(view: View){

        val activity = this@MainActivity

        val loader = TaskDataLoader(this){
            api!!.maquinas()
        }

        loader.then { maquinas ->

            activity.controleProducao.maquina = null

            binding.content.btnMaquina.text = ""

            activity.controleProducao.sequenciaProducao = null

            activity.controleProducao.peca = null

            binding.content.btnPeca.text = ""

            DialogFilter <Maquina>(activity, { item ->

                activity.controleProducao.maquina = item

                binding.content.btnMaquina.text = item.toString()

                // Picking a machine immediately looks up its sequence, which is what step1's Next
                // check depends on.
                onSelectSequencia()

            }, maquinas as List<Maquina>, "Selecione a máquina").show()
        }

        loader.execute()
    }

    /**
     * Only the first sequence returned is kept. An empty list shows an error and leaves
     * sequenciaProducao null, which keeps onNext from leaving step1.
     */
    fun onSelectSequencia(){

        val activity = this@MainActivity

        val loader = TaskDataLoader(this){
            api!!.sequencias(activity.controleProducao.maquina!!)
        }

        loader.then { result ->
            val seqs = result as List<SequenciaProducao>
            if(seqs.isEmpty()){
                Dialog.showError(activity, "Nenhuma sequência de produção foi encontrada para a maquina ${activity.controleProducao.maquina!!.codigo}.")
            } else {
                activity.controleProducao.sequenciaProducao = seqs.first()
            }
        }

        loader.execute()

    }

    fun onSelectPeca(view: View){

        // Part items are read per machine and sequence, so both must already be set.
        if(controleProducao.sequenciaProducao == null){
            Dialog.showError(this, "Nenhuma sequência de produção foi encontrada. Não é possível continuar.")
            return
        }

        val activity = this@MainActivity

        val loader = TaskDataLoader(this){
            // Items reporting isDone are dropped and the rest are ordered by sequencia. For
            // example, items 3, 1 and 2 with 2 done are offered as 1, 3.
            api!!.sequenciaItems(activity.controleProducao.maquina!!, activity.controleProducao.sequenciaProducao!!)
                .filter { x -> !x.isDone() }
                .sortedBy { x -> x.sequencia }

        }

        loader.then { items ->

            activity.controleProducao.peca = null

            // The previous part is cleared before the list opens, so it stays empty until
            // onSequenciaProducaoItemSelecionado accepts a new one.
            binding.content.btnPeca.text = ""

            DialogFilter <SequenciaProducaoItem>(
                activity,
                { item -> activity.onSequenciaProducaoItemSelecionado(item) },
                items as List<SequenciaProducaoItem>,
                "Selecione a peça",
                {
                    _items, _activity ->
                        ProducaoDialogFilter(_activity, _items)
                } ,
                true
            ).show()
        }

        loader.execute()
    }

    /**
     * Checks stock for the item's part and planned quantity at the Open step. The item only
     * becomes the selection when the result is a PecaEstoque with stop false, and that result's
     * qtdMaxProducao is stored as estoqueDisponivel.
     */
    fun onSequenciaProducaoItemSelecionado(item: SequenciaProducaoItem){

        val activity = this@MainActivity

        val loader = TaskDataLoader(activity){
            api!!.pecas_check_estoque(item.peca!!, item.produzir, PecaEstoqueStep.Open)
        }

        loader.then { o ->

            if(o is PecaEstoque){

                if(!o.stop) {

                    activity.controleProducao.sequenciaProducaoItem = item

                    activity.controleProducao.peca = item.peca!!

                    activity.controleProducao.estoqueDisponivel = o.qtdMaxProducao

                    binding.content.btnPeca.text = item.toString()
                }

                // Message choice runs in order. An empty messages list shows the single message.
                // With showPecas set, the feedback dialog opens, followed by the stock error when
                // stopped. Otherwise only a stop shows the stock error, so an error that has
                // messages but neither flag shows nothing.
                if(o.error){

                    if(o.messages.isEmpty()){
                        Dialog.showError(activity, o.message)
                    } else if(o.showPecas) {
                        DialogFeedbackEstoque(activity, o, {
                            if(o.stop){
                                Dialog.showError(activity, "Não existe estoque disponível para produção. Ajuste o estoque para continuar")
                            }
                        }).show()
                    } else if(o.stop){
                        Dialog.showError(activity, "Não existe estoque disponível para produção. Ajuste o estoque para continuar")
                    }

                }

            }

        }

        loader.execute()
    }

    /**
     * Runs two loaders in sequence: the holiday check first, and only on a non-holiday the shift
     * lookup for the chosen machine. Only a Turno result advances the wizard; any other result is
     * shown as text.
     */
    fun onSelectTurnoNormal(view: View){

        val activity = this@MainActivity

        val loader = TaskDataLoader(this){
            api!!.feriado()
        }

        loader.then { bool ->

            if(bool as Boolean){
                Dialog.showInfo(activity, "Hoje é feriado, você não pode usar o turno normal")
            } else {

                val _loader = TaskDataLoader(activity){
                    api!!.turno(activity.controleProducao.maquina!!)
                }

                _loader.then { o ->

                    if(o is Turno){
                        activity.controleProducao.turno = o

                        activity.controleProducao.turnoTipo = TurnoTipo.Normal

                        // Advancing from step4 triggers fillViewData, which needs turno and
                        // turnoTipo set here first.
                        onNext(null)
                    } else {
                        Dialog.showInfo(activity, o.toString())
                    }

                }

                _loader.execute()

            }

        }

        loader.execute()

    }

    /**
     * Clearing turno makes fillViewData skip the shift-window calculation and use the current time
     * as inicio.
     */
    fun onSelectTurnoHoraExtra(view: View){

        controleProducao.turno = null

        controleProducao.turnoTipo = TurnoTipo.HoraExtra

        onNext(null)
    }

    /**
     * Both fields must be non-blank before login is attempted. After a successful login, the
     * current selections are saved and the wizard advances.
     */
    fun onIniciar(view: View) {
        val username = ViewUtil.getText(binding.content.txtUsername)

        val password = ViewUtil.getText(binding.content.txtPassword)

        if(username.isNullOrBlank()) {
            Dialog.showError(this, "Informe o nome de usuário")
            return
        }

        if(password.isNullOrBlank()) {
            Dialog.showError(this, "Informe a senha de acesso")
            return
        }

        val activity = this

        val loader = LoginLoader(this, username, password)

        loader.then { data ->
            controleProducao.usuario = username

            apontamento!!.dados = ResourcesRest.controleProducaoConverter.toEntity(controleProducao)

            // A non-empty repository means apontamento was loaded from it in onCreate, so the
            // existing record is updated rather than a second one created.
            if (apontamentoRepository!!.count() > 0)
                apontamentoRepository!!.merge(apontamento!!)
            else
                apontamentoRepository!!.persist(apontamento!!)

            // With step1 visible, this runs step1's machine and sequence checks, so a login
            // without a machine stops there with an error.
            activity.onNext(null)
        }

        loader.execute()
    }

    /**
     * The window shown is the one computed in fillViewData, including any one-day shift for shifts
     * that cross midnight.
     */
    fun onTurnoShowInfo(view: View){

        if(this.controleProducao.turno != null) {
            Dialog.showInfo(
                this, """
                Turno: ${this.controleProducao.turno!!.id}: ${this.controleProducao.turno!!.nome}
                Inicio: ${df.format(this.controleProducao.turnoInicio)}
                Fim: ${df.format(this.controleProducao.turnoFim)}
            """.trimIndent()
            )
        } else {
            Dialog.showInfo(this, "Nenhuma informação para exibir")
        }

    }

    /**
     * The start comes from fillViewData. The end prints "Não informado" whenever fim is null.
     */
    fun onHorasShowInfo(view: View){
        Dialog.showInfo(
            this, """
                Inicio: ${df.format(this.controleProducao.inicio)}
                Fim: ${if(this.controleProducao.fim != null) df.format(this.controleProducao.fim!!) else "Não informado"}
            """.trimIndent()
        )
    }
}
