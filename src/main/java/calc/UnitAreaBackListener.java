package calc;

/** Back from the area converter to the converter menu. */
public class UnitAreaBackListener extends UnitLengthBackListener {
}
