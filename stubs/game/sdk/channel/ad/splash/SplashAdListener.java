// Stand-in for the channel SDK (sign-in and ads), which is not rebuilt here.
package game.sdk.channel.ad.splash;

public interface SplashAdListener {

    void onAdFailed(String adPlatform, String errorMessage);

    void onAdClicked();

    void onAdDismissed();

    void onAdShow();

    void onAdSkip();
}
