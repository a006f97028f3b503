package themes;

/** One built-in keyboard theme: its number, its style resource and its name. */
public class ThemeEntry {
    public final int id;
    public final int styleRes;
    public final String name;

    public ThemeEntry(int id, int styleRes, String name) {
        this.id = id;
        this.styleRes = styleRes;
        this.name = name;
    }
}
