// Local stand-in for material-intro's IntroActivity (not the real library): a plain Activity that
// shows the added SimpleSlides one at a time, with skip / back / next buttons built in code.
package com.heinrichreimersoftware.materialintro.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses call super.onCreate first, then the setters and addSlide; the screen is redrawn
 * after every change. Next moves to the following slide; on the last slide it finishes
 * (labelled 完成) when the next function is {@link #BUTTON_NEXT_FUNCTION_NEXT_FINISH} and
 * finishing is enabled. Skip (跳过), when enabled, finishes at once.
 */
public class IntroActivity extends Activity {

    /** Next only moves forward; it is hidden on the last slide. */
    public static final int BUTTON_NEXT_FUNCTION_NEXT = 1;
    /** Next moves forward and finishes on the last slide. */
    public static final int BUTTON_NEXT_FUNCTION_NEXT_FINISH = 2;

    private static final String STATE_POSITION = "intro_position";

    private final List<SimpleSlide> slides = new ArrayList<>();
    private int position;
    private boolean skipEnabled;
    private boolean buttonBackVisible = true;
    private boolean buttonNextVisible = true;
    private boolean finishEnabled = true;
    private int buttonNextFunction = BUTTON_NEXT_FUNCTION_NEXT_FINISH;

    private LinearLayout root;
    private FrameLayout plainHolder;
    private ScrollView scrollHolder;
    private LinearLayout content;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private LinearLayout buttonBar;
    private Button backButton;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION, 0);
        }
        buildViews();
        setContentView(root);
        render();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
    }

    @Override
    public void onBackPressed() {
        if (position > 0 && position < slides.size()) {
            position--;
            render();
        } else {
            super.onBackPressed();
        }
    }

    public void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
        render();
    }

    public void setButtonBackVisible(boolean visible) {
        buttonBackVisible = visible;
        render();
    }

    public void setButtonNextVisible(boolean visible) {
        buttonNextVisible = visible;
        render();
    }

    public void setFinishEnabled(boolean enabled) {
        finishEnabled = enabled;
        render();
    }

    /** Shows the window over the status bar (FLAG_FULLSCREEN) or not. */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Appends a slide; slides show in the order added. */
    public void addSlide(SimpleSlide slide) {
        if (slide == null) {
            throw new IllegalArgumentException("slide is null");
        }
        slides.add(slide);
        render();
    }

    /** {@link #BUTTON_NEXT_FUNCTION_NEXT} or {@link #BUTTON_NEXT_FUNCTION_NEXT_FINISH}. */
    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
        render();
    }

    /** Index of the slide on screen. */
    public int getCurrentSlidePosition() {
        return position;
    }

    private boolean canFinishOnLast() {
        return buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH && finishEnabled;
    }

    private void onNextClicked() {
        if (position < slides.size() - 1) {
            position++;
            render();
        } else if (!slides.isEmpty() && canFinishOnLast()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void buildViews() {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout slideArea = new FrameLayout(this);
        root.addView(slideArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        plainHolder = new FrameLayout(this);
        scrollHolder = new ScrollView(this);
        scrollHolder.setFillViewport(true);
        slideArea.addView(plainHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slideArea.addView(scrollHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = dp(24);
        content.setPadding(pad, pad, pad, pad);

        imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(24);
        content.addView(titleView, titleLp);

        descriptionView = new TextView(this);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descriptionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(12);
        content.addView(descriptionView, descLp);

        buttonBar = new LinearLayout(this);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        root.addView(buttonBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        backButton = barButton("上一步");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    position--;
                    render();
                }
            }
        });
        skipButton = barButton("跳过");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipEnabled) {
                    finish();
                }
            }
        });
        View spacer = new View(this);
        nextButton = barButton("下一步");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        buttonBar.addView(backButton);
        buttonBar.addView(skipButton);
        buttonBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        buttonBar.addView(nextButton);
    }

    private Button barButton(String text) {
        Button b = new Button(this);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(Color.TRANSPARENT);
        return b;
    }

    /** Shows the current slide and sets the buttons for it. Does nothing before onCreate. */
    private void render() {
        if (root == null) {
            return;
        }
        if (position >= slides.size()) {
            position = Math.max(0, slides.size() - 1);
        }
        boolean hasSlide = !slides.isEmpty();
        SimpleSlide slide = hasSlide ? slides.get(position) : null;
        boolean last = hasSlide && position == slides.size() - 1;

        ViewGroup holder = (slide != null && slide.isScrollable()) ? scrollHolder : plainHolder;
        if (content.getParent() != holder) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            holder.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        scrollHolder.setVisibility(holder == scrollHolder ? View.VISIBLE : View.GONE);
        plainHolder.setVisibility(holder == plainHolder ? View.VISIBLE : View.GONE);
        content.setVisibility(hasSlide ? View.VISIBLE : View.INVISIBLE);

        if (slide != null) {
            if (slide.getTitleRes() != 0) {
                titleView.setText(slide.getTitleRes());
            } else {
                titleView.setText(slide.getTitle());
            }
            if (slide.getDescriptionRes() != 0) {
                descriptionView.setText(slide.getDescriptionRes());
            } else {
                descriptionView.setText(slide.getDescription());
            }
            if (slide.getImageRes() != 0) {
                imageView.setImageResource(slide.getImageRes());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            }
            root.setBackgroundColor(color(slide.getBackgroundRes(), Color.DKGRAY));
            buttonBar.setBackgroundColor(color(slide.getBackgroundDarkRes(), Color.TRANSPARENT));
        }

        skipButton.setVisibility(skipEnabled ? View.VISIBLE : View.GONE);
        backButton.setVisibility(buttonBackVisible && position > 0 ? View.VISIBLE : View.GONE);
        boolean nextShown = buttonNextVisible && hasSlide && (!last || canFinishOnLast());
        nextButton.setVisibility(nextShown ? View.VISIBLE : View.GONE);
        nextButton.setText(last ? "完成" : "下一步");
    }

    @SuppressWarnings("deprecation")
    private int color(int colorRes, int fallback) {
        return colorRes != 0 ? getResources().getColor(colorRes) : fallback;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
