/*
 * Places PointsLevelFragment into the root view of a frame-only layout when the activity is
 * created, using that root's id as the container. It then calls
 * GroupChatUtils.fetchEligibleGroups.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.fragments.PointsLevelFragment
import com.obvivio.basic.utils.GroupChatUtils
import app.binding3.FrameOnlyBinding

class MeTabActivity : BindingActivity<FrameOnlyBinding>() {

    override fun inflateBinding(): FrameOnlyBinding = FrameOnlyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FragmentUtils.replaceFragment(
            supportFragmentManager,
            PointsLevelFragment.newInstance(),
            binding.root.id
        )
        GroupChatUtils.fetchEligibleGroups()
    }

}
