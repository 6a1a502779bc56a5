/*
 * Shows a single row in which the user picks audio or video calling, filled from a
 * CallingOptionsConfig. Binding sets the disclaimer and a title that depends on the number of
 * experts. It then walks the calling options. The default option's call type goes straight to the
 * callback, and each audio or video option fills its own radio button. Tapping either button
 * passes that option's call type to the same callback.
 */
package app.booking.call

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RadioChoiceBinding
import ralritix.CallingOptions
import ralritix.CallingOptionsConfig
import com.obvivio.basic.R
import com.obvivio.basic.constants.BookingConstants

internal class CallTypeAdapter(
    val context: Context,
    private val configData: CallingOptionsConfig,
    val expertListSize: Int,
    private val onCallOptionSelected: (callType: Int) -> Unit
) : RecyclerView.Adapter<CallTypeAdapter.CallTypeViewHolder>() {

	private val inflater = LayoutInflater.from(context)

	fun selectCallType(callType: Int) {
		onCallOptionSelected(callType)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallTypeViewHolder {
		return CallTypeViewHolder(RadioChoiceBinding.inflate(inflater, parent, false))
	}

    /**
     * There is always exactly one row, so the whole choice sits in one view holder.
     */
    override fun getItemCount(): Int = 1

	override fun onBindViewHolder(holder: CallTypeViewHolder, position: Int) {
		holder.bind(configData)
    }

    inner class CallTypeViewHolder(private val binding: RadioChoiceBinding) :
		RecyclerView.ViewHolder(binding.root) {
		fun bind(configData: CallingOptionsConfig) {
			binding.textSecond.text = configData.getDisclaimer()
			// For example, expertListSize 2 shows select_coach_title, while 0 or 1 shows
			// select_coach_instruction.
			binding.textFirst.text = if (expertListSize > 1) {
				context.getString(R.string.select_coach_title)
			} else {
				context.getString(R.string.select_coach_instruction)
			}
            configData.getCallingOptions().forEach {
                // This runs on every bind, so each rebind reports the default call type to the
                // callback again.
                if (it.isDefault()) {
                    selectCallType(it.getCallType())
                }
                when (it.getCallType()) {
                    BookingConstants.CallType.CALL_TYPE_AUDIO.value -> {
						with(binding.radioFirst) {
							text = it.getText()
							isChecked = it.isDefault()
							setOnClickListener { view -> onAudioClicked(view, it) }
						}
                    }
                    BookingConstants.CallType.CALL_TYPE_VIDEO.value -> {
						with(binding.radioSecond) {
							text = it.getText()
							isChecked = it.isDefault()
							setOnClickListener { view -> onVideoClicked(view, it) }
						}
                    }
                    else -> return@forEach
                }
            }
        }

		/**
		 * Resets the audio button's selected flag, then passes the video option's call type to the
		 * callback.
		 */
		private fun onVideoClicked(view: View, it: CallingOptions) {
			binding.radioFirst.isSelected = false
			selectCallType(it.getCallType())
		}

		private fun onAudioClicked(view: View, it: CallingOptions) {
			binding.radioSecond.isSelected = false
			selectCallType(it.getCallType())
		}
	}
}
