/*
 * Lets the user search foods to swap into a meal, shows matches in a two-column grid, and opens a
 * food info screen when one is tapped. Launch extras written by start are read back into fields,
 * and the view model is built lazily from mealType and countryCode, so those fields must be set
 * before viewModel is first used. Query text goes through a PublishSubject that onStart creates
 * and subscribes to, debounced and deduplicated before viewModel.search runs, and onStop disposes
 * that subscription. Results from resultsLiveData fill the adapter and switch the list and empty
 * views.
 */
package com.obvivio.ralvavia.presentation.view.activity

import food.swap.FoodSearchAdapter
import analytics.ChangeObserver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.ViewUtils2
import app.binding.layout.FoodSearchBinding
import ralvavia.FoodSearchViewModel
import ralvavia.FoodSearchViewModelFactory
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import com.obvivio.basic.R
import app.schedulers.android.MainScheduler

class DiySwapFoodSearchActivity : BindingActivity<FoodSearchBinding>() {
	override fun inflateBinding(): FoodSearchBinding = FoodSearchBinding.inflate(layoutInflater)

	/**
	 * Missing extras fall back to "B" for the meal type, "IN" for the country, and -1 for the
	 * numeric ids.
	 */
	override fun extractArguments(arguments: Bundle) {
		arguments.getString("meal_type_char", "B")
			.also {
				mealType = it
			}
		mealTypeInt = arguments.getInt("meal_type_integer", -1)
		arguments.getString("country_code", "IN").also {
			countryCode = it
		}
		foodId = arguments.getLong("food_id", -1)
		mealId = arguments.getLong("meal_id", -1)
	}

	private var mealType: String? = null
	private var mealTypeInt = -1
	private var countryCode: String? = null
	private var foodId = -1L
	private var mealId = -1L
	private lateinit var adapter: FoodSearchAdapter
	private var disposable: Disposable? = null
	private var querySubject: PublishSubject<String>? = null
	/**
	 * The factory runs on first access; a null mealType or countryCode reaches it as an empty
	 * string.
	 */
	private val viewModel: FoodSearchViewModel by viewModels {
		FoodSearchViewModelFactory(
			BaseApplication.getInstance(),
			mealType ?: "",
			countryCode ?: "",
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		setupViews()
	}

	private fun setupViews() {
		binding.toolbar.setNavigationOnClickListener { finish() }

		binding.searchView.visibility = View.VISIBLE
		binding.searchView.findViewById<View>(R.id.searchPlate)
			?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
		binding.searchView.setOnQueryTextListener(queryTextListener)
		binding.searchView.isIconified = false
		binding.searchView.queryHint = getString(R.string.searchHint)

		val layoutManager = GridLayoutManager(this, 2)
		// The lambda's mealId parameter shadows the field, so this.mealId passes the screen's own
		// meal id while the bare mealId is the tapped item's value.
		adapter = FoodSearchAdapter(this, false) { mealId: Long, foodName: String, id: Long? ->
			startActivity(
				DiySwapFoodInfoActivity.createIntent(
					this,
					foodId,
					foodName,
					this.mealId,
					mealTypeInt,
					mealId,
					id,
				),
			)
		}
		binding.recyclerView.layoutManager = layoutManager
		binding.recyclerView.adapter = adapter

		viewModel.resultsLiveData.observe(
			this,
			ChangeObserver { results ->
				adapter.setItems(results)
				// With no results the empty view shows; with results but a blank query the list is
				// hidden and the empty view is left as it was.
				if (results.isEmpty()) {
					binding.recyclerView.visibility = View.GONE
					binding.emptyView.visibility = View.VISIBLE
				} else if (binding.searchView.query.isNullOrBlank()) {
					binding.recyclerView.visibility = View.GONE
				} else {
					binding.recyclerView.visibility = View.VISIBLE
					binding.emptyView.visibility = View.GONE
				}
			},
		)
	}

	private val queryTextListener: SearchView.OnQueryTextListener =
		object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String?): Boolean {
				querySubject?.onNext(query.orEmpty())
				ViewUtils2.hideKeyboard(this@DiySwapFoodSearchActivity)
				return true
			}

			override fun onQueryTextChange(newText: String?): Boolean {
				// Only text longer than two characters is searched: "ap" is ignored and "app" is
				// pushed; blank text instead clears the grid without a search.
				if ((newText?.length ?: 0) > 2) {
					querySubject?.onNext(newText.orEmpty())
				} else if (newText.isNullOrBlank()) {
					binding.emptyView.visibility = View.GONE
					adapter.setItems(emptyList())
				}
				return true
			}
		}

	override fun onStart() {
		super.onStart()
		// A new subject is created on each start because onStop disposes the previous
		// subscription; before onStart the null subject drops queries.
		querySubject = PublishSubject.create()
		// Typing "app", "appl", "apple" within 250 ms sends only "apple", and submitting the same
		// text again right after is dropped as a duplicate.
		querySubject!!.debounce(250, TimeUnit.MILLISECONDS)
			.distinctUntilChanged()
			.observeOn(MainScheduler.get())
			.subscribe(
				object : AbstractApiObserver<String>() {
					override fun onNext(query: String) {
						viewModel.search(query)
						binding.emptyView.visibility = View.GONE
					}

					// Keeping the Disposable lets onStop end the subscription.
					override fun onSubscribe(d: Disposable) {
						disposable = d
					}
				},
			)
	}

	override fun onStop() {
		disposable?.dispose()
		disposable = null
		super.onStop()
	}

	companion object {
		/**
		 * These extra keys must match the ones extractArguments reads.
		 */
		fun start(
			context: Context,
			foodId: Long,
			mealId: Long,
			mealType: String,
			mealTypeInt: Int,
			countryCode: String,
		) {
			val intent = Intent(context, DiySwapFoodSearchActivity::class.java)
			intent.putExtra("meal_type_char", mealType)
			intent.putExtra("country_code", countryCode)
			intent.putExtra("food_id", foodId)
			intent.putExtra("meal_type_integer", mealTypeInt)
			intent.putExtra("meal_id", mealId)
			context.startActivity(intent)
		}
	}
}
