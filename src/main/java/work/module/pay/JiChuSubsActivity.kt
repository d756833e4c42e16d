/*
 * Abstract base for payment screens that subscribes to event type 1 only. Each lifecycle override
 * calls super and then does nothing more, and onEvent ignores every event it receives.
 */
package work.module.pay

import android.os.Bundle

import unnamed.EventListener

import work.module.base.ShowProxActivity

/**
 * 基础活动前缀
 */
abstract class JiChuSubsActivity:ShowProxActivity(),EventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(isProxShowing) return
     
    }

    override fun onResume() {
        super.onResume()
        if(isProxShowing) return
      
    }

    override fun onDestroy() {
        super.onDestroy()
        if(isProxShowing) return
     
    }

    override fun getEventTypes(): IntArray? {
       return intArrayOf(1)
    }


    override fun onEvent(eventType: Int, vararg data: Any?) {
        if(isProxShowing) return
    }

}
