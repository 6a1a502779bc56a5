/*
 * Shows a list of RiaPrompt items in an expanded bottom sheet and passes the user's choice to an
 * outside listener. The prompts arrive as a parcelable array in the arguments; the setArguments
 * override copies them into a field, and onViewCreated gives that array to RiaPromptAdapter. Each
 * row click reads the prompt stored on its view tag and calls internalListener, which forwards to
 * the listener from setListener and then dismisses the sheet; the close icon takes the same path.
 * Opening the view also sends an analytics event and shows a footer only when the beta tag flag is
 * on.
 */
package app.recurrence

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ListWithHeaderBinding
import app.binding3.RoundedImageTextBinding
import app.featureflags2.FeatureFlagPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.RiaPrompt

@StabilityInferred(parameters = 0)
class RiaCapabilitiesSheet : BaseBindingBottomSheetFragment<ListWithHeaderBinding>() {

    /**
     * Set only when the dialog is a BottomSheetDialog; otherwise the peek height and state stay
     * untouched.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null

    @StabilityInferred(parameters = 0)
    class RiaPromptAdapter(private val prompts: Array<RiaPrompt>, private val listener: RiaPromptListener) : RecyclerView.Adapter<RiaPromptViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiaPromptViewHolder {
            return RiaPromptViewHolder.create(parent, listener)
        }

        override fun onBindViewHolder(holder: RiaPromptViewHolder, position: Int) {
            holder.bind(prompts[position])
        }

        override fun getItemCount() = prompts.size
    }
    @StabilityInferred(parameters = 0)
    class RiaPromptViewHolder private constructor(private val binding: RoundedImageTextBinding, private val listener: RiaPromptListener) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is attached once per holder and reads the tag that bind sets, so a recycled
         * holder reports the prompt it currently shows. A view without a RiaPrompt tag shows an
         * error toast instead, and any exception while showing it is recorded, not thrown.
         */
        init {
            binding.root.setOnClickListener {
                val riaPrompt: RiaPrompt? = it.tag as? RiaPrompt
                if (riaPrompt == null) {
                    val context = it.context
                    try {
                        Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                        // Only logs when the toast was made off the main thread; the toast is
                        // still shown.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            com.obvivio.base.AppLogger.debug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.recordException(e, true)
                    }
                } else {
                    listener.onPromptSelected(riaPrompt)
                }
            }
        }
        fun bind(riaPrompt: RiaPrompt) {
            // The click listener set in init finds the prompt through this tag.
            binding.root.tag = riaPrompt
            binding.label.text = riaPrompt.displayText
            ImageLoader.loadImage(binding.avatar.context, riaPrompt.imageUrl, binding.avatar, R.drawable.placeholder)
        }

        companion object {
            fun create(parent: ViewGroup, listener: RiaPromptListener): RiaPromptViewHolder {
                val binding = RoundedImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RiaPromptViewHolder(binding, listener)
            }
        }
    }

    /**
     * Filled by setArguments; stays empty without a bundle or a "data" entry.
     */
    private var prompts: Array<RiaPrompt> = emptyArray()

    companion object {
        fun newInstance(data: Array<RiaPrompt>): RiaCapabilitiesSheet {
            return RiaCapabilitiesSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArray("data", data)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListWithHeaderBinding {
        return ListWithHeaderBinding.inflate(inflater, container, false)
    }


    private var listener: RiaPromptListener? = null
    /**
     * onClose and onPromptSelected both forward first and then dismiss; dismissal errors are
     * logged, not rethrown. Because the onDismiss override below also forwards, a listener can
     * then get onDismiss as well.
     */
    private val internalListener: RiaPromptListener = object : RiaPromptListener {
        override fun onClose() {
            listener?.onClose()
            try {
                dismiss()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }

        override fun onPromptSelected(riaPrompt: RiaPrompt) {
            listener?.onPromptSelected(riaPrompt)
            try {
                dismiss()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }

        override fun onDismiss() {
            listener?.onDismiss()
        }
    }

    /**
     * Held only in a field, so every forward is null-safe and does nothing until this is called.
     */
    fun setListener(listener: RiaPromptListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPrompts()
        val bottomSheetDialog: BottomSheetDialog? = (dialog as? BottomSheetDialog)
        bottomSheetDialog?.let {
            sheetBehavior = (bottomSheetDialog.behavior)
                .also {
                    // 450 dp converted to pixels with the display density, e.g. density 2.0 gives
                    // 900 px.
                    it.peekHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        450F,
                        resources.displayMetrics
                    ).toInt()
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }

        binding.iconImage.setOnClickListener {
            internalListener.onClose()
        }

        // Analytics
        CleverTapUtils.sendEventWithExtra("amadeus", "ria_capabilities_screen", "viewed")
    }

    private fun setupPrompts() {

        // Gets internalListener, not the outside listener, so a row tap also dismisses the sheet.
        binding.listView.adapter = RiaPromptAdapter(prompts, internalListener)

        val footer = binding.footerInclude.root
        val featureFlagPreferences = FeatureFlagPreferences.getInstance()

        // The footer is visible only when betaTagEnabled is true and gone otherwise.
        val betaEnabled = featureFlagPreferences.betaTagEnabled
        footer?.apply {
            if (betaEnabled) {
                visibility = View.VISIBLE
            }else {
                visibility = View.GONE
            }

        }

    }

    // The bundle is stored on the fragment and the prompts are read from it
    override fun setArguments(args: Bundle?) {
        // Runs on every setArguments call, including the one in newInstance, so prompts is filled
        // before onViewCreated builds the adapter. A null bundle or missing entry gives an empty
        // array.
        super.setArguments(args)
        this.prompts = args?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArray("data", RiaPrompt::class.java)
            } else {
                bundle.getParcelableArray("data")
            }
        } as Array<RiaPrompt>? ?: emptyArray()
    }

    /**
     * Implemented by callers passed to setListener and by internalListener, which forwards to
     * them.
     */
    interface RiaPromptListener {
        fun onPromptSelected(riaPrompt: RiaPrompt)
        fun onClose()
        fun onDismiss()
    }
}
