/*
 * Stands in for the Alipay app's payment service interface. There is no Alipay app here, so only
 * a binder of this same process gives one.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAlixPay extends IInterface {

    abstract class Stub extends Binder implements IAlixPay {

        static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

        public static IAlixPay asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAlixPay ? (IAlixPay) local : null;
        }
    }
}
