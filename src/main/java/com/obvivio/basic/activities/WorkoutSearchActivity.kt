package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.models.Workout
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workouttrack.views.activity.WorkoutPickerActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Finds a workout to log for a diary day: the workouts of the local workout database whose names
 * match the typed text (all of them while it is empty). A chosen workout opens its quantity
 * picker for the day. In the picker flow (a caller that wants the logged workout back, like the
 * CGM event tracking) the picker's result is handed back to the caller.
 */
class WorkoutSearchActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.workout_search

    private var diaryDate: String? = null
    private var source: String? = null
    private var trackSource: String? = null
    private var isOnboarding = false
    private var isPickerFlow = false
    private var searchText: String? = null

    private val adapter = ResultsAdapter { name -> onWorkoutSelected(name) }
    private var searchDisposable: Disposable? = null

    override fun extractArguments(arguments: Bundle) {
        diaryDate = arguments.getString(EXTRA_DIARY_DATE)
        source = arguments.getString(EXTRA_SOURCE)
        trackSource = arguments.getString(EXTRA_TRACK_SOURCE)
        isOnboarding = arguments.getBoolean(EXTRA_IS_ONBOARDING, false)
        isPickerFlow = arguments.getBoolean(EXTRA_IS_PICKER_FLOW, false)
        searchText = arguments.getString(EXTRA_SEARCH_TEXT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.workout_search_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.workout)

        val list = findViewById<RecyclerView>(R.id.workout_search_results)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        val input = findViewById<EditText>(R.id.workout_search_input)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s?.toString().orEmpty())
            }
        })
        input.setText(searchText.orEmpty())
        search(searchText.orEmpty())
    }

    private fun search(text: String) {
        searchDisposable?.dispose()
        val disposable = Single.fromCallable { WorkoutDBUtils.getWorkoutsForSearchText(text.trim()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ names -> adapter.setItems(names) }, { adapter.setItems(emptyList()) })
        searchDisposable = disposable
        addToDisposer(disposable)
    }

    /**
     * The chosen name is looked up in the workout database; its first match decides the picker
     * (distance, levels, reps or duration). Device workouts have no picker and can't be logged here.
     */
    private fun onWorkoutSelected(name: String) {
        val workouts = WorkoutDBUtils.getWorkoutListFromDb(name)
        if (workouts.isEmpty()) return
        val pickerType = WorkoutUtils.getQuantityPickerType(workouts[0])
        if (pickerType == -1) {
            ToastUtils.showMessage(R.string.workout_unable_to_edit)
            return
        }
        val bundle = Bundle().apply {
            putParcelableArrayList(EXTRA_WORKOUT_LIST, ArrayList<Workout>(workouts))
            putBoolean(EXTRA_EDIT_MODE, false)
            putString(EXTRA_DIARY_DATE, diaryDate)
            putString(EXTRA_SOURCE, source)
            putString(EXTRA_TRACK_SOURCE, trackSource)
            putBoolean(EXTRA_IS_ONBOARDING, isOnboarding)
        }
        if (isPickerFlow) {
            WorkoutPickerActivity.startForResult(this, pickerType, bundle, REQUEST_CODE_PICKER)
        } else {
            WorkoutPickerActivity.start(this, pickerType, bundle)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker flow hands the logged workout back to the screen that asked for it.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private class ResultsAdapter(
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<ResultsAdapter.Holder>() {
        private val items = mutableListOf<String>()

        fun setItems(names: List<String>) {
            items.clear()
            items.addAll(names)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val name = items[position]
            holder.title.text = name
            holder.itemView.setOnClickListener { onClick(name) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
        }
    }

    companion object {
        private const val EXTRA_DIARY_DATE = "diary_date"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_TRACK_SOURCE = "track_source"
        private const val EXTRA_IS_ONBOARDING = "isOnboarding"
        private const val EXTRA_IS_PICKER_FLOW = "is_picker_flow"
        private const val EXTRA_SEARCH_TEXT = "search_text"
        private const val EXTRA_WORKOUT_LIST = "e_list"
        private const val EXTRA_EDIT_MODE = "e_mode"
        private const val REQUEST_CODE_PICKER = 3101

        @JvmStatic
        fun start(
            context: Context,
            diaryDate: String?,
            source: String?,
            trackSource: String?,
            isOnboarding: Boolean,
            searchText: String?
        ) {
            context.startActivity(
                Intent(context, WorkoutSearchActivity::class.java)
                    .putExtra(EXTRA_DIARY_DATE, diaryDate)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_TRACK_SOURCE, trackSource)
                    .putExtra(EXTRA_IS_ONBOARDING, isOnboarding)
                    .putExtra(EXTRA_SEARCH_TEXT, searchText)
            )
        }

        @JvmStatic
        fun startForPickerResult(
            activity: Activity,
            diaryDate: String?,
            source: String?,
            isPickerFlow: Boolean,
            requestCode: Int
        ) {
            activity.startActivityForResult(
                Intent(activity, WorkoutSearchActivity::class.java)
                    .putExtra(EXTRA_DIARY_DATE, diaryDate)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_IS_PICKER_FLOW, isPickerFlow),
                requestCode
            )
        }
    }
}
