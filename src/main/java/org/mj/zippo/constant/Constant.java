/*
 * Builds a string from the running app's package name followed by ".fileprovider".
 */
package org.mj.zippo.constant;

import com.blankj.utilcode.util.AppUtils;

public class Constant {
    public static String getProvider(){
        return AppUtils.getAppPackageName()+".fileprovider";
    }
}
