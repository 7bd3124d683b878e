/*
 * Combines a vertical ruler and a name label, inflated from layout_hz_select, into one selectable
 * control. The ruler is set up once during inflation with a 0–100 range in steps of 10 and a
 * starting value of 50. Each selection the ruler reports is cached in mSelectValue and passed on
 * to the optional listener. setChecked swaps the backgrounds and text colour and flips
 * canScrollTo. The ruler's touch listener returns canScrollTo, and that decides whether touches
 * reach the ruler.
 */
package com.ixvera.novo.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.novo.home.R;

public class HzSelectView extends LinearLayout {
    private OnSelectValueChangeListener mListener;

    public void setOnSelectValueChangeListener(OnSelectValueChangeListener listener) {
        this.mListener = listener;
    }

    private TextView tvHzName;

    private LinearLayout llRuler;
    private VerticalScaleView rulerHz;
    /**
     * Holds the last value reported by the ruler callback and stays 0 until the first report.
     * setSelectValue never writes it directly.
     */
    private int mSelectValue = 0;

    /**
     * True while unchecked. It is read only by the touch listener below.
     */
    private boolean canScrollTo;

    public HzSelectView(Context context) {
        super(context);
        inflateView(context);

    }

    public HzSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public HzSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public HzSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    private void inflateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hz_select, this, true);
        llRuler = view.findViewById(R.id.ll_ruler);
        rulerHz = view.findViewById(R.id.ruler_hz);
        tvHzName = view.findViewById(R.id.tv_hz_name);
        rulerHz.setMin(0);
        rulerHz.setMax(100);
        rulerHz.setInterval(10);
        rulerHz.setTextOffset(20);
        rulerHz.setRuleListener(new VerticalScaleView.ScaleCallback() {
            @Override
            public void onRulerSelected(int length, int value) {
                mSelectValue = value;
                Log.e("api2", "value:" + value);
                if (mListener != null) {
                    mListener.changed(value);
                }
            }
        });

        // Returning true consumes the event before the ruler's own touch handling runs. So an
        // unchecked view (canScrollTo true) ignores drags, and a checked one passes them through
        // to the ruler.
        rulerHz.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return canScrollTo;
            }
        });

        rulerHz.setValue(50);

    }


    public void setHzName(String name) {
        if (tvHzName != null) {
            tvHzName.setText(name);
        }
    }

    public void setChecked(boolean check) {
        if (check) {
            llRuler.setBackgroundResource(R.drawable.shape_16_white_main);
            tvHzName.setBackgroundResource(R.drawable.shape_20_white_main);
            tvHzName.setTextColor(Color.parseColor("#007DFB"));
        } else {
            llRuler.setBackgroundResource(R.drawable.shape_16_10white_black);
            tvHzName.setBackgroundResource(R.drawable.shape_20_10white_black);
            tvHzName.setTextColor(Color.parseColor("#999999"));
        }

        // A checked view makes the touch listener return false, which lets the ruler handle drags.
        // An unchecked view blocks them.
        canScrollTo = !check;

    }

    public boolean getValueScrollState() {
        return rulerHz.getScrollState();
    }

    /**
     * Forwards the value to the ruler. The cached value changes only when the ruler reports back
     * through its callback.
     */
    public void setSelectValue(int value) {
        rulerHz.setValue(value);

    }

    public int getSelectValue() {
        return mSelectValue;
    }


    public interface OnSelectValueChangeListener {
        void changed(int value);
    }
}
