/* Stand-in for TitleBar (com.hjq.bar): not served here. A bar with a left view, a centred title,
 * a right view and a bottom line; clicks go to the OnTitleBarListener. */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbera.truckmarket.R;

public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        leftView = newTextView(context, Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        titleView = newTextView(context, Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightView = newTextView(context, Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        lineView = new View(context);
        lineView.setBackgroundColor(0xFFECECEC);

        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(leftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getText(R.styleable.TitleBar_title));
        setLeftTitle(array.getText(R.styleable.TitleBar_leftTitle));
        setRightTitle(array.getText(R.styleable.TitleBar_rightTitle));
        setLeftIcon(array.getDrawable(R.styleable.TitleBar_leftIcon));
        setRightIcon(array.getDrawable(R.styleable.TitleBar_rightIcon));
        setLineVisible(array.getBoolean(R.styleable.TitleBar_lineVisible, true));
        // barStyle: 0 light (dark text on white), 1 night (white text on dark), 2 transparent
        int barStyle = array.getInt(R.styleable.TitleBar_barStyle, 0);
        array.recycle();

        int textColor = barStyle == 0 ? 0xFF222222 : Color.WHITE;
        leftView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        rightView.setTextColor(textColor);
        if (getBackground() == null) {
            if (barStyle == 0) {
                setBackgroundColor(Color.WHITE);
            } else if (barStyle == 1) {
                setBackgroundColor(0xFF000000);
            }
        }

        leftView.setOnClickListener(this::dispatchClick);
        titleView.setOnClickListener(this::dispatchClick);
        rightView.setOnClickListener(this::dispatchClick);
    }

    private static TextView newTextView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(gravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setCompoundDrawablePadding((int) (4 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void dispatchClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(this);
        } else if (view == rightView) {
            listener.onRightClick(this);
        } else if (view == titleView) {
            listener.onTitleClick(this);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    /** An icon left of the title text. */
    public TitleBar setTitleIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        titleView.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    /**
     * In this stub, setLeftTitle, setLeftIcon, setRightIcon and setLineVisible are private, so the
     * left text, the icons and the bottom line can only be set through the XML attributes read in
     * the constructor. In the TitleBar library, all four are public chainable setters.
     */
    private TitleBar setLeftTitle(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    private TitleBar setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    private TitleBar setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    private TitleBar setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }
}
