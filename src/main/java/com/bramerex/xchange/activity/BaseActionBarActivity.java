package com.bramerex.xchange.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Core.Strings;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.R;

/**
 * All activities should derive from this common base.
 */
public class BaseActionBarActivity extends AppCompatActivity {
    /**
     * Holds the progress dialog.
     */
    private ProgressDialog _progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per activity and reused. The user cannot dismiss it, so every show must be
        // paired with a hide call.
        _progressDialog = new ProgressDialog(this);
        _progressDialog.setCancelable(false);
        _progressDialog.setCanceledOnTouchOutside(false);
        _progressDialog.setMessage(getString(R.string.sharedWaitMsg));
    }

    /**
     * This sends a request, handling validation errors automatically.
     *
     * @param serviceClient   A service client.
     * @param responseHandler A return value handler.
     */
    public void sendNetworkRequest(BaseServiceClient serviceClient, INetworkResponseHandler responseHandler) {
        // The empty message means this overload never shows the progress dialog itself.
        sendNetworkRequest(serviceClient, responseHandler, "");
    }

    /**
     * This sends a request, handling validation errors automatically.
     *
     * @param serviceClient   A service client.
     * @param responseHandler A return value handler.
     * @param waitMessage     The message to display on the wait dialog, empty to not show it.
     */
    public void sendNetworkRequest(BaseServiceClient serviceClient, INetworkResponseHandler responseHandler, String waitMessage) {
        try {
            // A null or empty message skips the dialog, so the caller shows and hides it if
            // needed.
            if (!Strings.isNullOrEmpty(waitMessage)) {
                this.showHideProgressDialog(true, waitMessage);
            }
            serviceClient.fireNetworkRequest(this, responseHandler);
        } catch (BaseServiceClient.ValidationException e) {
            // Dismiss runs even if nothing was shown. A validation error is reported in a dialog
            // rather than rethrown to the caller.
            this.showHideProgressDialog(false);
            DialogHelper.getOkayBtnDialog(this,
                    getString(R.string.sharedError),
                    e.validationErrorMessage).show();
        }
    }

    /**
     * A common utility method to handle showing and hiding the progress dialog.
     *
     * @param isShow true to show it, false to hide it.
     */
    public void showHideProgressDialog(boolean isShow) {
        showHideProgressDialog(isShow, getString(R.string.sharedWaitMsg));
    }

    /**
     * A common utility method to handle showing and hiding the progress dialog.
     *
     * @param isShow         true to show it, false to hide it.
     * @param waitMessage    the message to show, if show is true.
     */
    public void showHideProgressDialog(boolean isShow, String waitMessage) {
        if (isShow) {
            // The message is replaced on every show, so one custom message never carries over to
            // the next call.
            _progressDialog.setMessage(waitMessage);
            _progressDialog.show();
        } else {
            _progressDialog.dismiss();
        }
    }
}
