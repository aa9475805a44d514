/*
 * Stands in for MobTech's MobSDK: records the user's answer to the privacy policy, which the SMS
 * sign-in stand-in does not need.
 */
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
