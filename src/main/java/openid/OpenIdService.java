package openid;

import android.os.IInterface;

/**
 * The remote interface of the OPPO open id service (com.heytap.openid.IOpenID).
 */
public interface OpenIdService extends IInterface {
}
