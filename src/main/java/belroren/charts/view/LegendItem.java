/*
 * Shows one legend entry as a text view with the label in the series color and a colored,
 * square-bounded shape to its left. init applies everything once from the constructor, and onDraw
 * only restores the symbol's bounds before the normal text view drawing.
 */
package belroren.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class LegendItem extends TextView {

    private static final String TAG = LegendItem.class.getName();
    private static final ScalableValue PADDING = new ScalableValue(ScalableValue.Unit.dp, 2);
    private final ShapeDrawable symbol;
    private final String label;
    private final int color;
    private final int symbolSize;

    public LegendItem(Context context, ShapeDrawable symbol, String label, int color, int symbolSize) {
        super(context);
        this.symbol = symbol;
        this.label = label;
        this.color = color;
        this.symbolSize = symbolSize;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restores the bounds on every draw in case this drawable object's bounds were changed
        // elsewhere in between.
        this.symbol.setBounds(0, 0, symbolSize, symbolSize);
        super.onDraw(canvas);
    }

    private void init() {
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setText(this.label);
        this.setTextColor(this.color);
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set
        // before it is attached.
        this.symbol.setBounds(0, 0, symbolSize, symbolSize);
        this.setCompoundDrawables(this.symbol, null, null, null);
        this.setCompoundDrawablePadding((int)PADDING.getPixelValue(this));
        this.symbol.getPaint().setColor(color);
    }
}
