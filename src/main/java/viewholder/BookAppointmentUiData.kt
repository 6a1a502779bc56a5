package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.challenge.binding.ChallengeItemBinding

/** Holds one challenge card of the challenge banner. */
class BookAppointmentUiData(val binding: ChallengeItemBinding) : RecyclerView.ViewHolder(binding.root)
