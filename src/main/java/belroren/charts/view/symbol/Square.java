package belroren.charts.view.symbol;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A filled square; its size is the square bounds the caller sets.
 */
public class Square extends ShapeDrawable {

	public Square() {
		super(new RectShape());
	}
}
