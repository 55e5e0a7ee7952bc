/*
 * Stand-in for the wearable support library's WatchViewStub: once attached to the window, it
 * inflates its roundLayout on a round screen and its rectLayout otherwise, then tells its listener.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {

    public interface OnLayoutInflatedListener {

        void onLayoutInflated(WatchViewStub stub);
    }

    private static final String APP = "http://schemas.android.com/apk/res-auto";

    private final int rectLayout;
    private final int roundLayout;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectLayout = attrs.getAttributeResourceValue(APP, "rectLayout", 0);
        roundLayout = attrs.getAttributeResourceValue(APP, "roundLayout", 0);
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        inflate(getContext(), getResources().getConfiguration().isScreenRound() ? roundLayout : rectLayout, this);
        // Throws here without a listener; the library checks for null first.
        listener.onLayoutInflated(this);
    }
}
