package calc;

/** Back from the temperature converter to the converter menu. */
public class UnitTemperatureBackListener extends UnitLengthBackListener {
}
