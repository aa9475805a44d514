/*
 * Receives the security SDK's init result, writes its apdid token into slot 0 of a caller-owned
 * array, then opens a ConditionVariable so a thread blocked on it can continue.
 */
package device.info;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

public final class ApdidTokenListener implements APSecuritySdk.InitResultListener {
    public final ConditionVariable latch;
    public final String[] tokenHolder;

    public ApdidTokenListener(String[] strArr, ConditionVariable conditionVariable) {
        this.tokenHolder = strArr;
        this.latch = conditionVariable;
    }

    @Override
    public final void onResult(APSecuritySdk.TokenResult tokenResult) {
        if (tokenResult != null) {
            this.tokenHolder[0] = tokenResult.apdidToken;
        }
        // The latch is opened even for a null result, so a waiting caller is released and finds
        // the slot unchanged.
        this.latch.open();
    }
}
