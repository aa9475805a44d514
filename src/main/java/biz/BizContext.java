package biz;

/**
 * The context of one payment-helper call that log lines are filed under; null files them under
 * none.
 */
public final class BizContext {
    public final String tag;

    public BizContext(String tag) {
        this.tag = tag;
    }
}
