// Local stand-in for material-intro's IntroActivity (not the real library): a plain Activity that
// shows the added SimpleSlides one at a time, with skip and next buttons built in code.
package com.heinrichreimersoftware.materialintro.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses call super.onCreate first, then the setters and addSlide; the screen is redrawn after
 * each slide is added. Next (下一步) moves to the following slide; on the last slide (完成) it finishes
 * when the next function is 2 (next, then finish) and finishing is enabled. Skip (跳过), when
 * enabled, finishes at once.
 */
public class IntroActivity extends Activity {

    private final List<SimpleSlide> slides = new ArrayList<>();
    private int position;
    private boolean finishEnabled = true;
    private int buttonNextFunction = 2;

    private LinearLayout root;
    private ScrollView scroll;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        imageView = new ImageView(this);
        titleView = new TextView(this);
        titleView.setTextSize(24);
        descriptionView = new TextView(this);
        content.addView(imageView);
        content.addView(titleView);
        content.addView(descriptionView);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setText("跳过");
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < slides.size() - 1) {
                    position++;
                    render();
                } else if (buttonNextFunction == 2 && finishEnabled) {
                    finish();
                }
            }
        });
        buttons.addView(skipButton);
        buttons.addView(nextButton);
        root.addView(buttons);
        setContentView(root);
    }

    public void setSkipEnabled(boolean enabled) {
        skipButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setButtonBackVisible(boolean visible) {
        // This stand-in has no back button.
    }

    public void setButtonNextVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFinishEnabled(boolean enabled) {
        finishEnabled = enabled;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        render();
    }

    private void render() {
        SimpleSlide slide = slides.get(position);
        titleView.setText(text(slide.title));
        descriptionView.setText(text(slide.description));
        imageView.setImageResource(slide.image);
        scroll.setBackgroundColor(color(slide.background));
        root.setBackgroundColor(color(slide.backgroundDark));
        nextButton.setText(position == slides.size() - 1 ? "完成" : "下一步");
    }

    private CharSequence text(Object value) {
        return value instanceof Integer ? getText((Integer) value) : (CharSequence) value;
    }

    @SuppressWarnings("deprecation")
    private int color(int colorRes) {
        return colorRes != 0 ? getResources().getColor(colorRes) : Color.DKGRAY;
    }
}
