/*
 * A test screen that turns each tap on a known view id into one test action. Most ids call one
 * notification sender on the object returned by the injected presenter's notificationTester(). Two
 * ids instead schedule a delayed job, one through SolroNexScheduler and one through DradaTiaUtils.
 * A null view or an id not in the list does nothing.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.view.binding2.ChipGroupBinding
import com.obvivio.base.BindingActivity
import app.contract.CoachScreenPresenter
import org.koin.android.ext.android.inject
import dradatia.DradaTiaUtils
import app.solronex.SolroNexScheduler

class NotificationTestActivity :
    BindingActivity<ChipGroupBinding>(),
    View.OnClickListener {
    /**
     * Koin resolves the presenter lazily, on first access, which is the first click.
     */
    private val tester by inject<CoachScreenPresenter>()

    override fun inflateBinding() = ChipGroupBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        // This runs on every click, before the id is checked, so a null view or an unmatched id
        // still calls notificationTester().
        val ctaStateController = tester.notificationTester()
        when (v?.id) {
            // This is the only sender that is given the activity as an argument.
            R.id.v -> ctaStateController.sendTestNotification_v(this)
            R.id.z -> ctaStateController.sendTestNotification_z()
            R.id.A -> ctaStateController.sendTestNotification_A()
            R.id.x -> ctaStateController.sendTestNotification_x()
            R.id.s -> ctaStateController.sendTestNotification_s()
            R.id.t -> ctaStateController.sendTestNotification_t()
            R.id.r -> ctaStateController.sendTestNotification_r()
            R.id.p -> ctaStateController.sendTestNotification_p()
            R.id.n -> ctaStateController.sendTestNotification_n()
            R.id.g -> ctaStateController.sendTestNotification_g()
            R.id.o -> ctaStateController.sendTestNotification_o()
            R.id.m -> ctaStateController.sendTestNotification_m()
            R.id.i -> ctaStateController.sendTestNotification_i()
            R.id.h -> ctaStateController.sendTestNotification_h()
            R.id.D -> ctaStateController.sendTestNotification_D()
            R.id.C -> ctaStateController.sendTestNotification_C()
            R.id.E -> ctaStateController.sendTestNotification_E()
            R.id.H -> ctaStateController.sendTestNotification_H()
            R.id.B -> ctaStateController.sendTestNotification_B()
            R.id.G -> ctaStateController.sendTestNotification_G()
            R.id.F -> ctaStateController.sendTestNotification_F()
            R.id.j -> ctaStateController.sendTestNotification_j()
            R.id.k -> ctaStateController.sendTestNotification_k()
            R.id.l -> {
                // This branch and the next bypass the tester and schedule work directly; only the
                // next one shows a toast.
                SolroNexScheduler.scheduleInOneMinute(this)
            }
            R.id.q -> {
                DradaTiaUtils.scheduleSolroNexAlarmInTwoMinutes(this)
                Toast.makeText(this, "Snap Background Trigger started", Toast.LENGTH_SHORT).show()
            }
        }
    }


    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, NotificationTestActivity::class.java))
        }
    }
}
