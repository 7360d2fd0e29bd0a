package com.bramerex.xchange.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Core.Strings;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.R;

/**
 * All activities should derive from this common base.
 */
public class BaseActivity extends Activity {
    /**
     * Holds the progress dialog.
     */
    private ProgressDialog _progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same single reusable, non-cancellable dialog as the action-bar base, for activities
        // without an action bar.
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
        // Passing an empty message means no progress dialog is shown for this request.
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
            // Only a non-empty message shows the dialog. Otherwise its state is left to the
            // caller.
            if (!Strings.isNullOrEmpty(waitMessage)) {
                this.showHideProgressDialog(true, waitMessage);
            }
            serviceClient.fireNetworkRequest(this, responseHandler);
        } catch (BaseServiceClient.ValidationException e) {
            // A validation error hides any dialog and shows the error text instead of propagating
            // the exception.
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
            // The message is set on each show, so the dialog always displays the text passed in.
            _progressDialog.setMessage(waitMessage);
            _progressDialog.show();
        } else {
            _progressDialog.dismiss();
        }
    }

}
