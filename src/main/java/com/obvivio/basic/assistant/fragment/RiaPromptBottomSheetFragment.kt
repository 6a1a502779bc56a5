/*
 * Shows a list of RiaPrompt items in a bottom-sheet dialog and reports the user's choice, a close
 * or a dismissal to a PromptListener supplied from outside. The prompts arrive in the arguments
 * Bundle built by newInstance. The overridden setArguments unpacks them into the prompts field,
 * and initViews later hands that field to PromptAdapter. Each PromptViewHolder keeps its prompt in
 * the row's tag and, on click, passes it to the inner promptListener, which forwards it to the
 * outer listener and then dismisses the sheet. Events reach the caller only after setListener has
 * been called, because calls on the nullable outer listener are skipped while it is unset.
 */
package com.obvivio.basic.assistant.fragment

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseViewBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.RiaPrompt
import com.obvivio.basic.databinding.RiaPromptBottomSheetBinding
import com.obvivio.basic.databinding.RiaPromptItemBinding
import com.obvivio.fa.FaPreference

class RiaPromptBottomSheetFragment : BaseViewBindingBottomSheetFragment<RiaPromptBottomSheetBinding>() {
    /**
     * Outer callback that stays null until setListener is called; until then every forward through
     * it is skipped.
     */
    private var listener: PromptListener? = null
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * Filled by setArguments, so it already holds the Bundle's prompts when onViewCreated runs
     * initViews; it is empty when there are no arguments or no array under DATA.
     */
    private var prompts: Array<RiaPrompt> = emptyArray()

    private fun initViews() {
        // Rows get the inner promptListener rather than the outer one, so tapping a prompt also
        // dismisses the sheet.
        binding.promptsList.adapter = PromptAdapter(prompts, promptListener)
        
        // Tip card visibility based on FA preference
        val showTipCard = FaPreference.Companion.getInstance().shouldShowRiaTip()
        binding.tipLayout.root.isGone = !showTipCard
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RiaPromptBottomSheetBinding.inflate(inflater, container, false)

    fun setListener(listener: PromptListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why the custom bottom-sheet
        // theme is applied in onCreate.
        setStyle(STYLE_NORMAL , R.style.CustomBottomSheetDialogFragment)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A swipe or back press reaches the caller only through this call; after a prompt tap or
        // the close button, it follows onPromptSelected or onClose.
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        
        // The safe cast yields null when the dialog is not a BottomSheetDialog; the peek height
        // and state are then left at the behavior's defaults.
        val sheet = dialog as? BottomSheetDialog
        sheet?.let { dialog ->
            this.behavior = dialog.behavior
            // Converts 450 dp to pixels for the current screen density; at a density of 2.0 this
            // gives 900 px.
            val peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                450f,
                resources.displayMetrics
            ).toInt()
            this.behavior?.apply {
                setPeekHeight(peekHeight)
                // The sheet opens fully expanded; the peek height matters only once it is dragged
                // down to the collapsed state.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        
        binding.closeButton.setOnClickListener {
            // Goes through the inner listener, so the close button both notifies the caller and
            // dismisses the sheet.
            onCloseButtonClick(it)
        }
        // Reports a view event each time the view is created, including after recreation.
        BaseClevertapUtils.sendEventWithExtra("amadeus", "ria_capabilities_screen", "viewed")
    }

    private fun onCloseButtonClick(view: View?) {
        promptListener.onClose()
    }

    /**
     * Sits between the rows and the outer listener: it forwards each event, then dismisses the
     * sheet after a selection or a close.
     */
    private val promptListener: PromptListener = object : PromptListener {
        override fun onPromptSelected(riaPrompt: RiaPrompt) {
            listener?.onPromptSelected(riaPrompt)
            // A failure to dismiss is logged rather than thrown; the caller has already been
            // notified even if the sheet stays on screen.
            try {
                dismiss()
            } catch (e: Throwable) {
                ErrorLogger.logThrowable(e)
            }
        }

        override fun onClose() {
            listener?.onClose()
            try {
                dismiss()
            } catch (e: Throwable) {
                ErrorLogger.logThrowable(e)
            }
        }

        override fun onDismiss() {
            listener?.onDismiss()
        }
    }

    /**
     * Overridden so that prompts are read whenever arguments are set, including the assignment in
     * newInstance.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        this.prompts = if (args != null) {
            // API 33 and above use the typed getter; older versions fall back to the untyped,
            // deprecated one.
            val parcelables: Array<out Parcelable>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArray(DATA, RiaPrompt::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArray(DATA)
            }
            (parcelables as Array<RiaPrompt>?) ?: emptyArray()
        } else {
            // With no arguments the list is empty, so the adapter shows zero rows.
            emptyArray()
        }
    }

    interface PromptListener {
        fun onPromptSelected(riaPrompt: RiaPrompt)

        fun onClose()

        fun onDismiss()
    }

    companion object {
        private const val DATA = "data"
        /**
         * Putting the array under DATA and assigning arguments triggers the setArguments override,
         * which fills prompts at once.
         */
        fun newInstance(data: Array<RiaPrompt>): RiaPromptBottomSheetFragment {
            val fragment = RiaPromptBottomSheetFragment()
            val bundle = Bundle()
            bundle.putParcelableArray(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Binds prompts by position, using one holder kind for every row; all rows share the same
     * listener.
     */
    class PromptAdapter(
        private val prompts: Array<RiaPrompt>,
        private val listener: PromptListener
    ) : RecyclerView.Adapter<PromptViewHolder>() {
        override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
            holder.bind(prompts[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder =
            PromptViewHolder.Factory.create(parent, listener)

        override fun getItemCount(): Int = prompts.size
    }


    class PromptViewHolder private constructor(
        private val binding: RiaPromptItemBinding,
        private val listener: PromptListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder, this listener reads the prompt from the view's tag, so a recycled
         * row reports whichever prompt was last bound to it.
         */
        private val clickListener = View.OnClickListener {
            val riaPrompt = it.tag as? RiaPrompt
            // A row clicked before bind has no RiaPrompt tag, so the user sees a generic error
            // toast instead of a selection.
            if (riaPrompt == null) {
                val context = it.context
                try {
                    Toast.makeText(context, R.string.genericErrorMessage, Toast.LENGTH_SHORT).show()
                    // A debug line is logged only when the toast was shown off the main thread;
                    // any exception from the toast is reported rather than thrown.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
            } else {
                listener.onPromptSelected(riaPrompt)
            }
        }

        init {
            // Set once at creation; bind changes only the tag, so rebinding adds no further
            // listeners.
            binding.root.setOnClickListener(clickListener)
        }

        fun bind(riaPrompt: RiaPrompt) {
            // clickListener reads this tag, so it has to be set on every bind.
            binding.root.tag = riaPrompt
            binding.promptText.text = riaPrompt.text
            // Loads the icon from the prompt's URL and passes imagePlaceholder as the placeholder
            // resource.
            BaseImageLoader.loadImage(
                binding.promptIcon.context,
                riaPrompt.iconUrl,
                binding.promptIcon,
                R.drawable.imagePlaceholder
            )
        }

        companion object Factory {
            /**
             * Inflates without attaching to the parent, because RecyclerView attaches row views
             * itself.
             */
            fun create(parent: ViewGroup, listener: PromptListener): PromptViewHolder {
                val view =
                    RiaPromptItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                return PromptViewHolder(view, listener)
            }
        }
    }
}
