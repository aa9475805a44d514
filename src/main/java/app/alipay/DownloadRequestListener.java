package app.alipay;

import com.alipay.android.app.IAlixPay;

/**
 * The payment helper that binds the payment service: its log tag and, once bound, the service.
 */
public final class DownloadRequestListener {
    public String logTag;
    public IAlixPay alixPay;
}
