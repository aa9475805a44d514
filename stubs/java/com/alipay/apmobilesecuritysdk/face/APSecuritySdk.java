/*
 * Stands in for the Alipay security SDK's device token types: the listener that receives a token
 * result, and the result with its apdid token.
 */
package com.alipay.apmobilesecuritysdk.face;

public class APSecuritySdk {

    public interface InitResultListener {
        void onResult(TokenResult tokenResult);
    }

    public static class TokenResult {
        public String apdidToken;
    }
}
