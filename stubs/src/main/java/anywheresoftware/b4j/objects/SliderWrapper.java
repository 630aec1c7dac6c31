package anywheresoftware.b4j.objects;

import javafx.scene.control.Slider;

/** A slider (event ValueChange). */
public class SliderWrapper extends NodeWrapper<Slider> {
	public double getValue() {
		return getObject().getValue();
	}

	public void setValue(double v) {
		getObject().setValue(v);
	}

	public double getMinValue() {
		return getObject().getMin();
	}

	public void setMinValue(double v) {
		getObject().setMin(v);
	}

	public double getMaxValue() {
		return getObject().getMax();
	}

	public void setMaxValue(double v) {
		getObject().setMax(v);
	}
}
