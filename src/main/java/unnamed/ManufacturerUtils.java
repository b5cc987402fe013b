/*
 * Checks Build.MANUFACTURER against brand names. The match ignores case, so the mixed
 * capitalization of the constants has no effect. Each is... helper wraps isManufacturer with one
 * or two names.
 */
package unnamed;

import android.os.Build;

public class ManufacturerUtils {
    public static final String BRAND_HUAWEI = "Huawei";
    public static final String BRAND_HONOR = "HONOR";
    public static final String BRAND_NOVA = "nova";
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_OPPO = "OPPO";
    public static final String BRAND_MEIZU = "Meizu";
    public static final String BRAND_LETV = "letv";
    public static final String BRAND_SMARTISAN = "smartisan";
    public static final String BRAND_SONY = "sony";
    public static final String BRAND_SAMSUNG = "samsung";
    public static final String BRAND_ONEPLUS = "OnePlus";
    public static final String BRAND_LENOVO = "lenovo";
    public static final String BRAND_LG = "lg";
    public static final String BRAND_HTC = "htc";

    public static boolean isHonor() {
        return isManufacturer(BRAND_HONOR);
    }

    public static boolean isHuaweiOrHisense() {
        // Literal names are compared just like the constants; "HUAWEI" from the device matches
        // "Huawei".
        return isManufacturer("Huawei", "Hisense");
    }

    /**
     * Returns true on the first match; an empty argument list returns false, and a null entry
     * throws NullPointerException.
     */
    public static boolean isManufacturer(String... manufacturers) {
        for (String manufacturer : manufacturers) {
            if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMeizu() {
        return isManufacturer(BRAND_MEIZU);
    }

    public static boolean isOppo() {
        return isManufacturer(BRAND_OPPO);
    }

    public static boolean isVivo() {
        return isManufacturer(BRAND_VIVO);
    }

    public static boolean isXiaomi() {
        return isManufacturer(BRAND_XIAOMI);
    }
}
