// Stand-in for the channel SDK (sign-in and ads), which is not rebuilt here.
package game.sdk.channel.api;

public interface LoginCallback {

    void onSuccess(AccountInfo data);

    void onFailed(int errorCode, String message);
}
