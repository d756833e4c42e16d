/*
 * Provides one entry point that opens CountFootStepActivity and passes the caller's enter value as
 * an Intent extra.
 */
package work.module.feetstep

import android.content.Context
import android.content.Intent

object CountFootStepLauncher {

    fun startCountFootStep(context: Context, enter: Int) {
        val intent = Intent(context, CountFootStepActivity::class.java)
        intent.putExtra("extra_enter", enter)
        context.startActivity(intent)
    }
}
