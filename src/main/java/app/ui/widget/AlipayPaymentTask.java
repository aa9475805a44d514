package app.ui.widget;

/**
 * The payment that a page of the web pay window acts on: the window itself (com.alipay.sdk.m.x.d_2).
 */
public interface AlipayPaymentTask {
}
