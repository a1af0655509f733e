/*
 * Holds two static UI helpers. One builds a CenterTitleDialog, gives it a listener that relays
 * sure and cancel taps to the caller's DialogCallback, then shows it. The other shows a short,
 * centred toast built from a custom layout with a message and an image.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.ui.view.CenterTextView;

public class DialogUtil2 {

    /**
     * Returns the dialog after it is shown, so the caller can dismiss it later. The callback must
     * be non-null, because both relays call it directly.
     */
    public static CenterTitleDialog showCenterDialog(Context context, String cancelText, int cancelColor, String sureText, int sureColor, String messageStr,String submitText,
                                                     final DialogCallback callback) {
        CenterTitleDialog dialog = new CenterTitleDialog(context,cancelText,cancelColor,sureText,sureColor,messageStr,submitText);
        // The listener is attached before show, so it is in place before any tap can reach
        // onClick.
        dialog.setListener(new CenterTitleDialog.DialogListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                callback.sure(dialog,view);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {
                callback.cancel(dialog,view);
            }
        });
        dialog.show();
        return dialog;
    }

    public static void showImageToast(Context context, String message, int resId) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the toast, not a container, owns this
        // view.
        View layout = inflater.inflate(R.layout.lcs_course_dialogimage_layout, null);

        // The views are kept in locals for this toast only and are not held after the call.
        CenterTextView textView = (CenterTextView) layout.findViewById(R.id.dialog_text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.dialog_image);

        // The toast is built with the constructor and setView instead of makeText because it uses
        // a custom layout.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is centred on screen with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        textView.setText(message);
        imageView.setImageResource(resId);

        toast.show();
    }

    /**
     * Has the same two methods as CenterTitleDialog.DialogListener, so callers implement this one
     * and showCenterDialog adapts it.
     */
    public interface DialogCallback {
        void sure(CenterTitleDialog dialog, View view);
        void cancel(CenterTitleDialog dialog, View view);
    }
}
