/*
 * Handles the reply to an update-config request. parseNetworkResponse turns the body into a
 * string, and onSuccess parses it into update info and opens the update dialog when its update
 * field is "Yes".
 */
package app.update;

import android.text.TextUtils;

import callback.BaseCallback;
import f4.h_2;
import app.provider.UpdateInfoHolder;
import oaid.OaidClient;
import v3.b0_2;
import v3.d0_2;
import v3.q;
import app.ui.TaggedWrapper;

import java.nio.charset.Charset;

public final class ConfigCallback extends BaseCallback {
    public final TaggedWrapper target;

    public ConfigCallback(TaggedWrapper taggedWrapper) {
        this.target = taggedWrapper;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        if (str != null) {
            // Requires the wrapper's value to be an UpdateInfoHolder; the parsed info is stored on
            // it before the dialog check.
            UpdateInfoHolder updateState = (UpdateInfoHolder) this.target.value;
            try {
                updateState.dialogValues = OaidClient.parseUpdateInfo(str);
                if (!TextUtils.isEmpty(updateState.dialogValues.update)) {
                    if ("Yes".equals(updateState.dialogValues.update)) {
                        OaidClient.showUpdateDialog(updateState);
                    }
                }
            } catch (Exception e) {
                // Parse or dialog failures are only printed, and a null body string does nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Exception exception, b0_2 response) {
        // The error description is computed and discarded; no UI reacts here.
        BaseCallback.describeError(exception, response);
    }

    @Override
    public final Object parseNetworkResponse(b0_2 response) {
        d0_2 responseBody = response.g;
        h_2 source = responseBody.p();
        try {
            q contentType = responseBody.o();
            Charset charset = w3.c.i;
            if (contentType != null) {
                try {
                    // A null name keeps the default; Charset.forName's unknown- and illegal-name
                    // exceptions both extend IllegalArgumentException, so the catch below covers
                    // them.
                    String str = contentType.b;
                    if (str != null) {
                        charset = Charset.forName(str);
                    }
                } catch (IllegalArgumentException e) {
                    // unknown charset name: keep the default
                }
            }
            String source2 = source.e(w3.c.b(source, charset));
            return source2;
        } finally {
            // Runs on the source even when reading fails.
            w3.c.e(source);
        }
    }
}
