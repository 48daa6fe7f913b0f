/*
 * Wraps one shared SweetAlertDialog field used for a progress spinner and two error dialogs. The
 * two error dialogs take the main activity as both their context and their callback. "Re-try"
 * calls the activity's fetchWeatherServiceCallBack, and "Exit" ends the process. Only
 * showProgressDialog dismisses the previous dialog before creating a new one. The error dialogs
 * just overwrite the field, so dissmissDialog reaches only the most recently created dialog.
 */
package com.live.weather.forecast.Dialogs;

import android.content.Context;

import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.interfacees.HydrDialogCallBackInterfaceRzk;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class HydrmDialogRzk {
    /**
     * Set by either error dialog to the activity passed in, and read later by the Re-try click
     * handler.
     */
    HydrDialogCallBackInterfaceRzk dialogCallBackInterface;
    public SweetAlertDialog sweetAlertDialog;

    private static HydrmDialogRzk ourInstance = new HydrmDialogRzk();

    public HydrmDialogRzk() {
    }

    public static HydrmDialogRzk getInstance() {
        if (ourInstance == null) {
            ourInstance = new HydrmDialogRzk();
        }
        return ourInstance;
    }

    public void dissmissDialog() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
    }

    public void showProgressDialog(Context mContext, String ContentText, String titleText) {
        // Closes any dialog still held in the field before it is replaced, so a repeated progress
        // call leaves one spinner on screen.
        dissmissDialog();

        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        // Concatenating with "" turns a null argument into the text "null" rather than passing
        // null to the dialog.
        sweetAlertDialog.setTitleText("" + titleText).setContentText("" + ContentText);
        sweetAlertDialog.show();
    }

    public void showErrorDialog(HydrMainActivityFinalRzk mContext, String errorMessage) {
        // The assignment compiles only because HydrMainActivityFinalRzk is assignable to the
        // callback interface.
        dialogCallBackInterface = mContext;
        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("Error").setContentText("" + errorMessage);
        sweetAlertDialog.setCancelText("Exit");
        sweetAlertDialog.setConfirmText("Re-try");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
                // Cancels the dialog, then terminates the whole process with status 0.
                System.exit(0);
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
                // After closing the dialog, the retry goes back to the activity so that it can run
                // the weather fetch again.
                dialogCallBackInterface.fetchWeatherServiceCallBack();
            }
        });
        sweetAlertDialog.show();
    }

    public void showCityErrorDialog(HydrMainActivityFinalRzk mContext) {
        dialogCallBackInterface = mContext;
        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        // This dialog only shows the message. It does no counting of cities itself.
        sweetAlertDialog.setTitleText("Error").setContentText("You can't add More then 10 Cities.");
        sweetAlertDialog.setConfirmText("Ok");
        sweetAlertDialog.showCancelButton(true);

        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
            }
        });
        sweetAlertDialog.show();
    }
}
