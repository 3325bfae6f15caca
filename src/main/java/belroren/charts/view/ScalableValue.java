package belroren.charts.view;

import android.util.TypedValue;
import android.view.View;

/**
 * A size in dp or sp, turned into pixels with the display metrics of the view that draws it.
 */
public class ScalableValue {

	public static enum Unit {
		dp, sp;
	}

	private final Unit unit;
	private final float value;

	public ScalableValue(Unit unit, float value) {
		this.unit = unit;
		this.value = value;
	}

	public float getPixelValue(View view) {
		int complexUnit = unit == Unit.dp ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP;
		return TypedValue.applyDimension(complexUnit, value, view.getResources().getDisplayMetrics());
	}
}
