// Stand-in for the ad module that U3dPlugin reaches by reflection, which is not rebuilt here: it
// logs each request.
package ndhcr.work.com.admodel;

import android.util.Log;

public class AdModel {

    public static void closeNativeAd() {
        Log.i("AdModel", "closeNativeAd");
    }

    public static void loadCad() {
        Log.i("AdModel", "loadCad");
    }
}
