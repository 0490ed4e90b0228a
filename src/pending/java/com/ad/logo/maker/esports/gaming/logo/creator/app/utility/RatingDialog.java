package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import application.BaseApplication;
import fontFamily.ConfirmCallback;
import resources.ColorIds;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * Rating prompt that saves the rated flag on any submit and tells the callback whether the caller
 * should carry on.
 */
public class RatingDialog extends Dialog {
    private RatingBar ratingBar;
    private TextView submitButton;
    private TextView cancelButton;
    private CardView cardView;

    private Context context;
    /**
     * Starts at 3, so a submit without touching the bar takes the low-rating branch.
     */
    private float rating = 3.0f;

    public RatingDialog(Context context) {
        super(context);

        this.context = context;
    }

    public void setupDialog(ConfirmCallback callback) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_rating, null);
        setContentView(view);
        setCancelable(false);

        getWindow().setBackgroundDrawable(null);
        Window window = getWindow();

        if (window != null) {
            // The inflated root must be a CardView, or this cast throws.
            CardView _layout = (CardView) view;
            ViewGroup.LayoutParams _params = _layout.getLayoutParams();
            _params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            _params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            _layout.setLayoutParams(_params);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        ratingBar = findViewById(ViewIds.rating_bar);
        cardView = findViewById(ViewIds.rating_card);
        cancelButton = findViewById(ViewIds.btn_cancel);
        submitButton = findViewById(ViewIds.btn_submit);

        submitButton.setOnClickListener(v -> {
            // Only ratings above 3 open the store listing, and only that path passes false to the
            // callback; every other path passes true.
            if (rating > 3.0f) {
                // The dialog's context must be a c_2 whose application is a BaseApplication, or
                // these casts throw.
                BaseApplication application = (BaseApplication) ((AppCompatActivity) context).getApplication();

                application.getAppContainer().getPreferences().setRated(true);

                // The card is hidden at once, and the dialog itself closes one second later.
                cardView.setVisibility(View.GONE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The callback runs before the store page is opened. If the activity
                            // cannot start, the error is logged and the dialog still closes.
                            callback.onResult(false);

                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.abl.logo.maker.esports.gaming.logo.creator.app")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RatingDialog.this.dismiss();
                    }
                }, 1000);
            } else {
                // Low ratings also set the rated flag, so both submit paths store the same
                // preference.
                BaseApplication application1 = (BaseApplication) ((AppCompatActivity) context).getApplication();

                application1.getAppContainer().getPreferences().setRated(true);
                cardView.setVisibility(View.GONE);
                Toast.makeText(context, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(true);

                        dismiss();
                    }
                }, 1000);


            }
        });

        // Cancel leaves the rated flag unchanged.
        cancelButton.setOnClickListener(v -> {
            callback.onResult(true);
            dismiss();
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The listener is detached while it runs and reattached at the end, so a change
                // raised during this handler is not delivered to it again.
                ratingBar.setOnRatingBarChangeListener(null);
                RatingDialog.this.rating = rating;

                // A zero rating disables submit. Any positive rating enables it with the enabled
                // colours.
                if (RatingDialog.this.rating > 0f) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(ContextCompat.getColor(context, ColorIds.submit_enabled_text));
                    submitButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_submit_enabled));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(ContextCompat.getColor(context, ColorIds.submit_disabled_text));
                    submitButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_submit_disabled));
                }
                ratingBar.setOnRatingBarChangeListener(this);
            }
        });
        show();
    }
}
