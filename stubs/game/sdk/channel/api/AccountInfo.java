// Stand-in for the channel SDK (sign-in and ads), which is not rebuilt here.
package game.sdk.channel.api;

/**
 * The signed-in account that login hands to LoginCallback.onSuccess.
 */
public class AccountInfo {
}
