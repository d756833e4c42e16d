/*
 * On click, records that the splash policy was shown, then asks the welcome activity to open the
 * main page.
 */
package work.module.start

import android.view.View
import unnamed.AppDataManager

class PolicyEnterListener(private val activity: WelcomeActivity) : View.OnClickListener {
    override fun onClick(inputView: View) {
        AppDataManager.getInstance().userDataManger.markSplashPolicyShown()
        activity.onEnterClicked()
    }
}
