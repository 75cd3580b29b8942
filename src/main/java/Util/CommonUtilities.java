package Util;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants and helpers for push messaging.
 */
public final class CommonUtilities {

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.selrelio.swidanceramic.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Server endpoint used to register the device.
     */
    public static final String SERVER_URL = "http://www.catalog-host.example/admin/gsm_service/register.php";


    public static final String SENDER_ID = "YOUR_SENDER_ID";
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "vk GCM";
    public static final String keyVal = "YOUR_API_KEY";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // The action must match a receiver's intent filter for the message to arrive; the text
        // travels under EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // If no receiver is registered for this action, the broadcast has no effect and nothing
        // reports it.
        context.sendBroadcast(intent);
    }


}
