/*
 * Locates and checks the unpacked media files under the app's files directory. validateMediaRes
 * runs validateFile on the disk-IO executor and passes the result to the callback on that thread,
 * not the main thread. getFilePath and loadBitmap resolve a bare file name against resDir.
 */
package unnamed

import android.graphics.Bitmap
import com.calleto.android.Logger
import java.io.File
import work.module.base.BaseMainApp
import work.module.utls.PreferenceHelper

class MediaResManager private constructor() {

    companion object {
        @JvmStatic
        val instance = MediaResManager()
        /**
         * Computed once, when the companion is first touched, so the app context must already be
         * available.
         */
        val resDir = "${BaseMainApp.getContext().filesDir}/res"
    }

    fun validateMediaRes(callback: ActionFunction<in Boolean, Unit>) {
        //在后台进行文件校验
        TaskExecutor.getInstance().executeOnDiskIO(Runnable {
            //文件校验
            val validResult = validateFile(resDir)
            // The callback runs on the disk-IO thread; UI work must be posted back.
            callback.invoke(validResult)
        })
    }

    private fun validateFile(path: String): Boolean {
        //本地文件已存在且无需校验时直接返回
        if (File(path).exists() && !PreferenceHelper(BaseMainApp.getContext()).getBoolean("key_is_need_validate_media_res", true)) {
            Logger.logInfo("MediaResDataMgr", "file is exists")
            return true
        }
        //根据文件名称，校验 res 下面的文件
        val valid = ResourceVerifier.verify(BaseMainApp.getContext(), "cv", path)
        // 全局变量置 false (only after a successful check, so a failed one is retried)
        PreferenceHelper(BaseMainApp.getContext()).putBoolean("key_is_need_validate_media_res", !valid)
        return valid
    }

    fun loadBitmap(uri: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        return ImageLoader.getInstance().decodeBitmap(getFilePath(uri), reqWidth, reqHeight)
    }

    //根据文件名，返回完整的文件系统路径
    fun getFilePath(uri:String):String{
        // For example, a uri of "a.mp4" becomes "<filesDir>/res/a.mp4".
        return "${resDir}${File.separator}${uri}"
    }



}
