/*
 * Price button: a ConstraintLayout that inflates its own child layout and draws the price label
 * with a strike-through, usable from code or XML.
 */
package work.module.pay;

import android.content.Context;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.abs.workout.fitness.R;

public class FeeButton extends ConstraintLayout {
    /**
     * The shorter constructors pass null attributes and a zero style attribute, so every path runs
     * initView once.
     */
    public FeeButton(Context context) {
        this(context, null);
    }

    public FeeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.b3, this);
        TextView price = findViewById(R.id.label_money);
        // Strike-through is added to the flags already set, so anti-aliasing stays.
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
