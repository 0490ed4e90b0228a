// Replacement for the text-entry screen of a text module that is not served here. The editors
// start it for a result (request code 908) with the text layer's settings as extras ("text",
// "fontName", "tColor", "X", "Y", "wi", "he", ...). It shows the text in an EditText with a
// Done button, and Done returns RESULT_OK with all the extras that came in and "text" set to
// what was typed. Back, or Done with no text, returns RESULT_CANCELED with no data.
// Needs <activity android:name="com.msl.textmodule.TextActivity"/> in the app's manifest.
package com.msl.textmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class TextActivity extends AppCompatActivity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        input = new EditText(this);
        input.setMinLines(3);
        input.setGravity(Gravity.TOP | Gravity.START);
        input.setHint("Enter text");
        if (savedInstanceState == null) {
            String text = getIntent().getStringExtra("text");
            input.setText(text == null ? "" : text);
            input.setSelection(input.getText().length());
        }
        layout.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishWithText());
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        doneParams.topMargin = pad;
        layout.addView(done, doneParams);

        setContentView(layout);
        input.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void finishWithText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                result.putExtras(extras);
            }
            result.putExtra("text", text);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
