package calc;

/** Back from the scientific calculator to the keyboard, as StandardBackListener. */
public class ScientificBackListener extends StandardBackListener {
}
