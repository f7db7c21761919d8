/* Stand-in ad server's creatives, shared by the ad SDK stand-ins: how an ad of the inventory shows on screen
 * (a plain view showing its title) and which of its events the SDKs report. */
package standin.adserver;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class Creatives {
    /** How long a splash stays before it closes itself. */
    public static final long SPLASH_MILLIS = 5000;

    private Creatives() {
    }

    /** The ad's creative, a plain view showing its title; a click on it runs onClick. */
    public static TextView view(Context context, Ad ad, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(ad.title);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the creative full screen in a Dialog: onShow when shown, onClick on a click, onDismiss when it is dismissed. */
    public static Dialog showFullScreen(Context context, Ad ad, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(context, ad, onClick));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }

    /** Shows a splash in the container: onShow at once, onClick on a click, onClose when its countdown ends. */
    public static void showSplash(ViewGroup container, Ad ad, Runnable onShow, Runnable onClick, Runnable onClose) {
        View view = view(container.getContext(), ad, onClick);
        container.addView(view);
        onShow.run();
        AdServer.postDelayed(() -> {
            container.removeView(view);
            onClose.run();
        }, SPLASH_MILLIS);
    }

    /** Runs onExposed once the view is attached to a window; at once when it already is. */
    public static void onAttached(View view, Runnable onExposed) {
        if (view.isAttachedToWindow()) {
            onExposed.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onExposed.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A click on any of the views runs onClick. */
    public static void onClick(List<View> views, Runnable onClick) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(v -> onClick.run());
            }
        }
    }
}
