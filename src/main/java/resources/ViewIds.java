package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (view ids), each pointing at its R value.
 */
public abstract class ViewIds {
    public static int btn_cancel = R.id.btn_cancel;
    public static int btn_submit = R.id.btn_submit;
    public static int done_button = R.id.done_button;
    public static int doneButton = R.id.doneButton;
    public static int flyerCanvas = R.id.flyerCanvas;
    public static int llFont = R.id.llFont;
    public static int pulse_view = R.id.pulse_view;
    public static int pulseHint = R.id.pulseHint;
    public static int rating_bar = R.id.rating_bar;
    public static int rating_card = R.id.rating_card;
    public static int txtFont = R.id.txtFont;
}
