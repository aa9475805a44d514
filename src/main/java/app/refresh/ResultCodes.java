package app.refresh;

/**
 * The result codes of a payment and the memo each one shows; an unknown code counts as a failure.
 */
public final class ResultCodes {

    public static int resolveCode(int code) {
        switch (code) {
            case 9000:
            case 8000:
            case 4000:
            case 5000:
            case 6001:
            case 6002:
            case 6004:
                return code;
            default:
                return 4000;
        }
    }

    public static int statusOf(int code) {
        return code;
    }

    public static String memoOf(int code) {
        switch (code) {
            case 9000:
                return "处理成功";
            case 8000:
            case 6004:
                return "正在处理中";
            case 5000:
                return "重复请求";
            case 6001:
                return "用户取消";
            case 6002:
                return "网络连接出错";
            default:
                return "系统繁忙，请稍后再试";
        }
    }
}
