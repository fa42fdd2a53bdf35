/*
 * Answers whether the device runs at least a given Android release, counting a preview build of
 * that release one level earlier. Each property first checks SDK_INT, then on the preceding level
 * compares the build codename with the release name. Loading the object also queries several SDK
 * extension versions and discards the answers.
 */
package compat.util

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi
import java.util.Locale

object SdkVersion {
    val BASE = 0

    // Queries each extension version once; the results are not kept.
    init {
        // Every query is guarded by the R check because getExtensionVersion needs API 30, even for
        // the later levels asked about.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionsHelper.queryExtensionVersion(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionsHelper.queryExtensionVersion(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionsHelper.queryExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionsHelper.queryExtensionVersion(1000000)
        }
    }

    object SdkExtensionsHelper {
        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        fun queryExtensionVersion(version: Int) {
            SdkExtensions.getExtensionVersion(version)
        }
    }

    fun isCodenameAtLeast(required: String, codename: String): Boolean {
        // "REL" marks a final release build, so it never counts as a preview of a newer release.
        if("REL" == codename)
            return false
        // Case-insensitive string order: "UpsideDownCake" against "Tiramisu" gives U after T, so
        // true, while "S" gives false.
        return codename.uppercase(Locale.ROOT).compareTo(required.uppercase(Locale.ROOT)) >= 0
    }

    val isTiramisuOrLater: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)
        } else {
            false
        }

    val isVanillaIceCreamOrLater: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            isCodenameAtLeast("VanillaIceCream", Build.VERSION.CODENAME)
        } else {
            false
        }
}
