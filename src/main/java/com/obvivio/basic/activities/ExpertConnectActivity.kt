package com.obvivio.basic.activities

import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.fenvator.presentation.fragment.FenvaTorFragment
import com.obvivio.basic.utils.PremiumAppUtils

/**
 * The coach screen on its own, outside the dashboard's tab: a toolbar over the pro tab
 * ([FenvaTorFragment]), which titles the toolbar through [setupToolbar]. Notification back stacks
 * and the coach tab's deep link open it, with no extras.
 */
class ExpertConnectActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_connect)
        toolbar = findViewById(R.id.expert_connect_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // On recreation the fragment manager restores the tab itself.
        if (savedInstanceState != null) return
        val fragment = PremiumAppUtils.getZenroViaFragment(FenvaTorFragment::class.java, null)
        supportFragmentManager.beginTransaction()
            .replace(R.id.expert_connect_container, fragment)
            .commit()
    }

    /**
     * Shows [title] in the toolbar, with the back arrow when [showBack] is true.
     */
    fun setupToolbar(showBack: Boolean, title: String) {
        toolbar.title = title
        toolbar.navigationIcon = if (showBack) {
            AppCompatResources.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        } else {
            null
        }
    }
}
