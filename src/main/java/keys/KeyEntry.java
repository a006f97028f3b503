package keys;

/** One key of a symbol list: the label it types. */
public class KeyEntry {
    public String label;
}
