package calc;

/** Back from the weight converter to the converter menu. */
public class UnitWeightBackListener extends UnitLengthBackListener {
}
