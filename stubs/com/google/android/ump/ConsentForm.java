// Stand-in for the User Messaging Platform consent SDK: there is no consent form to show here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
