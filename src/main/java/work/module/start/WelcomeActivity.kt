/*
 * Shows the launch screen and picks one of two ways onward. When the splash policy is not yet
 * marked shown and not agreed, the policy views appear and the enter button leads on through
 * PolicyEnterListener. Otherwise the policy group is hidden and the end of the background
 * animation is handed to a LaunchEndListener.
 */
package work.module.start

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.abs.workout.fitness.R

import unnamed.AppDataManager

import work.module.base.ShowProxActivity
import work.module.homepage.MainPageActivity

class WelcomeActivity : ShowProxActivity() {

    private lateinit var bgView: LaunchBgView
    private lateinit var policyGroup: Group
    private lateinit var iconImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isProxShowing is true, no layout is set and bindViews never runs, so the lateinit
        // fields stay unset and must not be read.
        if (isProxShowing) {
            return
        }
        setContentView(R.layout.a9)
        bindViews()
        setupListeners()
    }

    private fun bindViews() {
        bgView = findViewById(R.id.splash_bg)
        policyGroup = findViewById(R.id.splash_policy_group)
        // The policy group controls the visibility of the enter button, the checkbox and the policy text.
        val refs = IntArray(3)
        refs[0] = R.id.splash_enter_btn
        refs[1] = R.id.splash_btn_checkbox
        refs[2] = R.id.splash_txt_policy
        policyGroup.setReferencedIds(refs)

        iconImageView = findViewById(R.id.img_splash_icon)

        val dataManger = AppDataManager.getInstance().userDataManger
        // Both flags must be false; either a marked splash or an agreed policy skips the policy
        // screen.
        val showPolicy = !dataManger.isSplashPolicyShown() &&
                !AppDataManager.getInstance().appDataManger.isPolicyAgreed()

        if (showPolicy) {
            policyGroup.visibility = View.VISIBLE
            val enterBtn = findViewById<Button>(R.id.splash_enter_btn)
            enterBtn.setOnClickListener(PolicyEnterListener(this))
            val checkBtn = findViewById<ImageButton>(R.id.splash_btn_checkbox)
            // The checkbox starts selected, and CheckboxToggleListener enables the enter button
            // only while it stays selected, so unticking it blocks entry.
            checkBtn.isSelected = true
            checkBtn.setOnClickListener(CheckboxToggleListener(enterBtn))
            val txtPolicy = findViewById<TextView>(R.id.splash_txt_policy)
            iconImageView.setImageResource(R.drawable.fd)
            val iconLp = iconImageView.layoutParams as ConstraintLayout.LayoutParams
            // A bias of 0.7 places the icon 70% of the way down its constrained space while the
            // policy views are visible.
            iconLp.verticalBias = 0.7f
        } else {
            policyGroup.visibility = View.GONE
            bgView.setAnimationEndListener(LaunchEndListener(this))
        }
    }

    /**
     * Called by PolicyEnterListener after it records the splash flag.
     */
    internal fun onEnterClicked() {
        startMainPage()
    }

    private fun startMainPage() {
        MainPageActivity.start(this)
        // Finishing removes the splash from the back stack, so pressing back on the main page does
        // not return here.
        finish()
    }

    private fun setupListeners() {
    }
}
