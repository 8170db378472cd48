package game.sdk.bridge;

import com.dalnezo.unitybridge.UnityPlayerActivity;

public class GameBridge {
    // The running game activity. UnityPlayerActivity sets it in onCreate; U3dPlugin calls it.
    public static UnityPlayerActivity mActivity;
}
