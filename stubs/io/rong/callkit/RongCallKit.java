// Plain stand-in for RongCloud CallKit (audio/video calls need a device and a call server): says calls are unavailable.
package io.rong.callkit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        Log.i("RongCallKit", mediaType + " call to " + targetId + " is not available here");
        Toast.makeText(context, "通话功能暂不可用", Toast.LENGTH_SHORT).show();
    }
}
