package com.zenrorex.redpoint.shadows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Gives text toasts the view that a device below target SDK 30 gives them, so ToastHelper can style it. */
@Implements(Toast.class)
public class ViewToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        // The platform's internal toast layout, which holds a TextView with the id
        // android.R.id.message.
        View view = LayoutInflater.from(context).inflate(com.android.internal.R.layout.transient_notification, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        // Also records the text in ShadowToast, which the tests read through getTextOfLatestToast.
        toast.setText(text);
        return toast;
    }
}
