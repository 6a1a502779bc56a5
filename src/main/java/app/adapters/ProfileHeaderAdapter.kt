/*
 * Shows one header row with the app profile's name, join date, location and picture. Taps on the
 * picture go to an optional listener. The profile object is taken from the app instance when the
 * adapter is built, and all of its texts are recomputed on every bind. Each holder gets the
 * listener when it is created, so setProfileClickListener has to be called before rows are created
 * for their taps to reach it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import app.binding3.FrameShapeableImageBinding
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils

class ProfileHeaderAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater = LayoutInflater.from(mContext)
    /**
     * Captured once at construction; every bind reads fields of this same object.
     */
    private val mProfile: Profile = ObvivioApp.getInstance().getProfile()

    private var listener: ProfileClickListener? = null

    /**
     * Only holders created after this call get the new listener; holders already made keep the one
     * they were given.
     */
    fun setProfileClickListener(listener: ProfileClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A type check rather than a cast, so a holder of any other type is left unbound.
        if (holder is ProfileViewHolder) {
            val name = StringUtils.wordCapitalize(mProfile.displayName)
            holder.nameView.text = name

            val sinceDate = ObvivioUtils.getJoinedDateSinceString()
            // The joinedSince string is formatted with the date text as its argument.
            holder.sinceView.text = mContext.getString(R.string.joinedSince, sinceDate)

            val location = ObvivioUtils.getUserPublicVisibleLocationText()
            // An empty location falls back to a fixed string, so the line is never left blank.
            if (ObvivioUtils.isEmpty(location)) {
                holder.locationView.text = mContext.getString(R.string.locationFallback)
            } else {
                holder.locationView.text = location
            }

            // Passes the capitalized name, not the raw display name, along with the picture.
            ProfileUtils.setRoundedUserImage(holder.profileImage, name, mProfile.profilePic)

            holder.separatorView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileViewHolder.create(mInflater, parent, listener)
    }

    class ProfileViewHolder private constructor(binding: FrameShapeableImageBinding, clickListener: ProfileClickListener?) : RecyclerView.ViewHolder(binding.root) {
        val profileImage: ShapeableImageView = binding.ivProfile
        val nameView: MaterialTextView = binding.tvName
        val sinceView: MaterialTextView = binding.tvSince
        val locationView: MaterialTextView = binding.tvLocation
        val separatorView: View = binding.vSeparator

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup, clickListener: ProfileClickListener?): ProfileViewHolder {
                // Inflates without attaching to parent; RecyclerView attaches the row itself.
                val binding = FrameShapeableImageBinding.inflate(inflater, parent, false)
                val viewHolder = ProfileViewHolder(binding, clickListener)
                return viewHolder
            }

            private fun dispatchClick(clickListener: ProfileClickListener?, v: View) {
                clickListener?.onProfileClick()
            }
        }

        /**
         * The lambda captures the constructor's listener, so later setProfileClickListener calls
         * don't reach this holder.
         */
        init {
            val listener = clickListener
            profileImage.setOnClickListener { v -> dispatchClick(listener, v) }
        }
    }

    interface ProfileClickListener {
        fun onProfileClick()
    }
}
