/*
 * Closes out the production record stored on the device. It loads the first stored Apontamento and
 * decodes its JSON into a ControleProducao, then leads the operator through a chain of five
 * ViewStep screens: good pieces, bad pieces, physical good, physical bad, and confirmation. When a
 * count is accepted, it is written into that shared object and saved back to local storage through
 * persist. The bad-piece step and the final confirmation both ask the server to check stock. Only
 * after the server save returns an id is the local record deleted and label printing offered. The
 * callbacks coordinate through apontamentoId, estoqueDivergente and stepCurrent.
 */
package br.com.tellevel.cp.views

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.allavio.api.droidutil.dialog.Dialog
import br.com.allavio.api.droidutil.dialog.DialogResult
import br.com.allavio.api.droidutil.dialog.RespostaListener
import br.com.allavio.api.droidutil.tools.ViewUtil
import br.com.allavio.veloster.sql.type.Criteria
import br.com.allavio.veloster.tools.VelosterRepository
import br.com.tellevel.cp.databinding.ActivityControleFinalizacaoBinding
import br.com.tellevel.cp.loaders.TaskDataLoader
import br.com.tellevel.cp.models.Apontamento
import br.com.tellevel.cp.models.ControleProducao
import br.com.tellevel.cp.repositories.ApontamentoRepository
import br.com.tellevel.cp.support.AppConfigs
import br.com.tellevel.cp.support.Delegate
import br.com.tellevel.cp.web.ApontamentoPrinter
import br.com.tellevel.cp.web.PecaEstoque
import br.com.tellevel.cp.web.PecaEstoqueStep
import br.com.tellevel.cp.web.ResourcesRest
import java.text.SimpleDateFormat

class ControleFinalizacaoActivity : AppCompatActivity() {
	private lateinit var binding: ActivityControleFinalizacaoBinding
	var api: ResourcesRest? = null
	var pref: SharedPreferences? = null
	
	var apontamentoRepository: ApontamentoRepository? = null
	var apontamento: Apontamento? = null
	var controleProducao: ControleProducao? = null
	
	/**
	 * Formats shift, start/end and stop times in the info dialogs as day/month/year with a 24-hour
	 * clock.
	 */
	val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
	
	/**
	 * Set to true when the stock check in the bad-piece step reports an error. While true, a zero
	 * declared total is allowed, and the physical totals must not sum to zero. It is reset to
	 * false before each new stock check.
	 */
	var estoqueDivergente = false
	/**
	 * Stays empty until the server save returns the record id. Once it is set, going back is
	 * blocked, Confirmar offers printing instead of saving again, and the id is sent to the label
	 * printer.
	 */
	var apontamentoId = ""
	
	/**
	 * Head of the step chain that onNext and onVoltar move along; it is replaced with whatever
	 * step goNext or goLast returns.
	 */
	var stepCurrent: ViewStep? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityControleFinalizacaoBinding.inflate(layoutInflater)
		setContentView(binding.root)
		createViewSteps()
		pref = PreferenceManager.getDefaultSharedPreferences(this)
		api = ResourcesRest(this)
		
		// Obtem o último apontamento efetuado
		apontamentoRepository = VelosterRepository.getDynamicFinder(
			ApontamentoRepository::class.java, Apontamento::class.java
		)
		// Takes the first stored row. An empty table makes this index access throw, so the screen
		// needs an existing record.
		apontamento = apontamentoRepository!!.list()[0]
		
		// Converte o json do banco
		val dados = apontamento!!.dados
		Log.i("TELLEVEL",dados)
		// Every later method reads and mutates this decoded object, and persist serializes it back
		// into apontamento.
		controleProducao = ResourcesRest.controleProducaoConverter.toObject(dados)
		
		// Exibe os dados do último apontamento efetuado
		fillViewData()
		
		// Apresenta a tela inicial
		binding.content.viewColetaPecasBoas.visibility = View.VISIBLE
	}
	/**
	 * Links the steps in both directions, from Boas to Confirmar, and marks the first step as
	 * current. The hooks hide the back icon only on the first step and swap Next for Confirmar on
	 * the last one. This must run after binding is inflated, because every step wraps one of its
	 * views.
	 */
	fun createViewSteps(){
		val viewStepBoas = ViewStep(binding.content.viewColetaPecasBoas, ViewStepType.PecasBoas)
		val viewStepRuins = ViewStep(binding.content.viewColetaPecasRuins, ViewStepType.PecasRuins)
		val viewStepFisicaBoas = ViewStep(binding.content.viewColetaPecasFisicasBoas, ViewStepType.PecasFisicasBoas)
		val viewStepFisicaRuins = ViewStep(binding.content.viewColetaPecasFisicasRuins, ViewStepType.PecasFisicasRuins)
		val viewConfirmarPecas = ViewStep(binding.content.viewPecas, ViewStepType.Confirmar)
		
		viewStepBoas.next = viewStepRuins
		viewStepBoas.current = true
		viewStepBoas.doOnShow = { binding.content.iconVoltar.visibility = View.GONE }
		viewStepBoas.doOnHide = { binding.content.iconVoltar.visibility = View.VISIBLE }
		
		viewStepRuins.last = viewStepBoas
		viewStepRuins.next = viewStepFisicaBoas
		
		viewStepFisicaBoas.last = viewStepRuins
		viewStepFisicaBoas.next = viewStepFisicaRuins
		
		viewStepFisicaRuins.last = viewStepFisicaBoas
		viewStepFisicaRuins.next = viewConfirmarPecas
		
		viewConfirmarPecas.last = viewStepFisicaRuins
		viewConfirmarPecas.doOnShow = {
			binding.content.btnNext.visibility = View.GONE
			binding.content.btnConfirmar.visibility = View.VISIBLE
		}
		viewConfirmarPecas.doOnHide = {
			binding.content.btnNext.visibility = View.VISIBLE
			binding.content.btnConfirmar.visibility = View.GONE
		}
		stepCurrent = viewStepBoas
	}
	
	
	fun onMaquina(view: View) {
		Dialog.showInfo(this, controleProducao!!.maquina!!.descricao)
	}
	
	fun fillViewData() {
		// Exibe os dados do apontamento
		binding.content.textMaquina.text = controleProducao!!.maquina!!.codigo
		binding.content.textPeca.text = controleProducao!!.peca!!.toString()
		// Falls back to the shift type name when no specific shift is attached.
		if (controleProducao!!.turno != null) binding.content.textTurno.text =
			controleProducao!!.turno!!.toString() else binding.content.textTurno.text =
			controleProducao!!.turnoTipo!!.name
		binding.content.textUsuario.text = controleProducao!!.usuario
		// Input fields are prefilled only with positive counts, so a stored zero leaves the field
		// empty.
		if (controleProducao!!.pecasBoas > 0) binding.content.txtPecasBoas!!.setText(
			controleProducao!!.pecasBoas.toString())
		if (controleProducao!!.pecasRuins > 0) binding.content.txtPecasRuins!!.setText(
			controleProducao!!.pecasRuins.toString())
		binding.content.textProduzir.text = controleProducao!!.sequenciaProducaoItem!!.produzir.toString()
		binding.content.textEstoqueDisponivel.text = controleProducao!!.estoqueDisponivel.toString()
		viewUpdate()
	}
	
	fun viewUpdate() {
		val total = controleProducao!!.paradas.size
		// Pads counts below ten to two digits, so 3 shows as "03" and 12 shows as "12".
		binding.content.textQtdParadas.setText(if (total < 10) "0$total" else total.toString())
		val totalSegundos = controleProducao!!.totalSegundosParadas()
		binding.content.textTempoParadas.text = controleProducao!!.formatTime(totalSegundos)
		binding.content.textDuracaoSemParadas.text = controleProducao!!.totalHorasProducao()
		binding.content.textDuracaoComParadas.text = controleProducao!!.totalHoras()
	}

	/**
	 * count() checks whether the table has any rows at all, not this row in particular. A table
	 * that already holds a record therefore gets a merge, and an empty table gets an insert.
	 */
	fun persist() {
		// Converte o objeto em JSON
		val json = ResourcesRest.controleProducaoConverter.toEntity(controleProducao)

		// Salva no banco de dados local
		apontamento!!.dados = json
		if (apontamentoRepository!!.count() > 0) apontamentoRepository!!.merge(
			apontamento!!
		) else apontamentoRepository!!.persist(apontamento!!)
	}

	/**
	 * The Criteria has no conditions added, so every Apontamento row is deleted, not just the
	 * current one.
	 */
	fun clear() {
		// Remove itens do SQLite
		val veloster = apontamentoRepository!!.veloster
		val sq = Criteria(
			Apontamento::class.java
		)
		veloster.deleteByCriteria(sq)
	}

	fun onVoltar(view: View) {
		// Once the server has the record, the counts can no longer be walked back.
		if(apontamentoId.isNotEmpty()) {
			Dialog.show(this, "Esse apontamento já foi enviado")
			return
		}
		stepCurrent!!.goLast()?.let { stepCurrent = it }
	}
	/**
	 * The step advances only when the collect method calls the closure, which happens after the
	 * operator confirms and validation passes. Confirmar does nothing here because its Next button
	 * is hidden by that step's doOnShow.
	 */
	fun onNext(view: View) {
		val curr = stepCurrent!!
		val next: () -> Unit = {
			curr.goNext()?.let { stepCurrent = it }
		}
		when (curr.type) {
			ViewStepType.PecasBoas -> collectPecasBoas(cb = next)
			ViewStepType.PecasRuins -> collectPecasRuins(cb = next)
			ViewStepType.PecasFisicasBoas -> collectPecasFisicasBoas(cb = next)
			ViewStepType.PecasFisicasRuins -> collectPecasFisicasRuins(cb = next)
			ViewStepType.Confirmar -> { }
		}
	}
	/**
	 * Stores the typed good-piece total only after the operator answers YES, then saves and
	 * advances.
	 */
	fun collectPecasBoas(cb: () -> Unit) {
		val boas = ViewUtil.getInt(binding.content.txtPecasBoas)
		Dialog.showQuestion(
			this,
			"Confirma o TOTAL de $boas peças BOAS?"
		) { result: DialogResult ->
			if (result == DialogResult.YES) {
				binding.content.textPecasBoas.text = boas.toString()

				// Atualiza as peças boas
				controleProducao!!.pecasBoas = boas

				// Persist
				persist()

				cb()
			}
		}
	}
	fun collectPecasRuins(cb: () -> Unit) {
		val ruins = ViewUtil.getInt(binding.content.txtPecasRuins)
		Dialog.showQuestion(
			this,
			"Confirma o TOTAL de $ruins peças RUINS?"
		) { result: DialogResult ->
			if (result == DialogResult.YES) {
				controleProducao!!.pecasRuins = ruins
				binding.content.textPecasRuins.text = ruins.toString()

				// Valida a quantidade total apontada
				var qty = controleProducao!!.pecasRuins + controleProducao!!.pecasBoas
				// A zero or negative total is rejected unless zero quantities are allowed by
				// configuration or a stock divergence was already flagged.
				if (!AppConfigs.CAN_ZERO_QUANTITY && qty <= 0 && !estoqueDivergente) {
					Dialog.show(this, "A quantidade de peças deve ser maior que zero")
					return@showQuestion
				}
				// A zero total accepted under either exception skips the server stock check
				// entirely.
				if (qty == 0 && (estoqueDivergente || AppConfigs.CAN_ZERO_QUANTITY)) {
					binding.content.textPecasRuins.text = ruins.toString()
					persist()
					cb()
				} else {
					// Cleared first so that a stock check that now passes removes an earlier
					// divergence.
					estoqueDivergente = false
					val taskLoader = TaskDataLoader(this) {
						api!!.pecas_check_estoque(
							controleProducao!!.peca!!, qty, PecaEstoqueStep.Check
						)
					}
					// On a stock error, the declared counts are copied into the physical fields as
					// defaults and the step does not advance. The operator must adjust the numbers
					// and press Next again. Only a passing check saves and moves on.
					taskLoader.then { estoque: Any? ->
						if (estoque is PecaEstoque) {
							// Verifica o estoque disponível
							if (estoque.error) {
								// Mensagem informativa
								controleProducao!!.quantidadeFisicaBoas = controleProducao!!.pecasBoas
								controleProducao!!.quantidadeFisicaRuins = controleProducao!!.pecasRuins
								binding.content.txtPecasFisicasBoas!!.setText(controleProducao!!.quantidadeFisicaBoas.toString())
								binding.content.txtPecasFisicasRuins!!.setText(
									controleProducao!!.quantidadeFisicaRuins.toString())
								// From here on, the physical-bad step refuses a zero physical
								// total, and a later zero declared total passes without a server
								// check.
								estoqueDivergente = true
								val msg =
									"Você está tentando apontar " + qty + " peças," +
										" mas o estoque disponível permite que vocẽ aponte apenas " + estoque.qtdMaxProducao +
										". Para finalizar, ajuste a quantidade apontada e informe a quantidade REAL em 'PEÇAS FÍSICAS BOAS E RUINS'."
								DialogFeedbackEstoque(this, estoque.withMessage(msg)).show()
							} else {
								binding.content.textPecasRuins.text = ruins.toString()
								persist()

								cb()
							}
						}
					}
					taskLoader.execute()
				}
			}
		}
	}
	/**
	 * Physical good pieces may not be fewer than the declared good pieces. For example, 8 physical
	 * against 10 declared shows an error and stays on this step.
	 */
	fun collectPecasFisicasBoas(cb: () -> Unit) {
		val boas = ViewUtil.getInt(binding.content.txtPecasFisicasBoas)
		Dialog.showQuestion(
			this,
			"Confirma o TOTAL de $boas peças FÍSICAS BOAS?"
		) { result: DialogResult ->
			if (result == DialogResult.YES) {
				if (boas < controleProducao!!.pecasBoas) {
					Dialog.show(this, "A quantidade de peças físicas BOAS [" + boas + "]" + " não pode ser menor que a quantidade de peças BOAS [" + controleProducao!!.pecasBoas + "]")
				} else {
					controleProducao!!.quantidadeFisicaBoas = boas
					binding.content.textPecasFisicasBoas.text = boas.toString()

					// Persist
					persist()

					cb()
				}
			}
		}
	}
	fun collectPecasFisicasRuins(cb: () -> Unit) {
		val ruins = ViewUtil.getInt(binding.content.txtPecasFisicasRuins)
		Dialog.showQuestion(
			this,
			"Confirma o TOTAL de $ruins peças FÍSICAS RUINS?"
		) { result: DialogResult ->
			if (result == DialogResult.YES) {
				controleProducao!!.quantidadeFisicaRuins = ruins
				binding.content.textPecasFisicasRuins.text = ruins.toString()

				// Valida a quantidade física total
				val qty: Int = controleProducao!!.quantidadeFisicaBoas + controleProducao!!.quantidadeFisicaRuins
				// The zero-total block applies only after a stock divergence; otherwise zero
				// physical pieces are accepted.
				if (estoqueDivergente && qty == 0) Dialog.show(
					this,
					"Informe as quantidades BOAS e RUINS físicas"
				) else {
					persist()

					cb()
				}
			}
		}
	}
	/**
	 * Runs the Finalize stock check for the sequence item's piece, using the declared total. If
	 * there is no error, it goes straight to next. Otherwise the feedback closure decides: stop
	 * blocks completion, and a non-stop result asks the operator to accept the allowed maximum.
	 */
	fun checkPecaEstoque(next: () -> Unit) {
		val qty = controleProducao!!.pecasBoas + controleProducao!!.pecasRuins
		val feedback: (PecaEstoque) -> Unit = {
			if (it.stop) {
				Dialog.showError(this, "Ajuste o estoque para continuar")
			} else {
				Dialog.showQuestion(
					this,
					"O estoque disponível permite a produção de " + it.qtdMaxProducao + " peças, mas você apontou " + qty + " peças. Você confirma?"
				) { result: DialogResult ->
					if (result == DialogResult.YES) {
						// The accepted maximum is recorded on the object that confirm sends to the
						// server.
						controleProducao!!.estoqueDisponivel = it.qtdMaxProducao

						next()
					}
				}
			}
		}
		val seq = controleProducao!!.sequenciaProducaoItem!!
		val taskLoader = TaskDataLoader(this) {
			api!!.pecas_check_estoque(seq.peca!!, qty, PecaEstoqueStep.Finalize)
		}
		taskLoader.then { estoque: Any? ->
			if (estoque is PecaEstoque) {
				if (estoque.error) {
					// An error with no message list shows the single message first. Either button
					// then leads to the same feedback, so dismissing the dialog cannot skip it.
					if (estoque.messages.isEmpty()) {
						Dialog.showError(this, estoque.message,object : RespostaListener {
							override fun onOk() {
								feedback(estoque)
							}

							override fun onCancel() {
								feedback(estoque)
							}
						})
					} else if (estoque.showPecas) {
						// Shows the piece breakdown, and feedback runs from that dialog's
						// callback.
						DialogFeedbackEstoque(this, estoque, { feedback(estoque) }).show()
					} else {
						feedback(estoque)
					}
				} else {
					next()
				}
			}
		}
		taskLoader.execute()
	}

	/**
	 * Sends the whole object to the server after a final YES. The response is taken as the new
	 * record id, and only then are local rows removed and printing offered.
	 */
	fun confirm() {
		Dialog.showQuestion(
			this,
			"A produção será finalizada. Você confirma?"
		) { result: DialogResult ->
			if (result == DialogResult.YES) {
				val taskLoader = TaskDataLoader(this) { api!!.save(controleProducao!!) }
				taskLoader.then { jsonResponse: Any? ->
					apontamentoId = jsonResponse as String
					// Clearing happens after the id is stored. A failed save therefore keeps the
					// local record for another attempt.
					clear()
					Dialog.showInfo(this, "A produção foi salva com sucesso!", object : RespostaListener {
						override fun onOk() {
							onImpressao()
						}

						override fun onCancel() {
							onImpressao()
						}
					})
				}
				// Authentication failures are recognized by a case-insensitive match on the
				// exception message, and they lead to MainActivity with RE_LOG_IN set. This
				// activity is not finished. Any other error goes to Delegate.processException.
				taskLoader.catch {
					if (it.message != null && (it.message!!.lowercase()
							.contains("unauthorized") ||
						it.message!!.lowercase()
							.contains("bad credentials"))
					) {
						Dialog.showInfo(this, "Por favor, faça a autenticação novamente", object : RespostaListener {
							override fun onOk() {
								val intent =
									Intent(this@ControleFinalizacaoActivity, MainActivity::class.java)
								intent.putExtra("RE_LOG_IN", true)
								startActivity(intent)
							}

							override fun onCancel() {
								val intent =
									Intent(this@ControleFinalizacaoActivity, MainActivity::class.java)
								intent.putExtra("RE_LOG_IN", true)
								startActivity(intent)
							}
						})
					} else {
						Delegate.processException(this, it)
					}
				}
				taskLoader.execute()
			}
		}
	}

	/**
	 * The first press runs the stock check and then the save. After a successful save, pressing
	 * again offers reprinting, or returns home if the operator declines.
	 */
	fun onConfirmar(view: View) {
		if (apontamentoId.isNotEmpty()) {
			Dialog.showQuestion(
				this,
				"O apontamento já foi finalizado. Deseja realizar impressão?"
			) { result: DialogResult ->
				if (result == DialogResult.YES) {
					onImpressao()
				} else {
					gotoInit()
				}
			}
		} else {
			checkPecaEstoque(this::confirm)
		}
	}
	/**
	 * Clears the id, opens MainActivity and finishes this screen, so back navigation does not
	 * return to the finished record.
	 */
	fun gotoInit() {
		apontamentoId = ""
		val intent = Intent(this@ControleFinalizacaoActivity, MainActivity::class.java)
		startActivity(intent)
		finish()
	}
	/**
	 * Shift details are shown only when a specific shift exists; the shift-type fallback has
	 * nothing more to show.
	 */
	fun onTurnoShowInfo(view: View) {
		if (controleProducao!!.turno != null) {
			val id = controleProducao!!.turno!!.id
			val nome = controleProducao!!.turno!!.nome
			val inicio = df.format(controleProducao!!.turnoInicio)
			val fim = df.format(controleProducao!!.turnoFim)
			Dialog.showInfo(
				this,
				"""
                Turno: $id - $nome
                Inicio: $inicio
                Fim: $fim
            """.trimIndent()
			)
		} else Dialog.showInfo(this, "Nenhuma informação para exibir")
	}
	fun onHorasShowInfo(view: View) {
		val inicio = df.format(controleProducao!!.inicio)
		var fim = "Não informado"
		// End time is optional and shows a placeholder while it is unset.
		if (controleProducao!!.fim != null) fim = df.format(controleProducao!!.fim!!)
		Dialog.showInfo(
			this,
			"""
                Inicio: $inicio
                Fim: $fim
            """.trimIndent()
		)
	}
	fun onParadasShowInfo(view: View) {
		val options = java.util.ArrayList<String>()
		for (parada in controleProducao!!.paradas) {
			options.add(parada.parada!!.codigo + " - " + parada.parada!!.descricao + ": " + df.format(parada.inicio) + " às " + df.format(
				parada.fim
			) + " - " + parada.diff() + " min."
			)
		}
		if (options.isEmpty()) {
			Dialog.showInfo(this, "Nenhuma parada para exibir")
		} else {
			// The listener is empty, so the options dialog only displays the stops.
			Dialog.showOptions(this, options.toTypedArray()) { dialog: DialogInterface, which: Int -> }
				.show()
		}
	}
	fun onPecasShowInfo(view: View) {
		val options = java.util.ArrayList<String>()
		// The loader's work fills options, and the then callback reads the result, so the list is
		// shown only after the fetch completes.
		val taskLoader = TaskDataLoader(this) {
			for (seq in api!!
				.sequenciaItems(
					controleProducao!!.maquina!!, controleProducao!!.sequenciaProducao!!
				)) {
				for (produzido in seq.produzido) {
					options.add("${produzido.user} produziu ${produzido.quantidade} peças em ${produzido.data}")
				}
			}
		}
		taskLoader.then {
			if(options.isEmpty()) {
				Dialog.showInfo(this, "Nenhuma produção para exibir")
			} else {
				Dialog.showOptions(this, options.toTypedArray()) { dialog: DialogInterface?, which: Int -> }
					.show()
			}
		}
		taskLoader.execute()
	}
	/**
	 * With no physical good pieces, there is nothing to label and the flow returns home directly.
	 * Otherwise the printers are fetched and the chosen name is passed to etiquetaPrint.
	 */
	fun onImpressao() {
		if(controleProducao!!.quantidadeFisicaBoas <= 0) {
			gotoInit()
			return
		}
		listPrinters { printers ->
			val dialog = ImpressoDialog(this, printers) { printerName: String ->
				etiquetaPrint(printerName)
			}
			dialog.show()
		}
	}
	/**
	 * The server result is cast unchecked to a list of printer names before it reaches the
	 * callback.
	 */
	fun listPrinters(callback: (List<String>) -> Unit) {
		val taskLoader = TaskDataLoader(this) { api!!.printers() }
		taskLoader.then {
			@Suppress("UNCHECKED_CAST")
			val printers = it as List<String>
			callback(printers)
		}
		taskLoader.execute()
	}
	/**
	 * Uses apontamentoId, so this works only after confirm has stored the server id. Answering NO
	 * to the check reopens printer selection, which repeats until the operator answers YES.
	 */
	fun etiquetaPrint(printName: String) {
		val taskLoader = TaskDataLoader(this) {
			val printer = ApontamentoPrinter(apontamentoId, printName)
			api!!.print(printer)
		}
		taskLoader.then {
			Dialog.showQuestion(this, "A etiqueta foi impressa corretamente?") { result: DialogResult? ->
				if (result == DialogResult.YES) {
					gotoInit()
				} else {
					onImpressao()
				}
			}
		}
		taskLoader.execute()
	}

}
