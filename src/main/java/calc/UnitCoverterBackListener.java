package calc;

/** Back from the converter menu to the keyboard, as StandardBackListener. */
public class UnitCoverterBackListener extends StandardBackListener {
}
