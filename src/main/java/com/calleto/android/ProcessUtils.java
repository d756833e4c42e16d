/*
 * Finds the current process name by matching this pid in the running-process list. The main
 * process is the one whose name equals the package name.
 */
package com.calleto.android;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {
    /**
     * 通过对比进程名判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        Context appContext = context.getApplicationContext();
        String processName = getProcessName(appContext);
        String mainProcessName = context.getPackageName();
        // Android names an app's default process after its package, so "com.example.app:remote"
        // gives false; an unknown (null) name also gives false.
        return mainProcessName.equals(processName);
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Returns null for any exception, a missing ActivityManager or no matching pid, including
        // a null process list.
        try {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo != null && processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
